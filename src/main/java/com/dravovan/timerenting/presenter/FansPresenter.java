/*
 * Loads a paged fans list and follows or unfollows a user for a fans view, through a FansModel
 * made in the constructor. getFans shows progress, sends token, page number and type, and passes
 * the result to showInfo. focus sends token, target and follow flag, then reports through focusSuc
 * or focusErr plus a message. Every input is read from the view at call time.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.FansContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.FansInfo;
import com.dravovan.timerenting.model.mine.FansModel;

public class FansPresenter implements FansContract.IFansPresenter {

    private FansContract.IFansView mFansView;
    private FansContract.IFansModel mFanslModel;

    public FansPresenter(FansContract.IFansView view) {
        this.mFansView = view;
        mFanslModel = new FansModel();
    }

    @Override
    public void getFans() {
        mFansView.showProgress();
        // The page number is turned into text by concatenation; for example, page 2 is sent as
        // "2".
        mFanslModel.getFans(mFansView.getToken(), mFansView.getPageNum() + "", mFansView.getType(), new OnHttpCallBack<FansInfo>() {
            @Override
            public void onSuccessful(FansInfo fansInfo) {
                mFansView.hideProgress();
                mFansView.showInfo(fansInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mFansView.hideProgress();
                mFansView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void focus() {
        // No progress indicator is used for following. The view is instead notified through
        // focusSuc or focusErr.
        mFanslModel.focus(mFansView.getToken(), mFansView.getFocusStr(), mFansView.isFocus(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                // isFocus() is read again when the reply arrives rather than captured at request
                // time. "1" selects the follow message, and any other value selects the unfollow
                // message. A null value here would throw a NullPointerException.
                if (mFansView.isFocus().equals("1")) {
                    mFansView.focusSuc();
                    mFansView.showMsg("关注成功");
                } else {
                    mFansView.focusSuc();
                    mFansView.showMsg("取消关注成功");
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                mFansView.focusErr();
                mFansView.showErrorMsg(errorMsg);
            }
        });
    }
}
