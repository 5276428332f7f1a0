/*
 * Reads the account-binding status for a token and binds a third-party login to that account over
 * HTTP, reporting each result to an OnHttpCallBack. Each method creates an APIService through
 * RetrofitUtils, subscribes on a new thread and observes on the Android main thread, so callbacks
 * may update the UI directly. Bodies with status_code 0 are passed to onSuccessful and others send
 * their message to onFaild. Thrown errors are turned into fixed messages by HTTP status or
 * exception type. Nothing is cached; every call issues a new request.
 */
package com.dravovan.timerenting.model.user;

import com.socks.library.KLog;
import com.dravovan.timerenting.contract.BindAccountContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.dravovan.timerenting.model.CommonEmptyInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAccountModel implements BindAccountContract.IBindAccountModel {

    @Override
    public void getBindAccountStatus(String token, final OnHttpCallBack<BindAccountInfo> callBack) {
        // The token is passed through as given; its validity is judged only by the server, through
        // status_code or an HTTP error.
        RetrofitUtils.newInstence("https://www.rental-app.example/api/").create(APIService.class)
                .getBindAccountStatus(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindAccountInfo>() {
                    // Left empty because onNext already delivered the single result and errors
                    // bypass onCompleted.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before mapping so the real cause stays visible when the user only
                        // sees a generic message.
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // An HttpException carries a non-2xx status. For example, a 500 or 404
                        // maps to the first server message, and any other code, such as 403, maps
                        // to the second.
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
                            // The fallback covers every Throwable not matched above. It reuses the
                            // connection-failure text and logs the message under the Myloy tag.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BindAccountInfo bindAccountInfo) {
                        // A 200 response can still fail here: any nonzero status_code routes the
                        // server's message to onFaild.
                        if (bindAccountInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(bindAccountInfo);
                        } else {
                            callBack.onFaild(bindAccountInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends token, type, userId and data unchanged in that order to APIService.bindThreeLogin. The
     * reply body is only checked for status_code, so callers get a CommonEmptyInfo with no payload
     * of interest.
     */
    @Override
    public void bindThreeLogin(String token, String type, String userId, String data, final OnHttpCallBack<CommonEmptyInfo> callBack) {
        RetrofitUtils.newInstence("https://www.rental-app.example/api/").create(APIService.class)
                .bindThreeLogin(token, type, userId, data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonEmptyInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same mapping as getBindAccountStatus, duplicated, so both subscribers
                        // must be kept in step when messages or codes change.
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
                        // status_code 0 confirms the binding; otherwise the server's message is
                        // what the user will see.
                        if (commonEmptyInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(commonEmptyInfo);
                        } else {
                            callBack.onFaild(commonEmptyInfo.getMessage());
                        }
                    }
                });
    }
}
