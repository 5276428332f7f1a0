/*
 * Runs the two network calls for linking a mobile number: asking for a verification code, then
 * submitting the number with that code and a token. Each call builds its Retrofit service afresh,
 * runs the request on a new thread and reports to an OnHttpCallBack on the Android main thread.
 * onSuccessful fires only when the reply's status_code is 0. Otherwise onFaild gets either the
 * server's message or a fixed Chinese text chosen by exception type. The class keeps no state, so
 * its methods do not depend on each other's call order.
 */
package com.dravovan.timerenting.model.user;

import com.dravovan.timerenting.contract.BindMobileContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Arguments in the order BindMobilePresenter passes them (token first).
 */
public class BindMobileModel implements BindMobileContract.IBindMobileModel {
    @Override
    public void getVerifyCode(String mobile, final OnHttpCallBack<VerifyCodeInfo> callBack) {
        // A new Retrofit instance per call means requests share nothing. subscribeOn moves the
        // HTTP work off the main thread, and observeOn brings the callbacks back to it, so they
        // may update views.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getCode(mobile)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VerifyCodeInfo>() {
                    // Nothing happens on completion: results are already reported from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are sorted into an HTTP error status, a refused connection, a
                    // timeout, or anything else. Each case is logged and printed before being
                    // reported.
                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            // Status 500 or 404 gives the "服务器出错" text. Any other HTTP status, for
                            // example 403, gives "服务器异常".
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
                            // Any other throwable, such as a parsing failure, lands here and gets
                            // the same text as a refused connection. Only this branch also logs
                            // under the Myloy tag.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(VerifyCodeInfo verifyCodeInfo) {
                        // A successful HTTP reply can still be a failure: only status_code 0
                        // counts as success. For example, a code of 1 sends the server's message
                        // to onFaild.
                        if (verifyCodeInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(verifyCodeInfo);
                        } else {
                            callBack.onFaild(verifyCodeInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * token, mobile and code go to bindMobile in that order without local checks. An empty or
     * wrong code is left to the server, whose rejection arrives as a nonzero status_code.
     */
    @Override
    public void bind(String token, String mobile, String code, final OnHttpCallBack<CommonEmptyInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .bindMobile(token, mobile, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonEmptyInfo>() {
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
                    public void onNext(CommonEmptyInfo commonEmptyInfo) {
                        // Same rule as the code request: status_code 0 means the number was bound,
                        // and anything else passes the server's message to onFaild.
                        if (commonEmptyInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(commonEmptyInfo);
                        } else {
                            callBack.onFaild(commonEmptyInfo.getMessage());
                        }
                    }
                });
    }
}
