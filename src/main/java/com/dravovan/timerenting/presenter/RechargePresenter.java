/*
 * Drives the recharge screen by reading inputs from the view, passing them with a callback to a
 * RechargeModel it creates itself, and pushing results back to the view. Each of the three
 * requests opens with showProgress, and both callback outcomes call hideProgress before showing
 * data or an error, so the indicator is cleared on success and on failure alike. The presenter
 * keeps no state of its own beyond the two references, and the view's token is read again for
 * every request.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.RechargeContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.AccountRechargeInfo;
import com.dravovan.timerenting.model.mine.RechargeModel;
import com.dravovan.timerenting.model.mine.RechargeRecordInfo;
import com.dravovan.timerenting.model.order.PayInfo;

public class RechargePresenter implements RechargeContract.IRechargePresenter {

    /**
     * Built in the constructor rather than passed in, so every presenter instance owns a separate
     * model.
     */
    private RechargeContract.IRechargeModel  mRechargeModel;
    private RechargeContract.IRechargeView mRechargeView;

    public RechargePresenter(RechargeContract.IRechargeView mRechargeView) {
        this.mRechargeView = mRechargeView;
        this.mRechargeModel = new RechargeModel();
    }

    @Override
    public void getRecharge() {
        mRechargeView.showProgress();
        mRechargeModel.getRecharge(mRechargeView.getToken(), new OnHttpCallBack<AccountRechargeInfo>() {
            @Override
            public void onSuccessful(AccountRechargeInfo accountInfo) {
                mRechargeView.hideProgress();
                mRechargeView.showRecharges(accountInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mRechargeView.hideProgress();
                mRechargeView.showError(errorMsg);
            }
        });
    }

    @Override
    public void recharge() {
        mRechargeView.showProgress();
        // Option id and pay type are read from the view at the moment recharge is called; on
        // success the returned PayInfo goes to toPay instead of being shown as data.
        mRechargeModel.recharge(mRechargeView.getToken(), mRechargeView.getOptionId(), mRechargeView.getPayType(), new OnHttpCallBack<PayInfo>() {
            @Override
            public void onSuccessful(PayInfo info) {
                mRechargeView.hideProgress();
                mRechargeView.toPay(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mRechargeView.hideProgress();
                mRechargeView.showError(errorMsg);
            }
        });
    }

    @Override
    public void getRechargeRecord() {
        mRechargeView.showProgress();
        // The page number becomes a string by concatenation, so page 3 is sent as "3".
        mRechargeModel.getRechargeRecord(mRechargeView.getToken(), mRechargeView.getPageNum() +"", new OnHttpCallBack<RechargeRecordInfo>() {
            @Override
            public void onSuccessful(RechargeRecordInfo rechargeRecordInfo) {
                mRechargeView.hideProgress();
                mRechargeView.showRechargeRecord(rechargeRecordInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mRechargeView.hideProgress();
                mRechargeView.showError(errorMsg);
            }
        });
    }
}
