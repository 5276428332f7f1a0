package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.NoticeInfo;

/**
 * Contract for showing the notice attached to one order.
 */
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
         * The order id comes first and the token second.
         */
        void getNoticeInfo(String orderId, String token, OnHttpCallBack<NoticeInfo> onHttpCallBack);
    }

    public interface INoticePresenter{
        void getNoticeInfo();
    }
}
