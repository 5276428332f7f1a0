/*
 * Loads the account summary and paged wallet records for the current user through a MyAccountModel
 * and hands the results to the view. Only the wallet-record request shows and hides progress; the
 * account summary loads without it, and both requests report failures through showError.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.MyAccountContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.AccountInfo;
import com.dravovan.timerenting.model.mine.MyAccountModel;
import com.dravovan.timerenting.model.mine.WalletRecordInfo;

public class MyAccountPresenter implements MyAccountContract.IMyAccountPresenter {

    private MyAccountContract.IMyAccountModel mMyAccountModel;
    private MyAccountContract.IMyAccountView mMyAccountView;

    public MyAccountPresenter(MyAccountContract.IMyAccountView mMyAccountView) {
        this.mMyAccountView = mMyAccountView;
        mMyAccountModel = new MyAccountModel();
    }

    @Override
    public void getMyAccount() {
        // No progress indicator is used here, so the view gets no loading state for this request,
        // only the data or an error.
        mMyAccountModel.getMyAccount(mMyAccountView.getToken(), new OnHttpCallBack<AccountInfo>() {

            @Override
            public void onSuccessful(AccountInfo accountInfo) {
                mMyAccountView.showMyAccounts(accountInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mMyAccountView.showError(errorMsg);
            }
        });
    }

    @Override
    public void getWalletDetail() {
        mMyAccountView.showProgress();
        // The page number is turned into its decimal string, so page 2 becomes "2"; the view
        // chooses the page, and the presenter does not advance it after a result.
        mMyAccountModel.getWalletDetail(mMyAccountView.getToken(), mMyAccountView.getPageNum() + ""
                , new OnHttpCallBack<WalletRecordInfo>() {

                    @Override
                    public void onSuccessful(WalletRecordInfo info) {
                        mMyAccountView.hideProgress();
                        mMyAccountView.showWalletRecord(info);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mMyAccountView.hideProgress();
                        mMyAccountView.showError(errorMsg);
                    }
                });
    }
}
