/*
 * Drives the home screen by reading request parameters from the view, passing them to a HomeModel
 * it creates itself, and routing each asynchronous result back to the view. Both requests call
 * showProgress first and hideProgress in both the success and the failure callback, so either
 * reply clears the indicator before data or an error text reaches the view.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.HomeContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.HomeInfo;
import com.dravovan.timerenting.model.home.HomeModel;
import com.dravovan.timerenting.model.home.HomeMoreInfo;

public class HomePresenter implements HomeContract.IHomePresenter {

    /**
     * Created in the constructor and never replaced; the view is the only source of request
     * parameters.
     */
    private HomeContract.IHomeModel mHomelModel;
    private HomeContract.IHomeView mHomeView;

    public HomePresenter(HomeContract.IHomeView mHomeView) {
        this.mHomeView = mHomeView;
        mHomelModel = new HomeModel();
    }

    @Override
    public void getHome() {
        mHomeView.showProgress();
        // Token, location and type are read from the view when getHome runs, not when the
        // presenter was built, so the request reflects the view's current state.
        mHomelModel.getHome(mHomeView.getToken(), mHomeView.getLocation(), mHomeView.getType(), new OnHttpCallBack<HomeInfo>() {

            @Override
            public void onSuccessful(HomeInfo homeInfo) {
                mHomeView.hideProgress();
                mHomeView.showHomeData(homeInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mHomeView.hideProgress();
                mHomeView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getHomeMore() {
        mHomeView.showProgress();
        // Adds the view's unique id and page number to the home parameters; the int page number
        // becomes its decimal string, so page 3 is sent as "3". The presenter never advances the
        // page, so paging state stays with the view.
        mHomelModel.getHomeMore(mHomeView.getToken(), mHomeView.getLocation()
                , mHomeView.getType()
                , mHomeView.getUniqueId()
                , mHomeView.getPageNum() + ""
                , new OnHttpCallBack<HomeMoreInfo>() {

                    @Override
                    public void onSuccessful(HomeMoreInfo info) {
                        mHomeView.hideProgress();
                        mHomeView.showMore(info);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mHomeView.hideProgress();
                        mHomeView.showErrorMsg(errorMsg);
                    }
                });
    }
}
