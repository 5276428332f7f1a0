/*
 * Defines the roles for the personal page: userShow fetches a PersonInfo for showUserInfo, and
 * update fetches an EnterStatusInfo of which the view receives only the DataBean part through
 * showEnter.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.mine.EnterStatusInfo;
import com.dravovan.timerenting.model.mine.PersonInfo;

public class MineContract {

    public interface IMineView{
        void showProgress();
        void hideProgress();

        void showUserInfo(PersonInfo personInfo);

        void showMsg(String msg);
        /**
         * Both model calls take only this token.
         */
        String getToken();

        void showError(String errorMsg);

        void showEnter(EnterStatusInfo.DataBean dataBean);
    }

    public interface IMineModel{
        void userShow(String token, OnHttpCallBack<PersonInfo> onHttpCallBack);

        void update(String token, OnHttpCallBack<EnterStatusInfo> onHttpCallBack);
    }

    public interface IMinePresenter{
        void userShow();

        void update();
    }
}
