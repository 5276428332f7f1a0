/*
 * Runs the two network calls behind the personal page: a profile fetch that yields a PersonInfo
 * and a status update that yields an EnterStatusInfo, each sending the caller's token. Both build
 * the API service, do the request on a fresh background thread and hand the outcome to an
 * OnHttpCallBack on the Android main thread. Transport failures become fixed user-facing texts
 * picked by exception type, while a reply whose status_code is not 0 fails with the server's own
 * message. Nothing is stored between calls, so they may be made in any order or overlap.
 */
package com.dravovan.timerenting.model.mine;

import com.dravovan.timerenting.contract.MineContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineModel implements MineContract.IMineModel {
    /**
     * Returns before the request finishes; the profile or an error text reaches callBack later, on
     * the main thread.
     */
    @Override
    public void userShow(String token, final OnHttpCallBack<PersonInfo> callBack) {
        // subscribeOn keeps the blocking HTTP work off the caller's thread, and observeOn moves
        // every Subscriber callback below to the main thread, which is what lets callBack update
        // views directly.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .userShow(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonInfo>() {
                    // Left empty because the single reply has already been dealt with in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // HTTP replies outside the success range land here: 500 or 404 gives the
                        // server-error text, any other status, for example 401 or 503, the
                        // server-exception text.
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
                    public void onNext(PersonInfo personInfo) {
                        // A reply that reached onNext can still be a refusal: only status_code 0
                        // passes the object on, any other code forwards getMessage unchanged as
                        // the failure text.
                        if (personInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(personInfo);
                        } else {
                            callBack.onFaild(personInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Same pipeline and error mapping as userShow, sent to the status-update endpoint; callBack
     * sees the EnterStatusInfo only when its status_code is 0.
     */
    @Override
    public void update(String token, final OnHttpCallBack<EnterStatusInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .updateEnterStatus(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnterStatusInfo>() {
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
                    public void onNext(EnterStatusInfo enterStatusInfo) {
                        if (enterStatusInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(enterStatusInfo);
                        } else {
                            callBack.onFaild(enterStatusInfo.getMessage());
                        }
                    }
                });
    }
}
