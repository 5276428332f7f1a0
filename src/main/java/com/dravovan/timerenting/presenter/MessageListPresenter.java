/*
 * Loads one page of messages of a given type through a MessageListModel and passes the page or an
 * error back to the view, with progress shown while the request is outstanding and hidden in both
 * callbacks.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.MessageListContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.message.MessageListInfo;
import com.dravovan.timerenting.model.message.MessageListModel;

public class MessageListPresenter implements MessageListContract.IMessageListPresenter {

    private MessageListContract.IMessageListModel mMessageModel;
    private MessageListContract.IMessageListView mMessageView;

    public MessageListPresenter(MessageListContract.IMessageListView mMessageView) {
        this.mMessageView = mMessageView;
        mMessageModel = new MessageListModel();
    }

    @Override
    public void getMessages() {
        mMessageView.showProgress();
        // The view's int page number is sent as a string, so page 1 becomes "1"; the presenter
        // keeps no paging state, so each call fetches whatever page the view reports.
        mMessageModel.getMessages(mMessageView.getToken(), mMessageView.getType()
                , mMessageView.getPageNum() + ""
                , new OnHttpCallBack<MessageListInfo>() {

                    @Override
                    public void onSuccessful(MessageListInfo messageInfo) {
                        mMessageView.hideProgress();
                        mMessageView.showMessages(messageInfo);
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mMessageView.hideProgress();
                        // Progress is hidden before the error is shown, so the view is not left in
                        // a loading state after a failure.
                        mMessageView.showError(errorMsg);
                    }
                });
    }
}
