/*
 * Defines the roles for the user's own order list and two actions on one order: getMyOrders sends
 * token, type and page and hands a MyOrderInfo to showMyOrders, while remind and finish act on the
 * id from getOrderId and return an empty result.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.MyOrderInfo;

public class MyOrderContract {

    public interface IMyOrderView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getType();

        void showMyOrders(MyOrderInfo myOrderInfo);

        void showErrorMsg(String errorMsg);

        /**
         * Returns an int that has to be turned into the page string getMyOrders takes, e.g. 2 as
         * "2".
         */
        int getPageNum();

        String getOrderId();
    }

    public interface IMyOrderModel{
        void getMyOrders(String token, String type, String page, OnHttpCallBack<MyOrderInfo> onHttpCallBack);

        /**
         * remind and finish take the token first and the order id second; both come from the view.
         */
        void remind(String token, String orid, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        void finish(String token, String orid, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IMyOrderPresenter{
        void getMyOrders();

        void remind();

        void finish();
    }
}
