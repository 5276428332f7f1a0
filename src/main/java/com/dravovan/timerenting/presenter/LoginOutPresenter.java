/*
 * Sends sign-out and feedback requests for the current user through a LoginOutModel and reports
 * the outcome to the view. Each request is bracketed by showProgress and hideProgress, and then
 * shows either a fixed success message or the error text passed back by the model.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.LoginOutContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.user.LoginOutModel;

public class LoginOutPresenter implements LoginOutContract.ILoginOutPresenter {

    private LoginOutContract.ILoginOutModel mLoginOutlModel;
    private LoginOutContract.ILoginOutView mLoginOutView;

    public LoginOutPresenter(LoginOutContract.ILoginOutView mLoginOutView) {
        this.mLoginOutView = mLoginOutView;
        mLoginOutlModel = new LoginOutModel();
    }

    @Override
    public void LoginOut() {
        mLoginOutView.showProgress();
        // Only the token is sent; on success showInfo is called before toFinish, so the message is
        // issued before the view is told to finish.
        mLoginOutlModel.LoginOut(mLoginOutView.getToken(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mLoginOutView.hideProgress();
                mLoginOutView.showInfo("退出成功");
                mLoginOutView.toFinish();
            }

            @Override
            public void onFaild(String errorMsg) {
                mLoginOutView.hideProgress();
                mLoginOutView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void Feedback() {
        mLoginOutView.showProgress();
        // The feedback text is read from the view when the request starts; unlike sign-out,
        // success only shows a message and does not call toFinish.
        mLoginOutlModel.Feedback(mLoginOutView.getToken(), mLoginOutView.getFeedback(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mLoginOutView.hideProgress();
                mLoginOutView.showInfo("提交成功");
            }

            @Override
            public void onFaild(String errorMsg) {
                mLoginOutView.hideProgress();
                mLoginOutView.showErrorMsg(errorMsg);
            }
        });
    }
}
