/*
 * Defines the roles for one private order: getOrderPrivate reuses OrderAnchorsInfo as its result
 * and passes it to showOrderPrivate, while finish, applyOrder and remind each send only the token
 * and order id.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;

public class OrderPrivateContract {
    public interface IOrderPrivateView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getOrderId();

        void showOrderPrivate(OrderAnchorsInfo orderAnchorsInfo);

        void showErrorMsg(String errorMsg);
    }

    public interface IOrderPrivateModel {
        void getOrderPrivate(String token, String orderId, OnHttpCallBack<OrderAnchorsInfo> onHttpCallBack);

        void finish(String token, String orderId, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        /**
         * Unlike applyOrder in OrderAnchorsContract and OrderContract, this one returns an empty
         * result instead of an ApplyOrderInfo.
         */
        void applyOrder(String token, String orderId, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        void remind(String token, String orderId, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

    }

    public interface IOrderPrivatePresenter {
        void getOrderPrivate();

        void applyOrder();

        void finish();

        void remind();
    }
}
