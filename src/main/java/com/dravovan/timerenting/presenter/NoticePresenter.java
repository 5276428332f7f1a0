/*
 * Fetches the notice details for one order through a NoticeModel and shows them on the view. A
 * progress indicator covers the request and is cleared by either the success or the failure
 * callback.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.NoticeContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.NoticeInfo;
import com.dravovan.timerenting.model.order.NoticeModel;

public class NoticePresenter implements NoticeContract.INoticePresenter {

    private NoticeContract.INoticeModel mNoticelModel;
    private NoticeContract.INoticeView mNoticeView;

    public NoticePresenter(NoticeContract.INoticeView mNoticeView) {
        this.mNoticeView = mNoticeView;
        mNoticelModel = new NoticeModel();
    }

    @Override
    public void getNoticeInfo() {
        mNoticeView.showProgress();
        // The order id is taken from the view when the call is made, so the view has to have it
        // set before getNoticeInfo runs; the NoticeInfo result is passed on unchanged.
        mNoticelModel.getNoticeInfo(mNoticeView.getToken(), mNoticeView.getOrderId(), new OnHttpCallBack<NoticeInfo>() {

            @Override
            public void onSuccessful(NoticeInfo noticeInfo) {
                mNoticeView.hideProgress();
                mNoticeView.showNotice(noticeInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mNoticeView.hideProgress();
                mNoticeView.showErrorMsg(errorMsg);
            }
        });
    }
}
