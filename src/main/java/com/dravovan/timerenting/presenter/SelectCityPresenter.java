/*
 * Fetches the complete city list for city selection: getAllCity calls a SelectCityModel created in
 * the constructor with no token or other view input. The callback hides the progress indicator
 * before passing the CityCompareInfo to showCity or the message to showErrorMsg.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.SelectCityContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.CityCompareInfo;
import com.dravovan.timerenting.model.home.SelectCityModel;

public class SelectCityPresenter implements SelectCityContract.ISelectCityPresenter {

    private SelectCityContract.ISelectCityView mSelectCityView;
    private SelectCityContract.ISelectCityModel mSelectCitylModel;

    public SelectCityPresenter(SelectCityContract.ISelectCityView mSelectCityView) {
        this.mSelectCityView = mSelectCityView;
        mSelectCitylModel = new SelectCityModel();
    }

    @Override
    public void getAllCity() {
        mSelectCityView.showProgress();
        // The request takes only the callback, so its result does not depend on any view state.
        mSelectCitylModel.getAllCity(new OnHttpCallBack<CityCompareInfo>() {
            @Override
            public void onSuccessful(CityCompareInfo cityCompareInfo) {
                mSelectCityView.hideProgress();
                mSelectCityView.showCity(cityCompareInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mSelectCityView.hideProgress();
                mSelectCityView.showErrorMsg(errorMsg);
            }
        });
    }
}
