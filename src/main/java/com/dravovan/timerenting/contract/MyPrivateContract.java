package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.MyPrivateInfo;

/**
 * Contract for private orders: list, remind, finish and apply.
 */
public class MyPrivateContract {
    public interface IMyPrivateView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getType();

        void showMyPrivates(MyPrivateInfo myPrivateInfo);

        void showErrorMsg(String errorMsg);

        int getPageNum();

        String getOrderId();
    }

    public interface IMyPrivateModel{
        void getMyPrivates(String token, String type, String page, OnHttpCallBack<MyPrivateInfo> onHttpCallBack);

        /**
         * Here the order id comes before the token, unlike OrderPrivateContract, which puts the
         * token first; keep each model's own order.
         */
        void remind(String orid, String token, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        void finish(String orid, String token, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

        /**
         * apply returns an empty result, unlike applyOrder in OrderContract.
         */
        void apply(String orid, String token, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IMyPrivatePresenter{
        void getMyPrivates();

        void remind();

        void finish();

        void apply();
    }
}
