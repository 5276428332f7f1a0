/*
 * Defines the roles for checking one order: the model looks up an order number and returns a
 * PayResultInfo, but the view receives only its DataBean part through showInfo.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.PayResultInfo;

public class CheckWechatOrderContract {
    public interface ICheckWechatOrderView{
        void showProgress();

        void hideProgress();

        void showInfo(PayResultInfo.DataBean dataBean);

        String getOrderNo();

        void showError(String errorMsg);
    }

    public interface ICheckWechatOrderModel{
        void check(String orderNo, OnHttpCallBack<PayResultInfo> onHttpCallBack);
    }

    public interface ICheckWechatOrderPresenter{
        void check();
    }
}
