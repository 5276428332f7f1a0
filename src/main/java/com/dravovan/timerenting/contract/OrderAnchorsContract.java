/*
 * Defines the roles for one order's anchors: getOrderAnchors loads an OrderAnchorsInfo for
 * showOrderAnchors, selectAnchors also sends the uids string, and applyOrder, finish and remind
 * each send only token and order id. applyOrder alone returns data, an ApplyOrderInfo; the other
 * calls return an empty result.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.order.ApplyOrderInfo;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;

public class OrderAnchorsContract {
    public interface IOrderAnchorsView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getOrderId();

        void showOrderAnchors(OrderAnchorsInfo orderAnchorsInfo);

        /**
         * Returns the uids as one String, the only form in which selectAnchors accepts them.
         */
        String getUids();

        void showErrorMsg(String errorMsg);

        /**
         * Receives an int, not the ApplyOrderInfo that applyOrder returns.
         */
        void showApplyType(int applyType);
    }

    public interface IOrderAnchorsModel {
        void getOrderAnchors(String token, String orderId, OnHttpCallBack<OrderAnchorsInfo> onHttpCallBack);

        void selectAnchors(String token, String orderId, String uids, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        void finish(String token, String orderId, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        void applyOrder(String token, String orderId, OnHttpCallBack<ApplyOrderInfo> onHttpCallBack);

        void remind(String token, String orderId, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

    }

    public interface IOrderAnchorsPresenter {
        void getOrderAnchors();

        void applyOrder();

        void finish();

        void selectAnchors();

        void remind();
    }
}
