/*
 * Declares the user-detail screen's model, presenter and view. The model loads one user's details,
 * runs defriend on that user and changes follow state, and every call is keyed by the token. The
 * presenter methods take no arguments, so the view supplies the token, user id and follow inputs
 * through its getters.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.home.UserDetailInfo;

public class UserDetailContract {

    public interface IUserDetailModel{
       void getUserDetail(String token,String userId, OnHttpCallBack<UserDetailInfo>userDetailInfoOnHttpCallBack);
       void defriend(String token,String userId, OnHttpCallBack<CommonEmptyInfo>commonEmptyInfoOnHttpCallBack);
       /**
        * focusStr comes from the view's getFocusStr; isFocus selects the follow action.
        */
       void focus(String token,String focusStr,String isFocus, OnHttpCallBack<CommonEmptyInfo>commonEmptyInfoOnHttpCallBack);
    }

    public interface IUserDetailPresenter{
        void getUserDetail();
        void focus();
        void defriend();
    }

    public interface IUserDetailView{
        void showProgress();
        void hideProgress();
        void showData(UserDetailInfo userDetailInfo);
        void showInfo(String info);
        String getToken();
        String getUid();
        String getFocusStr();
        String isFocus();
        /**
         * The follow action has its own success and failure hooks in addition to the general
         * showInfo and showErrorMsg.
         */
        void focusSuc();
        void focusErr();
        void showErrorMsg(String errMsg);
    }
}
