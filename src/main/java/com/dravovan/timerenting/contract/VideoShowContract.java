/*
 * Declares the video page's model, presenter and view. The model loads one user's video data and
 * changes follow state, and both calls are keyed by the token. The view supplies the user id and
 * the follow inputs, and it has separate success and failure hooks for the follow call.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.home.VideoShowInfo;

public class VideoShowContract {

    public interface IVideoShowModel{
       void getVideoShow(String token,String userId, OnHttpCallBack<VideoShowInfo> videoShowInfoOnHttpCallBack);
       void focus(String token,String focusStr,String isFocus, OnHttpCallBack<CommonEmptyInfo> commonEmptyInfoOnHttpCallBack);
    }

    public interface IVideoShowPresenter{
        void getVideoShow();
        void focus();
    }

    public interface IVideoShowView{
        void showProgress();
        void hideProgress();
        void showInfo(String res);
        void showErrorMsg(String msg);
        String getToken();
        String getUid();
        void showData(VideoShowInfo videoShowInfo);
        String isFocus();
        void focusSuc();
        void focusErr();
        String getFocusStr();
    }
}
