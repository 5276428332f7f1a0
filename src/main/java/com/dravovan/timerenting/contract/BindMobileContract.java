/*
 * Defines the roles for binding a mobile number: the model can fetch a VerifyCodeInfo for a
 * mobile, and bind sends token, mobile and code with an empty result, while the view offers
 * timeStart and toNext hooks.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.user.VerifyCodeInfo;

public class BindMobileContract {

    public interface IBindMobileView{
        void showProgress();

        void hideProgress();

        void showMsg(String msg);

        String getMobile();

        /**
         * Returns a code as a String, unlike the model's method of the same name, which takes a
         * mobile and reports a VerifyCodeInfo through its callback.
         */
        String getVerifyCode();

        String getToken();

        void showError(String errorMsg);

        void toNext();

        void timeStart();
    }

    public interface IBindMobileModel{
        void getVerifyCode(String mobile, OnHttpCallBack<VerifyCodeInfo> callBack);

        void bind(String token, String mobile, String code, OnHttpCallBack<CommonEmptyInfo> callBack);
    }

    public interface IBindMobilePresenter{
        void getVerifyCode();

        void bind();
    }
}
