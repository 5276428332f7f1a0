/*
 * Checks the result of a WeChat order for a view. check shows progress and sends the view's order
 * number to a CheckWechatOrderModel made in the constructor. When the callback arrives, it hides
 * progress and then shows either the pay result's data through showInfo or the error text through
 * showError.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.CheckWechatOrderContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.CheckWechatOrderModel;
import com.dravovan.timerenting.model.order.PayResultInfo;

public class CheckWechatOrderPresenter implements CheckWechatOrderContract.ICheckWechatOrderPresenter{

    private CheckWechatOrderContract.ICheckWechatOrderView mCheckWechatOrderView;
    private CheckWechatOrderContract.ICheckWechatOrderModel mCheckWechatOrderModel;

    public CheckWechatOrderPresenter(CheckWechatOrderContract.ICheckWechatOrderView view) {
        this.mCheckWechatOrderView = view;
        mCheckWechatOrderModel = new CheckWechatOrderModel();
    }

    @Override
    public void check() {
        mCheckWechatOrderView.showProgress();
        // The order number is taken from the view at the moment check runs; nothing is remembered
        // between checks.
        mCheckWechatOrderModel.check(mCheckWechatOrderView.getOrderNo(), new OnHttpCallBack<PayResultInfo>() {
            @Override
            public void onSuccessful(PayResultInfo payResultInfo) {
                mCheckWechatOrderView.hideProgress();
                // Only the data part of PayResultInfo reaches the view, not the whole response.
                mCheckWechatOrderView.showInfo(payResultInfo.getData());
            }

            @Override
            public void onFaild(String errorMsg) {
                mCheckWechatOrderView.hideProgress();
                mCheckWechatOrderView.showError(errorMsg);
            }
        });
    }
}
