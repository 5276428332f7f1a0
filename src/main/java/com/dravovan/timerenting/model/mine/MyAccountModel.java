/*
 * Fetches the account summary and a page of wallet records for the caller's token, each as one
 * Retrofit request whose outcome goes to an OnHttpCallBack. Both methods build the service from
 * Const.baseUrl, run the request on a new thread, switch to the main thread for results, map
 * transport errors to fixed messages and treat any status_code other than 0 as a failure carrying
 * the server's message. The class keeps no fields, so the two calls are independent and can run at
 * the same time.
 */
package com.dravovan.timerenting.model.mine;

import com.dravovan.timerenting.contract.MyAccountContract;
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

public class MyAccountModel implements MyAccountContract.IMyAccountModel {
    /**
     * Asynchronous: the method returns at once and callBack later receives either the AccountInfo
     * or a message to show.
     */
    @Override
    public void getMyAccount(String token, final OnHttpCallBack<AccountInfo> callBack) {
        // A new service object is requested from RetrofitUtils on each call rather than kept in a
        // field.
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getMyAccount(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage() + "--");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // Only the status code is read from the HTTP error and its body is
                            // ignored, so 500 and 404 both give one message and all other codes
                            // another.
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
                            // Fallback for anything not HTTP, connect or timeout related; the user
                            // gets the lost-network text and the message is logged again.
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(AccountInfo accountInfo) {
                        // Transport success is not enough: status_code must be 0, otherwise the
                        // server's message goes to onFaild.
                        if (accountInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(accountInfo);
                        } else {
                            callBack.onFaild(accountInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * page is forwarded as a string with no checks, so numbering, the first value and behaviour
     * past the last page are up to the server; each page comes back as a separate
     * WalletRecordInfo.
     */
    @Override
    public void getWalletDetail(String token, String page, final OnHttpCallBack<WalletRecordInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getWalletRecord(token, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WalletRecordInfo>() {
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
                            // Timeouts get their own text, distinct from the lost-connection one.
                            callBack.onFaild("网络连接超时!!");
                        } else {
                            callBack.onFaild("网络断开,请打开网络!");
                            KLog.e("Myloy", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(WalletRecordInfo walletRecordInfo) {
                        if (walletRecordInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(walletRecordInfo);
                        } else {
                            callBack.onFaild(walletRecordInfo.getMessage());
                        }
                    }
                });
    }
}
