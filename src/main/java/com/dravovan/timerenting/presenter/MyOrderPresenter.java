/*
 * Lists the user's orders by type and page, and runs two per-order actions, finish and remind,
 * through a MyOrderModel. Every request shows progress, then hides it in both callbacks before
 * handing the view the data, the message from the returned CommonEmptyInfo, or the error text. The
 * two actions read their order id from the view, so the view has to hold the selected order before
 * calling them.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.MyOrderContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.MyOrderInfo;
import com.dravovan.timerenting.model.mine.MyOrderModel;

public class MyOrderPresenter implements MyOrderContract.IMyOrderPresenter {

    private MyOrderContract.IMyOrderModel mMyOrderlModel;
    private MyOrderContract.IMyOrderView mMyOrderView;

    public MyOrderPresenter(MyOrderContract.IMyOrderView mMyOrderView) {
        this.mMyOrderView = mMyOrderView;
        mMyOrderlModel = new MyOrderModel();
    }

    @Override
    public void getMyOrders() {
        mMyOrderView.showProgress();
        // Type and the stringified page number come from the view; page 1 is sent as "1".
        mMyOrderlModel.getMyOrders(mMyOrderView.getToken(), mMyOrderView.getType()
                , mMyOrderView.getPageNum() + ""
                , new OnHttpCallBack<MyOrderInfo>() {

                    @Override
                    public void onSuccessful(MyOrderInfo myOrderInfo) {
                        mMyOrderView.hideProgress();
                        mMyOrderView.showMyOrders(myOrderInfo);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mMyOrderView.hideProgress();
                        mMyOrderView.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void finish() {
        mMyOrderView.showProgress();
        // The order id is read from the view when finish is called; on success the text shown is
        // the message carried in the returned CommonEmptyInfo, not a fixed string.
        mMyOrderlModel.finish(mMyOrderView.getToken(), mMyOrderView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mMyOrderView.hideProgress();
                mMyOrderView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mMyOrderView.hideProgress();
                mMyOrderView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void remind() {
        mMyOrderView.showProgress();
        // Follows the same flow as finish and differs only in the model call; nothing here reloads
        // the order list after either action succeeds.
        mMyOrderlModel.remind(mMyOrderView.getToken(), mMyOrderView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mMyOrderView.hideProgress();
                mMyOrderView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mMyOrderView.hideProgress();
                mMyOrderView.showErrorMsg(errorMsg);
            }
        });
    }
}
