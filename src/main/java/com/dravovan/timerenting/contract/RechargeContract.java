/*
 * Describes the recharge screen as model, presenter and view interfaces. The model fetches
 * recharge options, a paged record list and a payment order, each reported through an
 * OnHttpCallBack. The presenter methods take no arguments, which leaves the inputs to the view's
 * getters. The recharge call ends in a PayInfo, and the view receives that through toPay.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.AccountRechargeInfo;
import com.dravovan.timerenting.model.mine.RechargeRecordInfo;
import com.dravovan.timerenting.model.order.PayInfo;

public class RechargeContract {

    public interface IRechargeModel{
        void getRecharge(String token, OnHttpCallBack<AccountRechargeInfo> rechargeInfoOnHttpCallBack);
        void getRechargeRecord(String token,String page, OnHttpCallBack<RechargeRecordInfo> rechargeRecordInfoOnHttpCallBack);
        /**
         * Takes the recharge option id and the pay type, both read from the view.
         */
        void recharge(String token,String optionId,String method, OnHttpCallBack<PayInfo> payInfoOnHttpCallBack);
    }

    public interface IRechargePresenter{
        void getRecharge();
        void getRechargeRecord();
        void recharge();
    }

    public interface IRechargeView{
        void showProgress();
        void hideProgress();
        void showInfo(String res);
        void showError(String msg);
        String getToken();
        String getPayType();
        String getOptionId();
        /**
         * Returns an int, although getRechargeRecord takes page as a String, so it must be
         * converted on the way: 2 becomes "2".
         */
        int getPageNum();
        void showRecharges(AccountRechargeInfo accountRechargeInfo);
        void showRechargeRecord(RechargeRecordInfo rechargeInfo);
        void toPay(PayInfo payInfo);
    }
}
