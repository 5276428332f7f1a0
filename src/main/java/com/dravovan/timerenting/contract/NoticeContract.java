/*
 * Defines the roles for loading the notice of one order: the model sends the token and order id
 * from the view and returns a NoticeInfo for showNotice.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.NoticeInfo;

public class NoticeContract {

    public interface INoticeView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getOrderId();

        void showNotice(NoticeInfo noticeInfo);

        void showErrorMsg(String errorMsg);
    }

    public interface INoticeModel{
        /**
         * The token comes first and the order id second.
         */
        void getNoticeInfo(String token, String orderId, OnHttpCallBack<NoticeInfo> onHttpCallBack);
    }

    public interface INoticePresenter{
        /**
         * Takes no arguments, so both strings have to come from the view's getters.
         */
        void getNoticeInfo();
    }
}
