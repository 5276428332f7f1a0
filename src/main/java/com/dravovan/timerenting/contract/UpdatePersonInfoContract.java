/*
 * Declares the profile-editing screen's model, presenter and view. The model loads a city list,
 * reads the current profile for a token and submits an edited profile, each through an
 * OnHttpCallBack. The presenter takes no arguments, so the view supplies the token and the edited
 * data.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.PersonInfo;
import com.dravovan.timerenting.model.mine.UpdatePersonInfo;
import com.dravovan.timerenting.model.user.CityInfo;

public class UpdatePersonInfoContract {

    public interface IUpdatePersonInfoModel{
       void getCity(OnHttpCallBack<CityInfo> cityInfoOnHttpCallBack);
       void userShow(String token,OnHttpCallBack<PersonInfo> personInfoOnHttpCallBack);
       /**
        * The edit is sent as UpdatePersonInfo.DataBean, the same type that the view's getData
        * returns, and the reply is the enclosing UpdatePersonInfo.
        */
       void updatePersonInfo(String token, UpdatePersonInfo.DataBean dataBean, OnHttpCallBack<UpdatePersonInfo> updatePersonInfoOnHttpCallBack);
    }

    public interface IUpdatePersonInfoPresenter{
        void getCity();
        void updatePersonInfo();
        void userShow();
    }

    public interface IUpdatePersonInfoView{
        void showProgress();
        void hideProgress();
        void showInfo(String msg);
        void showErrorMsg(String errMsg);
        String getToken();
        UpdatePersonInfo.DataBean getData();
        void back();
        void showCity(CityInfo cityInfo);
        void userShow(PersonInfo personInfo);
    }
}
