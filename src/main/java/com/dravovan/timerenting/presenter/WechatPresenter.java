/*
 * Links the WeChat settings view to WechatModel. getWechat loads the saved WeChat number and
 * setWechat saves the typed one. Both read the token from the view when called and show a progress
 * indicator. The indicator is hidden on every reply before data, a success note or an error
 * appears.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.WechatContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.WechatInfo;
import com.dravovan.timerenting.model.mine.WechatModel;

/**
 * Presenter for the person's WeChat number: loads the saved one and saves what the person typed.
 */
public class WechatPresenter implements WechatContract.IWechatPresenter {

    private WechatContract.IWechatView mWechatView;
    private WechatContract.IWechatModel mWechatModel;

    /**
     * The model is created here, so the view only has to pass itself in.
     */
    public WechatPresenter(WechatContract.IWechatView mWechatView) {
        this.mWechatView = mWechatView;
        mWechatModel = new WechatModel();
    }

    /**
     * The loaded reply goes to showWechat whole, leaving the view to unpack it.
     */
    @Override
    public void getWechat() {
        mWechatView.showProgress();
        mWechatModel.getWechat(mWechatView.getToken(), new OnHttpCallBack<WechatInfo>() {
            @Override
            public void onSuccessful(WechatInfo wechatInfo) {
                mWechatView.hideProgress();
                mWechatView.showWechat(wechatInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mWechatView.hideProgress();
                mWechatView.showError(errorMsg);
            }
        });
    }

    /**
     * The typed value is read from the view at call time and sent without local checks. Rejecting
     * a blank value is left to the server's status_code.
     */
    @Override
    public void setWechat() {
        mWechatView.showProgress();
        mWechatModel.setWechat(mWechatView.getToken(), mWechatView.getWechat(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mWechatView.hideProgress();
                mWechatView.showInfo("保存成功");
            }

            // Failure hides the indicator and shows the model's message, leaving the typed value
            // in the view so it can be saved again.
            @Override
            public void onFaild(String errorMsg) {
                mWechatView.hideProgress();
                mWechatView.showError(errorMsg);
            }
        });
    }
}
