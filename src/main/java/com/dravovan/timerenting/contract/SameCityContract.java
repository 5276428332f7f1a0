/*
 * Declares the model, presenter and view for a paged same-city listing; the presenter's one
 * argument-free method leaves all the model's inputs to the view's getters.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.SameCityInfo;

public class SameCityContract {

    public interface ISameCityModel{
        void getSameCity(String token, String location, String cityId, String currentPage, OnHttpCallBack<SameCityInfo> sameCityInfoOnHttpCallBack);
    }

    public interface ISameCityPresenter{
        void getSameCity();
    }

    public interface ISameCityView{
        void showProgress();
        void hideProgress();
        void showInfo(String res);
        void showErrorMsg(String errMsg);
        String getToken();
        String getCityId();
        String getLocation();
        /**
         * Returns an int, while the model's currentPage parameter is a String, so the value must
         * be converted.
         */
        int getPageNum();
        void showData(SameCityInfo sameCityInfo);
    }

}
