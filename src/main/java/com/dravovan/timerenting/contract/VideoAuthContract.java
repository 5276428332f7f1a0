/*
 * Declares the video-verification screen's model, presenter and view. The model reads the current
 * state for a token and submits a video path together with a cover image, and that submit answers
 * with a CommonEmptyInfo.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.VideoAuthInfo;

public class VideoAuthContract {
    public interface IVideoAuthModel{
       void getVideoAuth(String token, OnHttpCallBack<VideoAuthInfo> videoAuthInfoOnHttpCallBack);
       /**
        * The path and cover values line up with the view's getVideoStr and getCover.
        */
       void setVideoAuth(String token,String path, String cover, OnHttpCallBack<CommonEmptyInfo> commonEmptyInfoOnHttpCallBack);
    }

    public interface IVideoAuthPresenter{
        void getVideoAuth();
        void setVideoAuth();
    }

    public interface IVideoAuthView{
        String getToken();
        void showProgress();
        void hideProgress();
        String getVideoStr();
        String getCover();
        void showVideoAuth(VideoAuthInfo videoAuthInfo);
        void showErrorMsg(String msg);
        void showInfo(String msg);
    }

}
