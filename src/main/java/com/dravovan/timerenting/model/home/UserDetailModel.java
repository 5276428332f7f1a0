/*
 * Backs the user-detail screen with three server calls, each reporting to an OnHttpCallBack.
 * getUserDetail loads a UserDetailInfo, while defriend and focus send an action and get a
 * CommonEmptyInfo back. All three build APIService from RetrofitUtils with Const.baseUrl,
 * subscribe on a new thread, observe on the Android main thread and share the same error mapping.
 * The class keeps no state, so the calls are independent; after a focus or defriend, a caller that
 * wants the new isFollowed value must request the detail again itself.
 */
package com.dravovan.timerenting.model.home;

import com.dravovan.timerenting.contract.UserDetailContract;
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
 * Arguments in the order UserDetailPresenter passes them: focus gets the uid JSON list, then "1" follow / "0" unfollow.
 * defriend blocks the user (type "1").
 */
public class UserDetailModel implements UserDetailContract.IUserDetailModel {
    @Override
    public void getUserDetail(String token, String userId, final OnHttpCallBack<UserDetailInfo> callBack) {
        // The Subscription is not stored, so nothing here can cancel the request; its callback
        // runs whenever the response arrives.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getUserDetail(token, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserDetailInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // For HTTP failures only 500 and 404 map to the server-error text; e.g. a
                        // 502 shows the general server-failure text.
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
                            // A throwable that matches no case above gets the lost-connection
                            // text, the same as ConnectException, and is logged twice.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserDetailInfo userDetailInfo) {
                        // status_code 0 is success; any other value, e.g. 1, sends the server's
                        // message to onFaild and no profile is delivered.
                        if (userDetailInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(userDetailInfo);
                        } else {
                            callBack.onFaild(userDetailInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void defriend(String token, String userId, final OnHttpCallBack<CommonEmptyInfo> callBack) {
        // userId is sent as given, and the action argument is fixed here, so this method offers no
        // other value for it.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .defriend(token, userId, "1")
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
                        // Same mapping as getUserDetail; the three handlers in this class are
                        // copies and must be changed together.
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
                        // Only status_code and message are read from CommonEmptyInfo here;
                        // status_code 0 alone signals success.
                        if (commonEmptyInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(commonEmptyInfo);
                        } else {
                            callBack.onFaild(commonEmptyInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void focus(String token, String focusStr, String isFocus, final OnHttpCallBack<CommonEmptyInfo> callBack) {
        // APIService.focus takes the flag before the list, the reverse of this method's parameter
        // order, so the arguments are swapped here. Passing them straight through would send the
        // list as the flag.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .focus(token, isFocus, focusStr)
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
                        // These error texts match those of the other two calls, so the user sees
                        // the same message whichever action failed.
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
                        // A non-zero status means the server did not report success; either way,
                        // this class changes no follow state.
                        if (commonEmptyInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(commonEmptyInfo);
                        } else {
                            callBack.onFaild(commonEmptyInfo.getMessage());
                        }
                    }
                });
    }
}
