package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;

/**
 * Contract for submitting a complaint about a given id with free text.
 */
public class ComplainContract {

    public interface IComplainView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getComplainId();

        String getContent();

        String getToken();

        String getUid();

        void showErrorMsg(String errorMsg);
    }

    public interface IComplainModel {
        /**
         * Arguments run token, userId, complainId, content; keep this order when calling it, since
         * all four are strings.
         */
        void complain(String token, String userId, String complainId, String content, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IComplainPresenter {
        void complain();
    }
}
