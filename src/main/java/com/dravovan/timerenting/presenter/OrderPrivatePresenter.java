/*
 * Handles a private order: loading its details, taking the order, confirming the end and sending a
 * reminder. Each action is keyed by the view's token and order id and wrapped in show and hide
 * progress calls covering both callbacks. Details arrive as OrderAnchorsInfo, the same type the
 * anchors screen uses. Taking, finishing and reminding all return CommonEmptyInfo. On success,
 * taking the order shows fixed text, while finishing and reminding show the message carried in the
 * response.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.OrderPrivateContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;
import com.dravovan.timerenting.model.order.OrderPrivateModel;

public class OrderPrivatePresenter implements OrderPrivateContract.IOrderPrivatePresenter {

    private OrderPrivateContract.IOrderPrivateView mOrderPrivateView;

    /**
     * The presenter constructs this model itself, so it cannot be swapped from outside.
     */
    private OrderPrivateContract.IOrderPrivateModel mOrderPrivatelModel;

    public OrderPrivatePresenter(OrderPrivateContract.IOrderPrivateView orderPrivateView) {
        mOrderPrivateView = orderPrivateView;
        mOrderPrivatelModel = new OrderPrivateModel();
    }

    @Override
    public void getOrderPrivate() {
        mOrderPrivateView.showProgress();
        // The response type is OrderAnchorsInfo, so showOrderPrivate receives the same structure
        // the anchors presenter displays.
        mOrderPrivatelModel.getOrderPrivate(mOrderPrivateView.getToken(), mOrderPrivateView.getOrderId(), new OnHttpCallBack<OrderAnchorsInfo>() {
            @Override
            public void onSuccessful(OrderAnchorsInfo orderPrivateInfo) {
                mOrderPrivateView.hideProgress();
                mOrderPrivateView.showOrderPrivate(orderPrivateInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPrivateView.hideProgress();
                mOrderPrivateView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void applyOrder() {
        mOrderPrivateView.showProgress();
        mOrderPrivatelModel.applyOrder(mOrderPrivateView.getToken(), mOrderPrivateView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mOrderPrivateView.hideProgress();
                // Fixed confirmation text is shown here, and the response body is not read.
                mOrderPrivateView.showInfo("接单成功");
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPrivateView.hideProgress();
                mOrderPrivateView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void finish() {
        mOrderPrivateView.showProgress();
        mOrderPrivatelModel.finish(mOrderPrivateView.getToken(), mOrderPrivateView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mOrderPrivateView.hideProgress();
                // The message returned in the response is displayed instead of fixed text, so the
                // wording comes from the server.
                mOrderPrivateView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPrivateView.hideProgress();
                mOrderPrivateView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void remind() {
        mOrderPrivateView.showProgress();
        mOrderPrivatelModel.remind(mOrderPrivateView.getToken(), mOrderPrivateView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mOrderPrivateView.hideProgress();
                // As with finishing, the response's own message is what the user sees.
                mOrderPrivateView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPrivateView.hideProgress();
                mOrderPrivateView.showErrorMsg(errorMsg);
            }
        });
    }
}
