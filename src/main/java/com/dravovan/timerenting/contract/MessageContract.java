/*
 * Defines the roles for the message page: two token-only model calls, one returning MessageInfo
 * for showMessages and one returning MsgUnreadInfo for showMsgUnread, neither taking any input
 * from the other, with showError as the view's error hook.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.message.MessageInfo;
import com.dravovan.timerenting.model.message.MsgUnreadInfo;

public class MessageContract {
    public interface IMessageView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        void showMessages(MessageInfo messageInfo);

        void showMsgUnread(MsgUnreadInfo msgUnreadInfo);

        void showError(String errorMsg);
    }

    public interface IMessageModel {
        void getMessages(String token, OnHttpCallBack<MessageInfo> onHttpCallBack);

        void getMsgUnread(String token, OnHttpCallBack<MsgUnreadInfo> onHttpCallBack);
    }

    public interface IMessagePresenter {
        void getMessages();

        void getMsgUnread();
    }
}
