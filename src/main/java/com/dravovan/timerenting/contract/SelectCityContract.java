/*
 * Declares a city picker's model, presenter and view: a single request for all cities that needs
 * no input, whose CityCompareInfo result goes to showCity, with progress, info and error hooks on
 * the view.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.CityCompareInfo;

public class SelectCityContract {

    public interface ISelectCityModel{
        void getAllCity(OnHttpCallBack<CityCompareInfo>cityCompareInfoOnHttpCallBack);
    }

    public interface ISelectCityPresenter{
        void getAllCity();
    }

    public interface ISelectCityView{
        void showCity(CityCompareInfo cityCompareInfo);
        void showInfo(String msg);
        void showErrorMsg(String msg);
        void showProgress();
        void hideProgress();
    }


}
