/*
 * Fetches the data needed to publish an order and submits new orders through APIService, handing
 * each outcome to an OnHttpCallBack. The data covers districts, order times, reward and remark
 * options, same-city orders and user information. Every method follows one pattern: it obtains an
 * APIService from RetrofitUtils with one shared base address, runs the call on a new background
 * thread, then switches to the Android main thread to translate the result. A response whose
 * status_code is 0 goes to onSuccessful; any other code, and any HTTP or transport error, goes to
 * onFaild with a user-facing message. The class keeps no fields, so its calls need no particular
 * order.
 */
package com.dravovan.timerenting.model.order;

import com.socks.library.KLog;
import com.dravovan.timerenting.contract.OrderPublishContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model side of the order-publish contract: a caller passes a callback and receives the result of
 * each request on the main thread.
 */
public class OrderPublishModel implements OrderPublishContract.IOrderPublishModel {
    /**
     * Loads the district list. The callback must be non-null, because the subscriber captures it
     * and calls it from both onNext and onError without a check.
     */
    @Override
    public void getDistricts(final OnHttpCallBack<DistrictInfo> callBack) {
        // subscribeOn puts the network request on a freshly created thread, and observeOn moves
        // every subscriber callback back to the main thread, so callBack implementations may
        // update views directly.
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .getDistrict()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DistrictInfo>() {
                    // Completion needs no action, because the result has already been handed to
                    // the callback from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    // Turns any failure into a single onFaild message, testing from the most
                    // specific exception type to the most generic. The message and stack trace are
                    // logged first, so the original cause is kept once it is reduced to plain
                    // text.
                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // An HttpException means the server answered with an error status and no
                        // body reached onNext.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            // Codes 500 and 404 get the server-error message; every other code
                            // falls to the second message. For example, 503 or 401 goes to the
                            // second message.
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            // A ConnectException means no connection could be opened, so it is
                            // reported as the network being switched off.
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            // A socket timeout gets its own message. Any other throwable is
                            // reported with the same network-off text as a failed connection, and
                            // it is logged a second time under a fixed tag.
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    // A successful HTTP response can still carry an application failure, so
                    // status_code decides the result. A code of 0 passes the whole DistrictInfo
                    // on; any other code passes only the server's message text. For example,
                    // status_code 2 with message "x" yields onFaild("x").
                    @Override
                    public void onNext(DistrictInfo districtInfo) {
                        if (districtInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(districtInfo);
                        } else {
                            callBack.onFaild(districtInfo.getMessage());
                        }
                    }
                });

    }

    /**
     * Loads the selectable order times. Threading, error mapping and status_code handling match
     * getDistricts; only the endpoint and the result type differ.
     */
    @Override
    public void getOrderTime(final OnHttpCallBack<OrderTimeInfo> callBack) {
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .getOrderTimes()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderTimeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    // Only status_code 0 forwards the OrderTimeInfo; a non-zero code is shown to
                    // the user as a failure, using the server's own message.
                    @Override
                    public void onNext(OrderTimeInfo orderTimeInfo) {
                        if (orderTimeInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(orderTimeInfo);
                        } else {
                            callBack.onFaild(orderTimeInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the reward options. This uses the same request pattern and error mapping as
     * getDistricts, with RewardInfo as the result.
     */
    @Override
    public void getReward(final OnHttpCallBack<RewardInfo> callBack) {
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .getRewardOptions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RewardInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    // A non-zero status_code never reaches onSuccessful, so callers can treat any
                    // RewardInfo they receive as valid.
                    @Override
                    public void onNext(RewardInfo rewardInfo) {
                        if (rewardInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(rewardInfo);
                        } else {
                            callBack.onFaild(rewardInfo.getMessage());
                        }

                    }
                });
    }

    /**
     * Loads the remark options with the same pattern; as with the other loaders, the callback gets
     * one of onSuccessful or onFaild for the response.
     */
    @Override
    public void getRemark(final OnHttpCallBack<RemarkInfo> callBack) {
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .getRemarkOptions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RemarkInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(RemarkInfo remarkInfo) {
                        if (remarkInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(remarkInfo);
                        } else {
                            callBack.onFaild(remarkInfo.getMessage());
                        }

                    }
                });
    }

    /**
     * Loads orders from the same city. token and location are forwarded unchanged as the first two
     * request arguments, and no check is made on them here.
     */
    @Override
    public void getSameCitys(String token, String location, final OnHttpCallBack<OrderSameCity> callBack) {
        // Unlike the option loaders, this request carries caller data, so an empty or stale token
        // typically produces a non-zero status_code or an HTTP error. Either of these ends in
        // onFaild.
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .getOrderSameCity(token, location)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderSameCity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(OrderSameCity sameCityInfo) {
                        if (sameCityInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(sameCityInfo);
                        } else {
                            callBack.onFaild(sameCityInfo.getMessage());
                        }

                    }
                });
    }

    /**
     * Submits a new order built from orderBean. orderBean must be non-null: its getters run on the
     * calling thread while the request arguments are built, before any subscription. A null there
     * therefore throws straight to the caller instead of reaching onFaild.
     */
    @Override
    public void publishOrder(String token, OrderBean orderBean, final OnHttpCallBack<BookingInfo> callBack) {
        // After the token, the twelve order fields are passed by position. Their order here must
        // match the parameter order of APIService.publishOrder, because swapping two fields of the
        // same type would still compile but send the values under the wrong names.
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .publishOrder(token,
                        orderBean.getCategoryId(),
                        orderBean.getSex(),
                        orderBean.getPeople(),
                        orderBean.getType(),
                        orderBean.getLocation(),
                        orderBean.getStartAt(),
                        orderBean.getDuration(),
                        orderBean.getRemarks(),
                        orderBean.getRewardId(),
                        orderBean.getCustomize(),
                        orderBean.getCustomizeCategory(),
                        orderBean.getUid())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookingInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    // The whole BookingInfo reaches the caller only when status_code is 0;
                    // otherwise the server's message is reported as the failure, so a rejected
                    // order looks like any other error.
                    @Override
                    public void onNext(BookingInfo info) {
                        if (info.getStatus_code() == 0) {
                            callBack.onSuccessful(info);
                        } else {
                            callBack.onFaild(info.getMessage());
                        }

                    }
                });
    }

    /**
     * Loads information for one user. token and uid are forwarded unchanged to getOrderUser, and
     * the response follows the same success and failure rules as the other methods.
     */
    @Override
    public void getUserInfo(String token, String uid, final OnHttpCallBack<OrderUserInfo> callBack) {
        RetrofitUtils.newInstence("https://www.service.example/api/").create(APIService.class)
                .getOrderUser(token, uid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            final int statusCode = exception.code();
                            if (statusCode == 500 || statusCode == 404) {
                                callBack.onFaild("服务器出错");

                            } else {
                                callBack.onFaild("服务器异常");
                            }
                        } else if (e instanceof ConnectException) {
                            callBack.onFaild("网络断开,请打开网络!");

                        } else {
                            if (e instanceof SocketTimeoutException) {
                                callBack.onFaild("网络连接超时!!");
                            } else {
                                callBack.onFaild("网络断开,请打开网络!");
                                KLog.e("Myloy", e.getMessage());
                            }
                        }
                    }

                    // An OrderUserInfo with status_code 0 is passed on whole; any other code, such
                    // as 1, sends its message text to onFaild.
                    @Override
                    public void onNext(OrderUserInfo info) {
                        if (info.getStatus_code() == 0) {
                            callBack.onSuccessful(info);
                        } else {
                            callBack.onFaild(info.getMessage());
                        }
                    }
                });
    }
}
