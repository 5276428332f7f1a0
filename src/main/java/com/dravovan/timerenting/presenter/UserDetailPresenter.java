/*
 * Handles a user's detail page: loading the detail, following or unfollowing, and defriend, all
 * through a UserDetailModel created in the constructor. getUserDetail and defriend wrap their
 * requests in showProgress and hideProgress, while focus reports through focusSuc or focusErr
 * instead. Every request carries the view's token, and results reach the view only through the
 * callbacks.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.UserDetailContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.home.UserDetailInfo;
import com.dravovan.timerenting.model.home.UserDetailModel;

public class UserDetailPresenter implements UserDetailContract.IUserDetailPresenter {

    private UserDetailContract.IUserDetailView mUserDetailView;
    private UserDetailContract.IUserDetailModel mUserDetailModel;

    public UserDetailPresenter(UserDetailContract.IUserDetailView mUserDetailView) {
        this.mUserDetailView = mUserDetailView;
        mUserDetailModel = new UserDetailModel();
    }

    @Override
    public void getUserDetail() {
        mUserDetailView.showProgress();

        // getUid names the user being viewed, and defriend uses the same value.
        mUserDetailModel.getUserDetail(mUserDetailView.getToken(), mUserDetailView.getUid(),
                new OnHttpCallBack<UserDetailInfo>() {
                    @Override
                    public void onSuccessful(UserDetailInfo UserDetailInfo) {
                        mUserDetailView.hideProgress();
                        mUserDetailView.showData(UserDetailInfo);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mUserDetailView.hideProgress();
                        mUserDetailView.showErrorMsg(errorMsg);
                    }
                });

    }

    @Override
    public void focus() {


        // isFocus is sent as the requested state and read again when the reply arrives, so the
        // view must keep the same value until then.
        mUserDetailModel.focus(mUserDetailView.getToken(), mUserDetailView.getFocusStr(),
                mUserDetailView.isFocus(), new OnHttpCallBack<CommonEmptyInfo>() {
                    @Override
                    public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                        // The value "1" takes the first branch with its message; any other value,
                        // such as "0", takes the second. Both branches call focusSuc, so only the
                        // message text differs.
                        if (mUserDetailView.isFocus().equals("1")) {
                            mUserDetailView.focusSuc();
                            mUserDetailView.showInfo("关注成功");
                        } else {
                            mUserDetailView.focusSuc();
                            mUserDetailView.showInfo("取消关注成功");

                        }
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        // Failure calls focusErr instead of focusSuc, so the view can tell the two
                        // outcomes apart before the error message appears.
                        mUserDetailView.focusErr();
                        mUserDetailView.showErrorMsg(errorMsg);
                    }
                });

    }

    @Override
    public void defriend() {

        mUserDetailView.showProgress();
        // Uses the same uid as getUserDetail; success shows a fixed confirmation text and does not
        // reload the detail.
        mUserDetailModel.defriend(mUserDetailView.getToken(), mUserDetailView.getUid(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mUserDetailView.hideProgress();
                mUserDetailView.showInfo("拉黑成功");
            }

            @Override
            public void onFaild(String errorMsg) {
                mUserDetailView.hideProgress();
                mUserDetailView.showErrorMsg(errorMsg);

            }
        });
    }

}
