/*
 * Signs in through a third-party account and stores the resulting session. login sends the user id
 * and data to tpLogin, runs the request on a new thread, and delivers a LoginQuickInfo on the main
 * thread only when status_code is 0. Other replies and exceptions reach onFaild. saveUserInfo is a
 * separate step that must be called with that reply, usually after onSuccessful, to keep the token
 * and uid in shared preferences.
 */
package com.dravovan.timerenting.model.user;

import android.content.Context;
import com.dravovan.timerenting.contract.TpLoginContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.SharedPreferencesUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Third-party sign-in; saveUserInfo keeps the token and user id of the signed-in user.
 */
public class TpLoginModel implements TpLoginContract.ILoginModel {
    /**
     * userId and data are passed to tpLogin unchanged and in this order. This method stores
     * nothing, so a successful sign-in is not remembered until saveUserInfo runs.
     */
    @Override
    public void login(String userId, String data, final OnHttpCallBack<LoginQuickInfo> callBack) {
        // Each call creates its own Retrofit service. subscribeOn and observeOn keep the network
        // work off the main thread while handing the callbacks back to it.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .tpLogin(userId, data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginQuickInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            if (code == 500 || code == 404) {
                                callBack.onFaild("服务器出错");
                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            callBack.onFaild("网络连接超时!!");
                        } else {
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(LoginQuickInfo loginQuickInfo) {
                        // A reply with status_code 0 is passed on whole, so the caller can hand
                        // the same object to saveUserInfo. Any other code sends the server's
                        // message to onFaild.
                        if (loginQuickInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(loginQuickInfo);
                        } else {
                            callBack.onFaild(loginQuickInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Writes the token under "token" and the uid under "userId" in the preference file named by
     * Const.SP_NAME. Later token-based requests can read them from there.
     */
    @Override
    public void saveUserInfo(Context context, LoginQuickInfo loginQuickInfo) {
        // A missing reply or data block returns without writing, so earlier stored values stay as
        // they were. A present block with null token or uid is still written.
        if (loginQuickInfo == null || loginQuickInfo.getData() == null) {
            return;
        }
        // A new preferences helper per call is enough because the values live in the named file,
        // not in this object.
        SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context, Const.SP_NAME);
        spUtil.putStringValue("token", loginQuickInfo.getData().getToken());
        spUtil.putStringValue("userId", loginQuickInfo.getData().getUid());
    }
}
