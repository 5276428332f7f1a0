/*
 * Defines the roles for a paged message list of one type: the model takes token, type and page as
 * strings and returns a MessageListInfo for showMessages.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.message.MessageListInfo;

public class MessageListContract {

    public interface IMessageListView {
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        String getToken();

        String getType();

        /**
         * Gives an int, so it has to be turned into the page string the model takes, e.g. 1 as
         * "1".
         */
        int getPageNum();

        void showMessages(MessageListInfo messageListInfo);

        void showError(String errorMsg);
    }

    public interface IMessageListModel {
        void getMessages(String token, String type, String page, OnHttpCallBack<MessageListInfo> onHttpCallBack);
    }

    public interface IMessageListPresenter {
        void getMessages();
    }
}
