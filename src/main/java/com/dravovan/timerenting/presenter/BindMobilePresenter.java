/*
 * Handles binding a mobile number and requesting its verification code for a bind-mobile view.
 * Both methods show progress, read their inputs from the view, call a BindMobileModel created in
 * the constructor and always hide progress in the callback. Errors go to showError. The usual
 * order is getVerifyCode first, so the user has a code to enter, then bind, which reads token,
 * mobile and code and calls toNext on success.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.BindMobileContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.user.BindMobileModel;
import com.dravovan.timerenting.model.user.VerifyCodeInfo;

public class BindMobilePresenter implements BindMobileContract.IBindMobilePresenter {

    private BindMobileContract.IBindMobileView mBindMobileView;
    private BindMobileContract.IBindMobileModel mBindMobilelModel;

    public BindMobilePresenter(BindMobileContract.IBindMobileView view) {
        this.mBindMobileView = view;
        mBindMobilelModel = new BindMobileModel();
    }

    @Override
    public void bind() {
        mBindMobileView.showProgress();
        // All three values are read from the view when bind is called, so whatever the user has
        // typed at that moment is sent.
        mBindMobilelModel.bind(mBindMobileView.getToken(), mBindMobileView.getMobile(), mBindMobileView.getVerifyCode(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mBindMobileView.hideProgress();
                // Moving on is left to the view; the response body itself is not used.
                mBindMobileView.toNext();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBindMobileView.hideProgress();
                mBindMobileView.showError(errorMsg);
            }
        });
    }

    @Override
    public void getVerifyCode() {
        mBindMobileView.showProgress();
        mBindMobilelModel.getVerifyCode(mBindMobileView.getMobile(), new OnHttpCallBack<VerifyCodeInfo>() {
            @Override
            public void onSuccessful(VerifyCodeInfo verifyCodeInfo) {
                mBindMobileView.hideProgress();
                // The text joins a fixed prefix, a line break and getData().getKey(). A successful
                // response must carry non-null data, or this line throws a NullPointerException.
                mBindMobileView.showMsg("已将验证码发送至\n"+verifyCodeInfo.getData().getKey());
                // timeStart is reached only after the server accepts the request, so a failed
                // request never triggers it.
                mBindMobileView.timeStart();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBindMobileView.hideProgress();
                mBindMobileView.showError(errorMsg);
            }
        });
    }
}
