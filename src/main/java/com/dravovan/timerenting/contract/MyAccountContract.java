/*
 * Defines the roles for the account page: getMyAccount loads an AccountInfo for showMyAccounts,
 * and getWalletDetail loads one page of WalletRecordInfo for showWalletRecord, both keyed by the
 * view's token.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.AccountInfo;
import com.dravovan.timerenting.model.mine.WalletRecordInfo;

public class MyAccountContract {

    public interface IMyAccountView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        void showMyAccounts(AccountInfo myAccountInfo);

        void showError(String errorMsg);

        void showWalletRecord(WalletRecordInfo walletRecordInfo);

        /**
         * Only getWalletDetail takes a page, and this int has to become its page string, e.g. 1 as
         * "1".
         */
        int getPageNum();
    }

    public interface IMyAccountModel{
        void getMyAccount(String token, OnHttpCallBack<AccountInfo> onHttpCallBack);

        void getWalletDetail(String token, String page, OnHttpCallBack<WalletRecordInfo> onHttpCallBack);
    }

    public interface IMyAccountPresenter{
        void getMyAccount();

        void getWalletDetail();
    }
}
