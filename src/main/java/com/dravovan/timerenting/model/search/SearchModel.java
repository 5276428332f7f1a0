/*
 * Fetches hot-search entries for a location and search results for a token and query over HTTP,
 * and reports each outcome to an OnHttpCallBack. Both methods build an APIService through
 * RetrofitUtils, run the request on a new thread and observe it on the Android main thread, so the
 * callback runs on the UI thread. A response with status_code 0 goes to onSuccessful, any other
 * status_code passes the server message to onFaild, and transport errors become fixed user-facing
 * texts. No state is kept between calls.
 */
package com.dravovan.timerenting.model.search;

import com.socks.library.KLog;
import com.dravovan.timerenting.contract.SearchContract;
import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchModel implements SearchContract.ISearchModel {

    @Override
    public void getHotSearch(String location, final OnHttpCallBack<HotSearchInfo> callBack) {
        // A fresh service is built for every call, and the Subscription returned by subscribe is
        // not stored, so nothing here cancels a request once it has started.
        RetrofitUtils.newInstence("https://www.rental-app.example/api/").create(APIService.class)
                .getHotSearch(location)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotSearchInfo>() {
                    // Nothing to do here: the single response is handled in onNext, and failures
                    // arrive through onError instead of completion.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw message and stack trace are logged before mapping, because the
                        // callback only receives a fixed text and would otherwise hide the cause.
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        // Checks go from the most specific case to the catch-all. An HttpException
                        // means the server answered with a non-2xx status, which Retrofit's RxJava
                        // adapter raises as an error. For example, 404 and 500 get the first
                        // server message, while 401 or 503 get the second.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            if (code == 500 || code == 404) {
                                callBack.onFaild("服务器出错");
                            } else {
                                callBack.onFaild("服务器异常");
                            }

                        } else if (e instanceof ConnectException) {
                            // ConnectException means no connection could be opened, so the user is
                            // told the network is off.
                            callBack.onFaild("网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            // A socket timeout gets its own message so it can be told apart from a
                            // refused connection.
                            callBack.onFaild("网络连接超时!!");
                        } else {
                            // Any other Throwable gets the same text as a connection failure and
                            // is also logged under the Myloy tag.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(HotSearchInfo hotSearchInfo) {
                        // The application status decides the outcome: an HTTP 200 whose body has
                        // status_code 1 still ends in onFaild, carrying getMessage() unchanged.
                        if (hotSearchInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(hotSearchInfo);
                        } else {
                            callBack.onFaild(hotSearchInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses the same thread switching and error mapping as getHotSearch, but sends the token along
     * with the raw search string. Any change to the error handling has to be made in both
     * subscribers.
     */
    @Override
    public void search(String token, String searchStr, final OnHttpCallBack<SearchResultInfo> callBack) {
        RetrofitUtils.newInstence("https://www.rental-app.example/api/").create(APIService.class)
                .search(token, searchStr)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchResultInfo>() {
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
                    public void onNext(SearchResultInfo searchInfo) {
                        // Only status_code 0 counts as success; any other value forwards the
                        // server's message as the failure text.
                        if (searchInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(searchInfo);
                        } else {
                            callBack.onFaild(searchInfo.getMessage());
                        }
                    }
                });
    }
}
