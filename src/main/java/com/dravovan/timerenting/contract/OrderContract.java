/*
 * Defines the roles for browsing orders: the category list feeds showData, a paged order list
 * requested with location, city and condition feeds showOrderList, and applyOrder sends the id
 * from getOrderId and returns an ApplyOrderInfo.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.model.order.ApplyOrderInfo;
import com.dravovan.timerenting.model.order.OrderListInfo;

public class OrderContract {

    public interface IOrderView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void showData(AllCategoryInfo allCategoryInfo);

        String getToken();

        String getLocation();

        String getCity();

        String getCondition();

        int getPageNum();

        void showOrderList(OrderListInfo orderListInfo);

        void showErrorMsg(String errorMsg);

        void showApplyType(int applyType);

        String getOrderId();
    }

    public interface IOrderModel{
        void getAllCategory(OnHttpCallBack<AllCategoryInfo> onHttpCallBack);

        /**
         * The view's getCondition is what can fill typeCondition, and getPageNum's int has to
         * become the page string, e.g. 2 as "2".
         */
        void getOrderList(String token, String location, String city, String typeCondition, String page, OnHttpCallBack<OrderListInfo> onHttpCallBack);

        void applyOrder(String token, String orderId, OnHttpCallBack<ApplyOrderInfo> onHttpCallBack);
    }

    public interface IOrderPresenter{
        void getAllCategory();

        void getOrderList();

        void applyOrder();
    }
}
