/*
 * Calls the album endpoints through an APIService that RetrofitUtils builds for Const.baseUrl.
 * getAlbum subscribes to its own list request. addImage, addVideo and deleteImage each build an
 * Observable and hand it to empty, which runs it on a new thread, delivers on the Android main
 * thread and checks status_code. Both paths send failures to error, a static helper that maps the
 * exception type to fixed texts.
 */
package com.dravovan.timerenting.model.mine;

import com.dravovan.timerenting.http.base.APIService;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.http.utils.RetrofitUtils;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.socks.library.KLog;
import com.talvavel.commonutils.Const;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One's own photos (albumType "1") or videos ("2"): list, add and delete.
 */
public class AlbumModel {

    /**
     * albumType is passed through as a string; the list arrives in AlbumInfo and is forwarded
     * whole when status_code is 0.
     */
    public void getAlbum(String token, String albumType, final OnHttpCallBack<AlbumInfo> callBack) {
        RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class)
                .getAlbum(token, albumType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AlbumInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e, callBack);
                    }

                    @Override
                    public void onNext(AlbumInfo albumInfo) {
                        if (albumInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(albumInfo);
                        } else {
                            callBack.onFaild(albumInfo.getMessage());
                        }
                    }
                });
    }

    public void addImage(String token, String img, OnHttpCallBack<CommonEmptyInfo> callBack) {
        empty(RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class).addImage(token, img), callBack);
    }

    /**
     * The request gets videoUrl before firstImg, the same order as this method's parameters.
     */
    public void addVideo(String token, String videoUrl, String firstImg, OnHttpCallBack<CommonEmptyInfo> callBack) {
        empty(RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class).addVideo(token, videoUrl, firstImg), callBack);
    }

    public void deleteImage(String token, String imgId, OnHttpCallBack<CommonEmptyInfo> callBack) {
        empty(RetrofitUtils.newInstence(Const.baseUrl).create(APIService.class).deleteImage(token, imgId), callBack);
    }

    /**
     * Shared by the three write calls: status_code 0 goes to onSuccessful, anything else to
     * onFaild with the server's message. Nothing is sent until this subscribe, so an Observable
     * built but not passed here makes no request.
     */
    private void empty(Observable<CommonEmptyInfo> observable, final OnHttpCallBack<CommonEmptyInfo> callBack) {
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonEmptyInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e, callBack);
                    }

                    @Override
                    public void onNext(CommonEmptyInfo commonEmptyInfo) {
                        if (commonEmptyInfo.getStatus_code() == 0) {
                            callBack.onSuccessful(commonEmptyInfo);
                        } else {
                            callBack.onFaild(commonEmptyInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Static and typed OnHttpCallBack<?> so both subscribers can use it; onFaild takes a String
     * that does not depend on the type argument. Checks run in order: HttpException with 500 or
     * 404, other HTTP codes such as 401, ConnectException, SocketTimeoutException. Anything else
     * reuses the ConnectException text and is logged again under Myloy.
     */
    private static void error(Throwable e, OnHttpCallBack<?> callBack) {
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
}
