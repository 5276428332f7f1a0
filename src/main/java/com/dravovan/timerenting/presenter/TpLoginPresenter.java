/*
 * Completes a login from a user id and extra data supplied by the view, using a TpLoginModel
 * created in the constructor. On success the model stores the returned LoginQuickInfo against the
 * view's context before the view moves on; on failure only the error is shown.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.TpLoginContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.user.LoginQuickInfo;
import com.dravovan.timerenting.model.user.TpLoginModel;

public class TpLoginPresenter implements TpLoginContract.ILoginPresenter {

    private TpLoginContract.ILoginView mLoginView;
    private TpLoginContract.ILoginModel mLoginModel;

    public TpLoginPresenter(TpLoginContract.ILoginView mLoginView) {
        this.mLoginView = mLoginView;
        mLoginModel = new TpLoginModel();
    }

    @Override
    public void login() {
        mLoginModel.login(mLoginView.getUserId(), mLoginView.getData(), new OnHttpCallBack<LoginQuickInfo>() {
            @Override
            public void onSuccessful(LoginQuickInfo loginInfo) {
                mLoginView.hideProgress();
                // Saving runs before toNext, so the user info is already stored by the time the
                // next step starts.
                mLoginModel.saveUserInfo(mLoginView.getCurContext(), loginInfo);
                mLoginView.toNext();
            }

            @Override
            public void onFaild(String errorMsg) {
                mLoginView.hideProgress();
                mLoginView.showErrorMsg(errorMsg);
            }
        });
    }
}
