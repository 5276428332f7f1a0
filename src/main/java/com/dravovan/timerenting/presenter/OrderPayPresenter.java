/*
 * Fetches an order's payment details and submits payment through OrderPayModel, routing each
 * response to the pay view. Each request is bracketed by showProgress and a hideProgress in the
 * callback that fires, and then the result or error message is shown.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.OrderPayContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.OrderPayInfo;
import com.dravovan.timerenting.model.order.OrderPayModel;
import com.dravovan.timerenting.model.order.PayInfo;

public class OrderPayPresenter implements OrderPayContract.IOrderPayPresenter {

    private OrderPayContract.IOrderPayView mOrderPayView;

    private OrderPayContract.IOrderPayModel mOrderPaylModel;

    public OrderPayPresenter(OrderPayContract.IOrderPayView orderPayView) {
        mOrderPayView = orderPayView;
        // This builds the default pay model. The view contract is the same one the left-side pay
        // presenter uses with its own model.
        mOrderPaylModel = new OrderPayModel();
    }

    @Override
    public void getOrderPayInfo() {
        mOrderPayView.showProgress();
        // Only the token and order id are needed to fetch details, and the whole OrderPayInfo is
        // handed to showOrderPay.
        mOrderPaylModel.getOrderPayInfo(mOrderPayView.getToken(), mOrderPayView.getOrderId(), new OnHttpCallBack<OrderPayInfo>() {
            @Override
            public void onSuccessful(OrderPayInfo orderPayInfo) {
                mOrderPayView.hideProgress();
                mOrderPayView.showOrderPay(orderPayInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPayView.hideProgress();
                mOrderPayView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void pay() {
        mOrderPayView.showProgress();
        // Arguments go in this order: token, location, order id, use-balance choice, pay type,
        // matching the order the model's pay method takes.
        mOrderPaylModel.pay(mOrderPayView.getToken(), mOrderPayView.getLocation(), mOrderPayView.getOrderId(), mOrderPayView.getUseBalance(), mOrderPayView.getPayType(), new OnHttpCallBack<PayInfo>() {
            @Override
            public void onSuccessful(PayInfo info) {
                mOrderPayView.hideProgress();
                mOrderPayView.showPayInfo(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPayView.hideProgress();
                mOrderPayView.showErrorMsg(errorMsg);
            }
        });
    }
}
