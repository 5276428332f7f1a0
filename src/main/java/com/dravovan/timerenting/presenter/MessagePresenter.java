/*
 * Fetches the user's messages and unread count through a MessageModel and forwards each result or
 * error to the view. Neither request calls showProgress or hideProgress, and both failures go
 * through the same showError method.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.MessageContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.message.MessageInfo;
import com.dravovan.timerenting.model.message.MessageModel;
import com.dravovan.timerenting.model.message.MsgUnreadInfo;

public class MessagePresenter implements MessageContract.IMessagePresenter {

    private MessageContract.IMessageModel mMessageModel;
    private MessageContract.IMessageView mMessageView;

    public MessagePresenter(MessageContract.IMessageView mMessageView) {
        this.mMessageView = mMessageView;
        mMessageModel = new MessageModel();
    }

    @Override
    public void getMessages() {
        // Only the token is sent; the callback hands the MessageInfo to the view without
        // inspecting it.
        mMessageModel.getMessages(mMessageView.getToken(), new OnHttpCallBack<MessageInfo>() {

            @Override
            public void onSuccessful(MessageInfo messageInfo) {
                mMessageView.showMessages(messageInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mMessageView.showError(errorMsg);
            }
        });
    }

    @Override
    public void getMsgUnread() {
        // Shares no state with getMessages, so the two requests may be made in any order, and each
        // reports success to its own view method.
        mMessageModel.getMsgUnread(mMessageView.getToken(), new OnHttpCallBack<MsgUnreadInfo>() {

            @Override
            public void onSuccessful(MsgUnreadInfo info) {
                mMessageView.showMsgUnread(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mMessageView.showError(errorMsg);
            }
        });
    }
}
