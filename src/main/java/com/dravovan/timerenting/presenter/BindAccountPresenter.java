/*
 * Mediates between a bind-account view and a BindAccountModel it creates itself.
 * getBindAccountStatus shows progress, fetches the status using the view's token and passes the
 * result to showBindStatus. bindThreeLogin collects token, type, platform user id and data from
 * the view and reports success with a fixed message. Failures in either path go to showErrorMsg.
 * Inputs are always read from the view when the method is called, never stored.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.BindAccountContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.user.BindAccountInfo;
import com.dravovan.timerenting.model.user.BindAccountModel;

public class BindAccountPresenter implements BindAccountContract.IBindAccountPresenter {

    private BindAccountContract.IBindAccountView mBindAccountView;
    private BindAccountContract.IBindAccountModel mBindAccountlModel;

    public BindAccountPresenter(BindAccountContract.IBindAccountView view) {
        this.mBindAccountView = view;
        mBindAccountlModel = new BindAccountModel();
    }

    @Override
    public void getBindAccountStatus() {
        mBindAccountView.showProgress();
        // The token is read from the view at call time, so a token change on the view takes effect
        // on the next request.
        mBindAccountlModel.getBindAccountStatus(mBindAccountView.getToken(), new OnHttpCallBack<BindAccountInfo>() {
            @Override
            public void onSuccessful(BindAccountInfo bindAccountInfo) {
                mBindAccountView.hideProgress();
                mBindAccountView.showBindStatus(bindAccountInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBindAccountView.hideProgress();
                mBindAccountView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void bindThreeLogin() {
        // This path calls hideProgress in both branches without calling showProgress itself, so
        // the view must cope with hiding an indicator that may not be showing. The four arguments
        // are passed in the order token, type, platform user id, data.
        mBindAccountlModel.bindThreeLogin(mBindAccountView.getToken(),
                mBindAccountView.getType(),mBindAccountView.getPlatformUserId(),mBindAccountView.getData(),
                new OnHttpCallBack<CommonEmptyInfo>() {
                    @Override
                    public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                        mBindAccountView.hideProgress();
                        // On success a fixed confirmation text is shown instead of the server's
                        // message.
                        mBindAccountView.showInfo("绑定成功");
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mBindAccountView.hideProgress();
                        mBindAccountView.showErrorMsg(errorMsg);
                    }
                });
    }
}
