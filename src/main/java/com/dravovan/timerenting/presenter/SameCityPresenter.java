/*
 * Loads one page of same-city results: getSameCity reads the token, location, city id and page
 * number from the view and hands them to a SameCityModel built in the constructor. The callback
 * hides the progress indicator before showing the data or the error message.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.SameCityContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.SameCityInfo;
import com.dravovan.timerenting.model.home.SameCityModel;

public class SameCityPresenter implements SameCityContract.ISameCityPresenter {

    private SameCityContract.ISameCityView mSameCityView;
    private SameCityContract.ISameCityModel mSameCitylModel;

    public SameCityPresenter(SameCityContract.ISameCityView mSameCityView) {
        this.mSameCityView = mSameCityView;
        mSameCitylModel = new SameCityModel();
    }

    @Override
    public void getSameCity() {
        mSameCityView.showProgress();

        // All four arguments are read when the request starts; the page number is turned into a
        // string by concatenation, for example 2 becomes "2".
        mSameCitylModel.getSameCity(mSameCityView.getToken(), mSameCityView.getLocation(), mSameCityView.getCityId(), mSameCityView.getPageNum() + "",
                new OnHttpCallBack<SameCityInfo>() {
                    @Override
                    public void onSuccessful(SameCityInfo SameCityInfo) {
                        mSameCityView.hideProgress();
                        mSameCityView.showData(SameCityInfo);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mSameCityView.hideProgress();
                        mSameCityView.showErrorMsg(errorMsg);
                    }
                });

    }
}
