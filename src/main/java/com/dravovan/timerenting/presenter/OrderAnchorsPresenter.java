/*
 * Drives an order's anchors screen through five actions. Each action shows the view's progress
 * indicator and reads the token and order id from the view at call time. Selection also reads the
 * chosen uids. The values go to the model along with a callback. Whichever callback fires hides
 * the indicator first and then shows the result or error, so the indicator comes down after every
 * response. The presenter keeps no state between calls, so the actions can run in any order.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.OrderAnchorsContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.order.ApplyOrderInfo;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;
import com.dravovan.timerenting.model.order.OrderAnchorsModel;

public class OrderAnchorsPresenter implements OrderAnchorsContract.IOrderAnchorsPresenter {

    /**
     * The view supplies every request input and receives every outcome; it must be set before any
     * action is called, since each action dereferences it immediately.
     */
    private OrderAnchorsContract.IOrderAnchorsView mOrderAnchorsView;

    /**
     * The model is built by the presenter itself, so each instance has its own OrderAnchorsModel
     * and a different one cannot be passed in.
     */
    private OrderAnchorsContract.IOrderAnchorsModel mOrderAnchorslModel;

    public OrderAnchorsPresenter(OrderAnchorsContract.IOrderAnchorsView orderAnchorsView) {
        mOrderAnchorsView = orderAnchorsView;
        mOrderAnchorslModel = new OrderAnchorsModel();
    }

    @Override
    public void getOrderAnchors() {
        mOrderAnchorsView.showProgress();
        // Token and order id are fetched from the view on each call, so whatever the view holds at
        // that moment is what gets sent.
        mOrderAnchorslModel.getOrderAnchors(mOrderAnchorsView.getToken(), mOrderAnchorsView.getOrderId(), new OnHttpCallBack<OrderAnchorsInfo>() {
            @Override
            public void onSuccessful(OrderAnchorsInfo orderAnchorsInfo) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showOrderAnchors(orderAnchorsInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void applyOrder() {
        mOrderAnchorsView.showProgress();
        mOrderAnchorslModel.applyOrder(mOrderAnchorsView.getToken(), mOrderAnchorsView.getOrderId(), new OnHttpCallBack<ApplyOrderInfo>() {
            @Override
            public void onSuccessful(ApplyOrderInfo applyOrderInfo) {
                mOrderAnchorsView.hideProgress();
                // Only the type field from the response's data object reaches the view, not the
                // whole ApplyOrderInfo.
                mOrderAnchorsView.showApplyType(applyOrderInfo.getData().getType());
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void selectAnchors() {
        mOrderAnchorsView.showProgress();
        // Selection is the only action here that sends extra data: the uid selection the view
        // currently holds, placed after token and order id.
        mOrderAnchorslModel.selectAnchors(mOrderAnchorsView.getToken(), mOrderAnchorsView.getOrderId(), mOrderAnchorsView.getUids(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mOrderAnchorsView.hideProgress();
                // Success shows fixed confirmation text; nothing from the CommonEmptyInfo response
                // is read.
                mOrderAnchorsView.showInfo("选择成功");
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void finish() {
        mOrderAnchorsView.showProgress();
        mOrderAnchorslModel.finish(mOrderAnchorsView.getToken(), mOrderAnchorsView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showInfo("成功确认订单结束！");
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void remind() {
        mOrderAnchorsView.showProgress();
        mOrderAnchorslModel.remind(mOrderAnchorsView.getToken(), mOrderAnchorsView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mOrderAnchorsView.hideProgress();
                // Reminding, like finishing, shows fixed text on success and ignores the response
                // body.
                mOrderAnchorsView.showInfo("成功提醒对方结束订单！");
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderAnchorsView.hideProgress();
                mOrderAnchorsView.showErrorMsg(errorMsg);
            }
        });
    }
}
