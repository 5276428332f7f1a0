/*
 * Links a user's video page to VideoShowModel. getVideoShow loads the page with a progress
 * indicator, and focus sends a follow or unfollow request. The token, uid, target string and
 * follow flag are all read from the view when each call is made. Success and failure are reported
 * back through view methods.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.VideoShowContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.home.VideoShowInfo;
import com.dravovan.timerenting.model.home.VideoShowModel;

/**
 * Presenter for a user's video page: loading the video and following or unfollowing its owner.
 */
public class VideoShowPresenter implements VideoShowContract.IVideoShowPresenter {

    private VideoShowContract.IVideoShowView mVideoShowView;
    private VideoShowContract.IVideoShowModel mVideoShowModel;

    /**
     * The presenter creates its own VideoShowModel, so one view maps to one model instance.
     */
    public VideoShowPresenter(VideoShowContract.IVideoShowView mVideoShowView) {
        this.mVideoShowView = mVideoShowView;
        mVideoShowModel = new VideoShowModel();
    }

    /**
     * Token and uid come from the view. hideProgress runs on both outcomes before the data or
     * error is shown.
     */
    @Override
    public void getVideoShow() {
        mVideoShowView.showProgress();
        mVideoShowModel.getVideoShow(mVideoShowView.getToken(), mVideoShowView.getUid(),
                new OnHttpCallBack<VideoShowInfo>() {
                    @Override
                    public void onSuccessful(VideoShowInfo videoShowInfo) {
                        mVideoShowView.hideProgress();
                        mVideoShowView.showData(videoShowInfo);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mVideoShowView.hideProgress();
                        mVideoShowView.showErrorMsg(errorMsg);
                    }
                });
    }

    /**
     * The view's isFocus string is sent as the requested action, and read again in the callback to
     * pick the message. A value of "1" gives "关注成功", and any other value gives "取消关注成功".
     */
    @Override
    public void focus() {
        mVideoShowModel.focus(mVideoShowView.getToken(), mVideoShowView.getFocusStr(),
                mVideoShowView.isFocus(), new OnHttpCallBack<CommonEmptyInfo>() {
                    // focusSuc is called in both branches, and only the message differs.
                    // Reordering these calls would change which state the equality check sees.
                    @Override
                    public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                        // isFocus is read before focusSuc, which flips the view's follow state.
                        if (mVideoShowView.isFocus().equals("1")) {
                            mVideoShowView.focusSuc();
                            mVideoShowView.showInfo("关注成功");
                        } else {
                            mVideoShowView.focusSuc();
                            mVideoShowView.showInfo("取消关注成功");
                        }
                    }

                    // On failure the view is told through focusErr before the error text is shown.
                    @Override
                    public void onFaild(String errorMsg) {
                        mVideoShowView.focusErr();
                        mVideoShowView.showErrorMsg(errorMsg);
                    }
                });
    }
}
