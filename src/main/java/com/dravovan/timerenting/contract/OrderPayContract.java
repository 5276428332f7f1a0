/*
 * Defines the roles for paying an order: getOrderPayInfo loads an OrderPayInfo for showOrderPay,
 * and pay sends token, location, order id, the getUseBalance value and the pay type, returning a
 * PayInfo for showPayInfo.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.OrderPayInfo;
import com.dravovan.timerenting.model.order.PayInfo;

public class OrderPayContract {
    public interface IOrderPayView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void showOrderPay(OrderPayInfo orderPayInfo);

        String getToken();

        String getOrderId();

        /**
         * Returned as a String because pay takes useBalance as text.
         */
        String getUseBalance();

        String getPayType();

        String getLocation();

        void showPayInfo(PayInfo payInfo);

        void showErrorMsg(String errorMsg);
    }

    public interface IOrderPayModel{
        /**
         * The view's getOrderId is what can fill oid here and in pay.
         */
        void getOrderPayInfo(String token, String oid, OnHttpCallBack<OrderPayInfo> onHttpCallBack);

        /**
         * The arguments run token, location, oid, useBalance, type; type comes from getPayType.
         */
        void pay(String token, String location, String oid, String useBalance, String type, OnHttpCallBack<PayInfo> onHttpCallBack);
}

    public interface IOrderPayPresenter{
        void getOrderPayInfo();

        void pay();
    }

}
