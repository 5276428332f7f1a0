/*
 * Reads and submits a user's video authentication through a VideoAuthModel created in the
 * constructor. getVideoAuth fetches the current state with the view's token and hands it to
 * showVideoAuth; setVideoAuth sends the view's video string and cover. Both callback outcomes hide
 * progress, and errors go to showErrorMsg.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.VideoAuthContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.VideoAuthInfo;
import com.dravovan.timerenting.model.mine.VideoAuthModel;

public class VideoAuthPresenter implements VideoAuthContract.IVideoAuthPresenter {

    private VideoAuthContract.IVideoAuthView mVideoAuthView;
    private VideoAuthContract.IVideoAuthModel mVideoAuthlModel;

    public VideoAuthPresenter(VideoAuthContract.IVideoAuthView mVideoAuthView) {
        this.mVideoAuthView = mVideoAuthView;
        mVideoAuthlModel = new VideoAuthModel();
    }

    @Override
    public void getVideoAuth() {
        mVideoAuthView.showProgress();
        mVideoAuthlModel.getVideoAuth(mVideoAuthView.getToken(), new OnHttpCallBack<VideoAuthInfo>() {
            @Override
            public void onSuccessful(VideoAuthInfo videoAuthInfo) {
                mVideoAuthView.hideProgress();
                mVideoAuthView.showVideoAuth(videoAuthInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mVideoAuthView.hideProgress();
                mVideoAuthView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void setVideoAuth() {
        // Video string and cover are taken from the view as they stand at the moment of the call;
        // the returned body is not read, only the fact of success.
        mVideoAuthlModel.setVideoAuth(mVideoAuthView.getToken(), mVideoAuthView.getVideoStr(),
                mVideoAuthView.getCover(), new OnHttpCallBack<CommonEmptyInfo>() {
                    @Override
                    public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                        mVideoAuthView.hideProgress();
                        // Success shows a fixed text rather than a server message, and the view is
                        // not refreshed with getVideoAuth afterwards.
                        mVideoAuthView.showInfo("上传成功");
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mVideoAuthView.hideProgress();
                        mVideoAuthView.showErrorMsg(errorMsg);
                    }
                });
    }
}
