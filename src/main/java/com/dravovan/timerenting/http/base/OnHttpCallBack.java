/*
 * Callback that receives either a typed success result or a failure message.
 */
package com.dravovan.timerenting.http.base;

public interface OnHttpCallBack<T> {
    public void onSuccessful(T result);

    public void onFaild(String message);


}
