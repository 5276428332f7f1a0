/*
 * Fetches the payment details of an order and submits a payment, reporting each outcome to an
 * OnHttpCallBack. Both requests go through an APIService built from RetrofitUtils for
 * Const.baseUrl, run on a new thread and answer on the Android main thread. Status code 0 reaches
 * onSuccessful; any other code passes the server's message to onFaild, and exceptions become fixed
 * texts by type. No fields are kept, so the two calls share nothing.
 */
package com.dravovan.timerenting.model.order;

import com.dravovan.timerenting.contract.OrderPayContract;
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

/**
 * Paying the rest of an order (type "2"); pay gets its arguments in the order OrderPayLeftPresenter passes them.
 */
public class OrderPayLeftModel implements OrderPayContract.IOrderPayModel {
    /**
     * Asks for pay info with a fixed third argument; OrderPayModel sends a different value to the
     * same APIService method.
     */
    @Override
    public void getOrderPayInfo(String token, String orderId, final OnHttpCallBack<OrderPayInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getOrderPayInfo(token, orderId, "2")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderPayInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Maps errors as the order models do: HTTP 404 or 500 to the server-error
                    // text, other HTTP codes to the second server text, SocketTimeoutException to
                    // the timeout text, and ConnectException or unknown types to the disconnected
                    // text.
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
                    public void onNext(OrderPayInfo orderPayInfo) {
                        // A reply with status 0 but no data still succeeds; getData() then returns
                        // the initialized DataBean with 0.0 amounts rather than null.
                        if (orderPayInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(orderPayInfo);
                        } else {
                            callBack.onFaild(orderPayInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits the payment, forwarding token, orderId, useBalance and payType to payOrderLeft in
     * that order.
     */
    @Override
    public void pay(String token, String location, String orderId, String useBalance, String payType, final OnHttpCallBack<PayInfo> callBack) {
        // This uses payOrderLeft where OrderPayModel uses payOrder, which is what sets the two
        // payment paths apart.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .payOrderLeft(token, orderId, useBalance, payType)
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

                    // Success comes only when status is 0; for example, a PayInfo with status_code
                    // 1 sends its message to onFaild instead.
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
