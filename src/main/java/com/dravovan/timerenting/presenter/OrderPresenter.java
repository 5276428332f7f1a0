/*
 * Backs the order list screen with three requests. It fetches a page of orders filtered by the
 * view's location, city and condition, applies for a chosen order, and loads all categories. The
 * list and apply requests are wrapped in show and hide progress calls. The category load runs
 * without them, so it never touches the indicator. Every input is read from the view when the
 * method runs.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.OrderContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.model.order.ApplyOrderInfo;
import com.dravovan.timerenting.model.order.OrderListInfo;
import com.dravovan.timerenting.model.order.OrderModel;

public class OrderPresenter implements OrderContract.IOrderPresenter {

    private OrderContract.IOrderView mOrderView;

    private OrderContract.IOrderModel mOrderlModel;

    public OrderPresenter(OrderContract.IOrderView orderView) {
        mOrderView = orderView;
        mOrderlModel = new OrderModel();
    }

    @Override
    public void getOrderList() {
        mOrderView.showProgress();
        // The page number becomes a string by concatenating it with "", so page 3 is sent as "3".
        // The presenter keeps no page counter, so paging depends entirely on what getPageNum
        // returns.
        mOrderlModel.getOrderList(mOrderView.getToken(), mOrderView.getLocation(), mOrderView.getCity(), mOrderView.getCondition(), mOrderView.getPageNum() + "", new OnHttpCallBack<OrderListInfo>() {
            @Override
            public void onSuccessful(OrderListInfo orderListInfo) {
                mOrderView.hideProgress();
                mOrderView.showOrderList(orderListInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderView.hideProgress();
                mOrderView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void applyOrder() {
        mOrderView.showProgress();
        mOrderlModel.applyOrder(mOrderView.getToken(), mOrderView.getOrderId(), new OnHttpCallBack<ApplyOrderInfo>() {
            @Override
            public void onSuccessful(ApplyOrderInfo applyOrderInfo) {
                mOrderView.hideProgress();
                // Only the type from the response's data is passed on, the same way the anchors
                // presenter does it.
                mOrderView.showApplyType(applyOrderInfo.getData().getType());
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderView.hideProgress();
                mOrderView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getAllCategory() {
        // There are no progress calls here, so a failure reports its error without any indicator
        // having been raised.
        mOrderlModel.getAllCategory(new OnHttpCallBack<AllCategoryInfo>() {
            @Override
            public void onSuccessful(AllCategoryInfo allCategoryInfo) {
                mOrderView.showData(allCategoryInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderView.showErrorMsg(errorMsg);
            }
        });
    }
}
