/*
 * Defines the roles for loading the new home feed in a single model call that takes location,
 * show_top, id and page as strings and returns a HomeNewInfo for showHomeData.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.HomeNewInfo;

public class HomeNewContract {

    public interface IHomeNewView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void showHomeData(HomeNewInfo homeNewInfo);


        String getLocation();

        String getUniqueId();

        String getShowTop();

        int getPageNum();

        void showErrorMsg(String errorMsg);
    }

    public interface IHomeNewModel {
        /**
         * The view's getUniqueId is what can fill id here, and getPageNum's int has to become the
         * page string, e.g. 3 as "3".
         */
        void getHome(String location, String show_top, String id, String page, OnHttpCallBack<HomeNewInfo> onHttpCallBack);
    }

    public interface IHomeNewPresenter {
        void getHome();
    }
}
