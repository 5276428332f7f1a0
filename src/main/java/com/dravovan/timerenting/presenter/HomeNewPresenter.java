/*
 * Loads the home feed for a home view. getHome shows progress, gathers location, show-top flag,
 * unique id and page number from the view, and asks a HomeNewModel created in the constructor. The
 * callback then hides progress and passes the data to showHomeData or the error text to
 * showErrorMsg.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.HomeNewContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.HomeNewInfo;
import com.dravovan.timerenting.model.home.HomeNewModel;

public class HomeNewPresenter implements HomeNewContract.IHomeNewPresenter{

    private HomeNewContract.IHomeNewView mHomeNewView;
    private HomeNewContract.IHomeNewModel mHomelNewModel;

    public HomeNewPresenter(HomeNewContract.IHomeNewView view) {
        this.mHomeNewView = view;
        mHomelNewModel = new HomeNewModel();
    }

    @Override
    public void getHome() {
        mHomeNewView.showProgress();
        // The page number is concatenated into a string; for example, page 3 becomes "3". The
        // other values are passed in the order the model expects.
        mHomelNewModel.getHome(mHomeNewView.getLocation(),mHomeNewView.getShowTop(),mHomeNewView.getUniqueId(),mHomeNewView.getPageNum()+"", new OnHttpCallBack<HomeNewInfo>() {
            @Override
            public void onSuccessful(HomeNewInfo homeInfo) {
                mHomeNewView.hideProgress();
                mHomeNewView.showHomeData(homeInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mHomeNewView.hideProgress();
                mHomeNewView.showErrorMsg(errorMsg);
            }
        });
    }
}
