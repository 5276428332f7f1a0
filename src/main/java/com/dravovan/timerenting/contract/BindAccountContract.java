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
         * The presenter takes the token from the view.
         */
        void getBindAccountStatus(String token, OnHttpCallBack<BindAccountInfo> onHttpCallBack);

        /**
         * Takes token, type, user id and login data as plain strings; the success result carries no
         * payload.
         */
        void bindThreeLogin(String token, String type, String userId, String data, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IBindAccountPresenter {
        void getBindAccountStatus();

        void bindThreeLogin();
    }
}
