/*
 * Loads and saves profile data through three independent requests: the city list, the current
 * profile as a PersonInfo, and an update built from an UpdatePersonInfo.DataBean. Each method
 * creates an APIService for Const.baseUrl, runs the request on a new-thread scheduler and delivers
 * on the Android main thread. Status_code 0 becomes onSuccessful and everything else becomes
 * onFaild. No fields are kept, so a caller that needs the cities or the current profile before an
 * update must wait for those callbacks itself.
 */
package com.dravovan.timerenting.model.mine;

import com.dravovan.timerenting.contract.UpdatePersonInfoContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.dravovan.timerenting.model.user.CityInfo;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * updatePersonInfo sends every field of the DataBean; an empty field leaves that value unchanged.
 */
public class UpdatePersonInfoModel implements UpdatePersonInfoContract.IUpdatePersonInfoModel {
    /**
     * getCity is the one method here that sends no token.
     */
    @Override
    public void getCity(final OnHttpCallBack<CityInfo> callBack) {
        // The request runs on its own thread, and the callbacks run on the main thread after
        // observeOn, so they may update views.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getCity()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CityInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null and then logs as "null--"; the stack trace also
                        // goes to standard error.
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // HttpException carries the HTTP status of a non-2xx reply. 500 and 404
                        // share the first server text, and any other status gets the second.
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
                            // All other failures reuse the refused-connection text, including an
                            // exception thrown by callBack.onSuccessful that RxJava forwards to
                            // onError.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        if (cityInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(cityInfo);
                        } else {
                            callBack.onFaild(cityInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the profile for the token; its status_code and message choose the callback as in
     * getCity.
     */
    @Override
    public void userShow(String token, final OnHttpCallBack<PersonInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .userShow(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonInfo>() {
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
                    public void onNext(PersonInfo personInfo) {
                        if (personInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(personInfo);
                        } else {
                            callBack.onFaild(personInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * dataBean must not be null. Its getters run on the caller's thread while the request is
     * built, so a null throws NullPointerException there instead of reaching onFaild.
     */
    @Override
    public void updatePersonInfo(String token, UpdatePersonInfo.DataBean dataBean, final OnHttpCallBack<UpdatePersonInfo> callBack) {
        // The service takes headimg, name, sex, signature, age, height, measurements and city, an
        // order unlike the DataBean constructor. uid is not passed, and null fields go to the
        // service method as null.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .updatePersonInfo(token, dataBean.getHeadimg(), dataBean.getName(), dataBean.getSex(),
                        dataBean.getSignature(), dataBean.getAge(), dataBean.getHeight(), dataBean.getMeasurements(), dataBean.getCity())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdatePersonInfo>() {
                    // Empty because the reply is handled in onNext and failures in onError.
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
                    public void onNext(UpdatePersonInfo updatePersonInfo) {
                        // On status_code 0 the whole UpdatePersonInfo reply goes to onSuccessful,
                        // with its DataBean as returned by the server. Any other code passes the
                        // message, possibly null, to onFaild.
                        if (updatePersonInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(updatePersonInfo);
                        } else {
                            callBack.onFaild(updatePersonInfo.getMessage());
                        }
                    }
                });
    }
}
