/*
 * Sends three order requests (all categories, a page of orders, applying for one order) and
 * reports each to an OnHttpCallBack. Each method builds an APIService from RetrofitUtils for
 * Const.baseUrl, runs the call on a new thread and delivers results on the Android main thread. A
 * reply with status code 0 goes to onSuccessful. A reply with any other code, or any thrown error,
 * ends in onFaild with either the server's message or a fixed text chosen by exception type. The
 * class has no fields, so calls share nothing and may be made in any order.
 */
package com.dravovan.timerenting.model.order;

import com.dravovan.timerenting.contract.OrderContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderModel implements OrderContract.IOrderModel {
    /**
     * Fetches every category. The three methods repeat the same subscriber logic, so a change to
     * the error mapping has to be made in each of them.
     */
    @Override
    public void getAllCategory(final OnHttpCallBack<AllCategoryInfo> callBack) {
        // subscribeOn moves the request off the calling thread, and observeOn brings onNext and
        // onError back to the main thread, so the callback may update views directly.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getAllCategory()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllCategoryInfo>() {
                    // Left empty because by the time it runs, onNext has already told the
                    // callback.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message logs as "null--". Logging comes before the callback, so
                        // the cause is recorded even if onFaild throws.
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // HttpException marks a reply with a non-2xx HTTP status. A 404 or 500
                        // gets the server-error text; any other status, such as 503 or 401, gets
                        // the second server text.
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
                            // Any other exception, for example a failure to parse the body, also
                            // gets the disconnected-network text; the tagged log keeps its real
                            // message.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(AllCategoryInfo allCategoryInfo) {
                        // Status 0 is success. For example, status_code 3 with message "no orders"
                        // calls onFaild("no orders"). If onSuccessful throws, RxJava hands that
                        // exception to onError, so onFaild can then follow.
                        if (allCategoryInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(allCategoryInfo);
                        } else {
                            callBack.onFaild(allCategoryInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Passes token, location, city, condition and page to APIService.getOrderList unchanged and in
     * this order, so callers must supply them in the same positions.
     */
    @Override
    public void getOrderList(String token, String location, String city, String condition, String page, final OnHttpCallBack<OrderListInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getOrderList(token, location, city, condition, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderListInfo>() {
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
                    public void onNext(OrderListInfo orderListInfo) {
                        // OrderListInfo.data has no initializer, so a success reply without data
                        // reaches onSuccessful with getData() returning null.
                        if (orderListInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(orderListInfo);
                        } else {
                            callBack.onFaild(orderListInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Applies for one order by id, handling replies and errors exactly like the two methods above.
     */
    @Override
    public void applyOrder(String token, String orderId, final OnHttpCallBack<ApplyOrderInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .applyOrder(token, orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApplyOrderInfo>() {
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
                    public void onNext(ApplyOrderInfo applyOrderInfo) {
                        if (applyOrderInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(applyOrderInfo);
                        } else {
                            callBack.onFaild(applyOrderInfo.getMessage());
                        }
                    }
                });
    }
}
