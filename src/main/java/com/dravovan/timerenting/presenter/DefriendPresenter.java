/*
 * Blocks a user and lists blocked users for a defriend view, using a DefriendModel built in the
 * constructor. Both methods show progress, pass the view's token (plus uid for defriend) to the
 * model, and hide progress in every callback branch. Successful blocking shows the server's
 * message, the list is handed to showDefriends, and errors go to showError.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.DefriendContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.DefriendListInfo;
import com.dravovan.timerenting.model.mine.DefriendModel;

public class DefriendPresenter implements DefriendContract.IDefriendPresenter {

    private DefriendContract.IDefriendView mDefriendView;
    private DefriendContract.IDefriendModel mDefriendModel;

    public DefriendPresenter(DefriendContract.IDefriendView view) {
        this.mDefriendView = view;
        mDefriendModel = new DefriendModel();
    }

    @Override
    public void defriend() {
        mDefriendView.showProgress();
        mDefriendModel.defriend(mDefriendView.getToken(), mDefriendView.getUid(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mDefriendView.hideProgress();
                // Unlike most presenters here, success shows the server-supplied message rather
                // than a fixed text.
                mDefriendView.showInfo(commonEmptyInfo.getMessage());
            }

            @Override
            public void onFaild(String errorMsg) {
                mDefriendView.hideProgress();
                mDefriendView.showError(errorMsg);
            }
        });
    }

    @Override
    public void getDefriends() {
        mDefriendView.showProgress();
        mDefriendModel.getDefriends(mDefriendView.getToken(), new OnHttpCallBack<DefriendListInfo>() {
            @Override
            public void onSuccessful(DefriendListInfo DefriendInfo) {
                // The list is shown before progress is hidden, the reverse of the failure branch's
                // order, so the view receives data while progress is still visible.
                mDefriendView.showDefriends(DefriendInfo);
                mDefriendView.hideProgress();
            }

            @Override
            public void onFaild(String errorMsg) {
                mDefriendView.hideProgress();
                mDefriendView.showError(errorMsg);
            }
        });
    }
}
