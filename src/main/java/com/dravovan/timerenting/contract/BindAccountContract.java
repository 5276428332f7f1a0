package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.user.BindAccountInfo;

/**
 * Contract for reading and changing which third-party accounts are bound to the user.
 */
public class BindAccountContract {
    public interface IBindAccountView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getData();

        String getPlatformUserId();

        void showBindStatus(BindAccountInfo info);

        String getType();

        String getToken();

        void showErrorMsg(String errorMsg);
    }

    public interface IBindAccountModel {
        /**
         * The presenter takes the id from the view, where the method is named getPlatformUserId.
         */
        void getBindAccountStatus(String userId, OnHttpCallBack<BindAccountInfo> onHttpCallBack);

        /**
         * Takes nickname, pid, type and token as plain strings; the success result carries no
         * payload.
         */
        void bindThreeLogin(String nickname, String pid, String type, String token, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IBindAccountPresenter {
        void getBindAccountStatus();

        void bindThreeLogin();
    }
}
