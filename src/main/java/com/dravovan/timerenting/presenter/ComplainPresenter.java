/*
 * Submits a complaint for a complain view. complain shows progress, reads token, uid, complaint id
 * and content from the view and sends them to a ComplainModel created in the constructor. On
 * success a fixed confirmation is shown; on failure the error text goes to showErrorMsg. Progress
 * is hidden in both cases.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.ComplainContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.home.ComplainModel;

public class ComplainPresenter implements ComplainContract.IComplainPresenter {

    private ComplainContract.IComplainView mComplainView;
    private ComplainContract.IComplainModel mComplainlModel;

    public ComplainPresenter(ComplainContract.IComplainView view) {
        this.mComplainView = view;
        mComplainlModel = new ComplainModel();
    }

    @Override
    public void complain() {
        mComplainView.showProgress();
        // The response body is ignored on success; only the fact that status was accepted matters
        // here.
        mComplainlModel.complain(mComplainView.getToken(),mComplainView.getUid(),mComplainView.getComplainId(),mComplainView.getContent(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo complainInfo) {
                mComplainView.hideProgress();
                mComplainView.showInfo("提交成功");
            }

            @Override
            public void onFaild(String errorMsg) {
                mComplainView.hideProgress();
                mComplainView.showErrorMsg(errorMsg);
            }
        });
    }
}
