/*
 * Fetches home-page data from the server through APIService and hands each outcome to an
 * OnHttpCallBack. getHome loads the first page as HomeInfo, and getHomeMore loads further pages as
 * HomeMoreInfo keyed by uniqueId and page. Both methods build the service from RetrofitUtils with
 * Const.baseUrl on every call, run the request on a new thread and deliver results on the Android
 * main thread. A response whose status_code is 0 goes to onSuccessful; any other code, and any
 * HTTP or network failure, goes to onFaild with a user-facing message. The class holds no fields,
 * so the two calls can be made in any order.
 */
package com.dravovan.timerenting.model.home;

import com.dravovan.timerenting.contract.HomeContract;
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
 * Arguments in the order HomePresenter passes them; the home page asks for its top entries (showTop "1").
 */
public class HomeModel implements HomeContract.IHomeModel {
    @Override
    public void getHome(String token, String location, String type, final OnHttpCallBack<HomeInfo> callBack) {
        // A new service object is created per call and the returned Subscription is not kept, so
        // nothing here can cancel a started request; its callback fires whenever the response
        // arrives.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getHome(token, location, type, "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String concatenation turns a null message into "null--", so this log
                        // call never receives null.
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            // Only 500 and 404 get the server-error text; any other HTTP status,
                            // e.g. 401 or 503, falls to the else branch and gets the general
                            // server-failure text.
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
                            // Any other throwable gets the same lost-connection text as a
                            // ConnectException and is logged a second time under the Myloy tag.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(HomeInfo homeInfo) {
                        // status_code 0 is the only success value, so a status_code of 1 sends
                        // getMessage() to onFaild. RxJava 1 routes an exception thrown in onNext,
                        // even one from the callback, to onError, so a throwing onSuccessful is
                        // followed by onFaild.
                        if (homeInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(homeInfo);
                        } else {
                            callBack.onFaild(homeInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getHomeMore(String token, String location, String type, String uniqueId, String page, final OnHttpCallBack<HomeMoreInfo> callBack) {
        // Unlike getHome, this call passes uniqueId and page through unchanged and sends no fixed
        // fourth argument.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getHomeLoad(token, location, type, uniqueId, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeMoreInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // Same error mapping as getHome; the texts are copied into every model in
                        // this package and must be changed in all of them together.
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
                    public void onNext(HomeMoreInfo homeMoreInfo) {
                        // HomeMoreInfo carries its own status_code, so a failed later page is
                        // reported on its own and does not affect the data already loaded.
                        if (homeMoreInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(homeMoreInfo);
                        } else {
                            callBack.onFaild(homeMoreInfo.getMessage());
                        }
                    }
                });
    }
}
