/*
 * Sends the three recharge requests, loading recharge info, a page of records and a recharge that
 * answers with a PayInfo, through an APIService made for Const.baseUrl. Each method builds an
 * RxJava 1 chain that runs the request on a new-thread scheduler, moves to the Android main thread
 * and reports to the caller's OnHttpCallBack. The class has no fields, so the calls are
 * independent and may run in any order. Each method returns at once and its result comes later.
 */
package com.dravovan.timerenting.model.mine;

import com.dravovan.timerenting.contract.RechargeContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.dravovan.timerenting.model.order.PayInfo;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * recharge gets the recharge option id, then the pay type; the record list asks for recharges (type "1").
 */
public class RechargeModel implements RechargeContract.IRechargeModel {
    @Override
    public void getRecharge(String token, final OnHttpCallBack<AccountRechargeInfo> callBack) {
        // RetrofitUtils gives a Retrofit for Const.baseUrl and create builds an APIService proxy
        // on every call. subscribeOn keeps the network work off the caller's thread, and observeOn
        // runs onNext and onError on the main thread, so the callback may touch views.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getRechargeInfo(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountRechargeInfo>() {
                    // Nothing to do here: a result has already gone out through onNext, and a
                    // failed request ends in onError instead.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // The Retrofit RxJava adapter emits HttpException for a status outside 200
                        // to 299. A 500 or 404 gets the first server text; any other status, such
                        // as 403 or 502, gets the second.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            if (code == 500 || code == 404) {
                                callBack.onFaild("服务器出错");
                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            // ConnectException and SocketTimeoutException are separate IOException
                            // subclasses, so the order of these two tests does not change which
                            // text is chosen.
                            callBack.onFaild("网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            callBack.onFaild("网络连接超时!!");
                        } else {
                            // Any other Throwable gets the same text as a refused connection,
                            // including one thrown by callBack.onSuccessful, which RxJava's
                            // SafeSubscriber routes to onError. The second log under the tag
                            // "Myloy" marks these cases.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(AccountRechargeInfo accountRechargeInfo) {
                        // Only status_code 0 counts as success. For example, status_code 1 with
                        // message "x" becomes callBack.onFaild("x"), and a null message is passed
                        // on as null.
                        if (accountRechargeInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(accountRechargeInfo);
                        } else {
                            callBack.onFaild(accountRechargeInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getRechargeRecord(String token, String page, final OnHttpCallBack<RechargeRecordInfo> callBack) {
        // The fixed "1" goes between token and page in the APIService call, and page travels as a
        // String, so the caller formats the number.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getRechargeRecord(token, "1", page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RechargeRecordInfo>() {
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
                    public void onNext(RechargeRecordInfo rechargeRecordInfo) {
                        if (rechargeRecordInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(rechargeRecordInfo);
                        } else {
                            callBack.onFaild(rechargeRecordInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * The token, option id and pay type are sent in that order. On status_code 0 the PayInfo goes
     * to onSuccessful as received, and failures map as in getRecharge.
     */
    @Override
    public void recharge(String token, String optionId, String payType, final OnHttpCallBack<PayInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .recharge(token, optionId, payType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayInfo>() {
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
                    public void onNext(PayInfo payInfo) {
                        if (payInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(payInfo);
                        } else {
                            callBack.onFaild(payInfo.getMessage());
                        }
                    }
                });
    }
}
