/*
 * Defines the roles for two token-based calls that both return an empty result, LoginOut and
 * Feedback; the view supplies the token and the feedback text and has a toFinish hook.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;

public class LoginOutContract {
    public interface ILoginOutView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void toFinish();

        void showErrorMsg(String errorMsg);

        String getToken();

        String getFeedback();
    }

    public interface ILoginOutModel {
        /**
         * Needs only the token and has no parameter for feedback, so getFeedback matters to
         * Feedback alone.
         */
        void LoginOut(String token, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        /**
         * The token goes first and the feedback text second, as in most models here.
         */
        void Feedback(String token, String feedback, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface ILoginOutPresenter {
        void LoginOut();

        void Feedback();
    }
}
