/*
 * Defines the roles for a paged fans list and a focus call: getFans sends token, page and type and
 * the FansInfo goes to showInfo, while focus sends token, focus string and isFocus, and the view
 * has separate focusSuc and focusErr hooks.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.FansInfo;

public class FansContract {

    public interface IFansView{
        void focusErr();
        void showMsg(String msg);
        void focusSuc();
        void showProgress();

        void hideProgress();

        void showInfo(FansInfo fansInfo);

        String getFocusStr();

        String getType();

        /**
         * Returns an int, but getFans takes page as a String, so it has to be turned into text,
         * e.g. 2 as "2".
         */
        int getPageNum();

        void showErrorMsg(String errorMsg);

        String getToken();

        String isFocus();
    }

    public interface IFansModel{
        void getFans(String token, String page, String type, OnHttpCallBack<FansInfo> onHttpCallBack);

        void focus(String token, String focusStr, String isFocus, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);

    }

    public interface IFansPresenter{
        void getFans();

        void focus();
    }

}
