/*
 * Defines the roles for the defriend list: getDefriends fetches a DefriendListInfo for a token
 * into showDefriends, and defriend sends a token plus one second_uid, returning an empty result.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.DefriendListInfo;

public class DefriendContract {
    public interface IDefriendView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void showDefriends(DefriendListInfo defriendListInfo);

        /**
         * The id here is the only view value that can fill defriend's second_uid, because the
         * presenter methods take no arguments; getToken supplies the token that both model calls
         * take first.
         */
        String getUid();

        String getToken();

        void showError(String errorMsg);
    }

    public interface IDefriendModel {
        void getDefriends(String token, OnHttpCallBack<DefriendListInfo> onHttpCallBack);

        void defriend(String token, String second_uid, OnHttpCallBack<CommonEmptyInfo> onHttpCallBack);
    }

    public interface IDefriendPresenter {
        void getDefriends();

        void defriend();
    }
}
