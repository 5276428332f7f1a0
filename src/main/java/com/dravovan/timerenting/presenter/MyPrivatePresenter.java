/*
 * Lists the user's private entries by type and page, and runs three per-entry actions, finish,
 * remind and apply, through a MyPrivateModel. Each request shows progress, then hides it in either
 * callback before giving the view the data, the message from the returned CommonEmptyInfo, or the
 * error text. All three actions use the order id the view holds at call time, and none of them
 * reloads the list afterward.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.MyPrivateContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.MyPrivateInfo;
import com.dravovan.timerenting.model.mine.MyPrivateModel;

public class MyPrivatePresenter implements MyPrivateContract.IMyPrivatePresenter {

    private MyPrivateContract.IMyPrivateModel mMyPrivatelModel;
    private MyPrivateContract.IMyPrivateView mMyPrivateView;

    public MyPrivatePresenter(MyPrivateContract.IMyPrivateView mMyPrivateView) {
        this.mMyPrivateView = mMyPrivateView;
        mMyPrivatelModel = new MyPrivateModel();
    }

    @Override
    public void getMyPrivates() {
        mMyPrivateView.showProgress();
        // The page number is stringified before it is sent, so page 4 goes out as "4"; paging
        // state stays in the view.
        mMyPrivatelModel.getMyPrivates(mMyPrivateView.getToken(), mMyPrivateView.getType()
                , mMyPrivateView.getPageNum() + ""
                , new OnHttpCallBack<MyPrivateInfo>() {

                    @Override
                    public void onSuccessful(MyPrivateInfo myPrivateInfo) {
                        mMyPrivateView.hideProgress();
                        mMyPrivateView.showMyPrivates(myPrivateInfo);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mMyPrivateView.hideProgress();
                        mMyPrivateView.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void finish() {
        mMyPrivateView.showProgress();
        // The token and order id are read when finish is called; success shows the server's
        // message rather than a fixed string.
        mMyPrivatelModel.finish(mMyPrivateView.getToken(), mMyPrivateView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mMyPrivateView.hideProgress();
                mMyPrivateView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mMyPrivateView.hideProgress();
                mMyPrivateView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void remind() {
        mMyPrivateView.showProgress();
        // The flow is identical to finish apart from the model call, so any change to progress or
        // message handling has to be repeated across all three actions to keep them consistent.
        mMyPrivatelModel.remind(mMyPrivateView.getToken(), mMyPrivateView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mMyPrivateView.hideProgress();
                mMyPrivateView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mMyPrivateView.hideProgress();
                mMyPrivateView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void apply() {
        mMyPrivateView.showProgress();
        // Also keyed by the view's current order id; nothing here checks that id, so the request
        // targets whatever order the view reports.
        mMyPrivatelModel.apply(mMyPrivateView.getToken(), mMyPrivateView.getOrderId(), new OnHttpCallBack<CommonEmptyInfo>() {

            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mMyPrivateView.hideProgress();
                mMyPrivateView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mMyPrivateView.hideProgress();
                mMyPrivateView.showErrorMsg(errorMsg);
            }
        });
    }
}
