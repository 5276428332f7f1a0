/*
 * Connects the 我的 screen's view to MineModel. userShow fetches the profile with a progress
 * indicator, and update fetches the entry status without one. Both read the token from the view at
 * call time, and every model reply goes back to the view as either data or an error message.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.MineContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.EnterStatusInfo;
import com.dravovan.timerenting.model.mine.MineModel;
import com.dravovan.timerenting.model.mine.PersonInfo;

/**
 * Presenter for the 我的 tab: the signed-in person's profile and their entry status.
 */
public class MinePresenter implements MineContract.IMinePresenter {

    private MineContract.IMineView mMineView;
    private MineContract.IMineModel mMineModel;

    /**
     * The presenter builds its own MineModel, so the view only supplies itself.
     */
    public MinePresenter(MineContract.IMineView mMineView) {
        this.mMineView = mMineView;
        mMineModel = new MineModel();
    }

    /**
     * showProgress is matched by hideProgress on both success and failure, so the indicator is
     * cleared whichever way the request ends.
     */
    @Override
    public void userShow() {
        mMineView.showProgress();
        mMineModel.userShow(mMineView.getToken(), new OnHttpCallBack<PersonInfo>() {
            @Override
            public void onSuccessful(PersonInfo personInfo) {
                mMineView.hideProgress();
                mMineView.showUserInfo(personInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mMineView.hideProgress();
                mMineView.showError(errorMsg);
            }
        });
    }

    /**
     * No progress indicator here. Only the data block of the reply reaches the view, so a null
     * data block is passed on as null.
     */
    @Override
    public void update() {
        mMineModel.update(mMineView.getToken(), new OnHttpCallBack<EnterStatusInfo>() {
            @Override
            public void onSuccessful(EnterStatusInfo enterStatusInfo) {
                mMineView.showEnter(enterStatusInfo.getData());
            }

            @Override
            public void onFaild(String errorMsg) {
                mMineView.showError(errorMsg);
            }
        });
    }
}
