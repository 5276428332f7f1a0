/*
 * Loads payment details for an order and submits a payment through OrderPayLeftModel, sending both
 * results to the pay view. Each call raises progress first and hides it in whichever callback
 * fires, then passes on the data or the error text. Apart from the model it builds, the class
 * matches OrderPayPresenter line for line, and both serve the same view contract.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.OrderPayContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.OrderPayInfo;
import com.dravovan.timerenting.model.order.OrderPayLeftModel;
import com.dravovan.timerenting.model.order.PayInfo;

public class OrderPayLeftPresenter implements OrderPayContract.IOrderPayPresenter {

    private OrderPayContract.IOrderPayView mOrderPayView;

    private OrderPayContract.IOrderPayModel mOrderPaylModel;

    public OrderPayLeftPresenter(OrderPayContract.IOrderPayView orderPayView) {
        mOrderPayView = orderPayView;
        // This model choice is the one thing that sets this presenter apart behind the shared pay
        // contract.
        mOrderPaylModel = new OrderPayLeftModel();
    }

    @Override
    public void getOrderPayInfo() {
        mOrderPayView.showProgress();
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
        // Five values are pulled from the view at call time: token, location, order id, the
        // use-balance choice and the pay type. The PayInfo result goes to the view unchanged.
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
