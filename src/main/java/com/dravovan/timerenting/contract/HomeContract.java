package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.HomeInfo;
import com.dravovan.timerenting.model.home.HomeMoreInfo;

/**
 * Contract for the home feed, first screen plus pages loaded later.
 */
public class HomeContract {
    public interface IHomeView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void showHomeData(HomeInfo homeInfo);


        String getLocation();

        String getUniqueId();

        int getPageNum();

        void showMsg(String msg);

        void showErrorMsg(String errorMsg);

        void showMore(HomeMoreInfo homeMoreInfo);

        String getToken();

        String getType();
    }

    public interface IHomeModel{
        /**
         * Takes the token, location and type; the result goes to showHomeData.
         */
        void getHome(String token, String location, String type, OnHttpCallBack<HomeInfo> onHttpCallBack);

        /**
         * Adds the unique id and page; the result goes to showMore, not showHomeData.
         */
        void getHomeMore(String token, String location, String type, String unique_id, String page, OnHttpCallBack<HomeMoreInfo> onHttpCallBack);
    }

    public interface IHomePresenter{
        void getHome();

        void getHomeMore();
    }
}
