/*
 * Defines the roles for the private order list plus three actions on one order: getMyPrivates
 * sends token, type and page and passes a MyPrivateInfo to showMyPrivates, while remind, finish
 * and apply each send the token and the id from getOrderId and return an empty result.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.MyPrivateInfo;

public class MyPrivateContract {
    public interface IMyPrivateView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getType();

        void showMyPrivates(MyPrivateInfo myPrivateInfo);

        void showErrorMsg(String errorMsg);

        /**
         * The int page has to be turned into the string getMyPrivates takes, e.g. 4 as "4".
         */
        int getPageNum();

        String getOrderId();
    }

    public interface IMyPrivateModel{
        void getMyPrivates(String token, String type, String page, OnHttpCallBack<MyPrivateInfo> onHttpCallBack);

        /**
         * Here the token comes before the order id, as in OrderPrivateContract.
         */
        void remind(String token, String orid, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        void finish(String token, String orid, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        /**
         * Has the same parameters and result type as remind and finish, so only the presenter
         * method that is called tells the three apart.
         */
        void apply(String token, String orid, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IMyPrivatePresenter{
        void getMyPrivates();

        void remind();

        void finish();

        void apply();
    }
}
