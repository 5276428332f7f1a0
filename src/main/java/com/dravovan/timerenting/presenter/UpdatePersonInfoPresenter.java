/*
 * Backs the profile-editing screen with three calls on an UpdatePersonInfoModel created in the
 * constructor. userShow loads the current profile for display, getCity loads city data for the
 * view, and updatePersonInfo submits the view's data and, on success, shows a fixed confirmation
 * and calls back to leave the screen. Each callback hides progress before passing on its result or
 * sending the error message to showErrorMsg.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.UpdatePersonInfoContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.PersonInfo;
import com.dravovan.timerenting.model.mine.UpdatePersonInfo;
import com.dravovan.timerenting.model.mine.UpdatePersonInfoModel;
import com.dravovan.timerenting.model.user.CityInfo;

public class UpdatePersonInfoPresenter implements UpdatePersonInfoContract.IUpdatePersonInfoPresenter {

    private UpdatePersonInfoContract.IUpdatePersonInfoView mUpdatePersonInfoView;
    private UpdatePersonInfoContract.IUpdatePersonInfoModel mUpdatePersonInfolModel;

    public UpdatePersonInfoPresenter(UpdatePersonInfoContract.IUpdatePersonInfoView mUpdatePersonInfoView) {
        this.mUpdatePersonInfoView = mUpdatePersonInfoView;
        mUpdatePersonInfolModel = new UpdatePersonInfoModel();
    }

    @Override
    public void updatePersonInfo() {
        mUpdatePersonInfoView.showProgress();
        // getData supplies the edited fields; the returned UpdatePersonInfo is not used, since
        // success alone triggers the message and back.
        mUpdatePersonInfolModel.updatePersonInfo(mUpdatePersonInfoView.getToken(), mUpdatePersonInfoView.getData(), new OnHttpCallBack<UpdatePersonInfo>() {
            @Override
            public void onSuccessful(UpdatePersonInfo updatePersonInfo) {
                mUpdatePersonInfoView.hideProgress();
                // The confirmation is a fixed string, not the server's message, and back follows
                // it, so the user returns only after a successful save.
                mUpdatePersonInfoView.showInfo("修改成功");
                mUpdatePersonInfoView.back();
            }

            @Override
            public void onFaild(String errorMsg) {
                mUpdatePersonInfoView.hideProgress();
                mUpdatePersonInfoView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getCity() {
        // No token is sent, so the city data does not depend on the current user.
        mUpdatePersonInfolModel.getCity(new OnHttpCallBack<CityInfo>() {
            @Override
            public void onSuccessful(CityInfo cityInfo) {
                mUpdatePersonInfoView.hideProgress();
                mUpdatePersonInfoView.showCity(cityInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mUpdatePersonInfoView.hideProgress();
                mUpdatePersonInfoView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void userShow() {
        mUpdatePersonInfoView.showProgress();
        mUpdatePersonInfolModel.userShow(mUpdatePersonInfoView.getToken(), new OnHttpCallBack<PersonInfo>() {
            @Override
            public void onSuccessful(PersonInfo personInfo) {
                mUpdatePersonInfoView.hideProgress();
                mUpdatePersonInfoView.userShow(personInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mUpdatePersonInfoView.hideProgress();
                mUpdatePersonInfoView.showErrorMsg(errorMsg);
            }
        });
    }
}
