/*
 * Declares a login flow as model, presenter and view. The model sends a user id and a data string,
 * gets back a LoginQuickInfo, and can store that result using a Context. The view supplies that
 * Context through getCurContext and has a toNext hook for moving on.
 */
package com.dravovan.timerenting.contract;

import android.content.Context;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.user.LoginQuickInfo;

public class TpLoginContract {

    public interface ILoginModel{
        void login(String userId, String data, OnHttpCallBack<LoginQuickInfo> loginQuickInfoOnHttpCallBack);
        void saveUserInfo(Context context, LoginQuickInfo loginQuickInfo);
    }

    public interface ILoginPresenter{
        void login();
    }

    public interface ILoginView{
        String getUserId();
        String getData();
        Context getCurContext();
        void showProgress();
        void hideProgress();
        void showInfo(String info);
        void toNext();
        void showErrorMsg(String msg);
    }
}
