/*
 * Declares the model, presenter and view for reading and saving a wechat value. The model fetches
 * the stored WechatInfo for a token and saves a new string taken from the view's getWechat. The
 * save answers with a CommonEmptyInfo, and the view has progress, info and error hooks.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.WechatInfo;

public class WechatContract {

    public interface IWechatModel{
       void getWechat(String token, OnHttpCallBack<WechatInfo> wechatInfoOnHttpCallBack);
       void setWechat(String token,String wechat, OnHttpCallBack<CommonEmptyInfo> commonEmptyInfoOnHttpCallBack);
    }

    public interface IWechatPresenter{
        void getWechat();
        void setWechat();
    }

    public interface IWechatView{
        String getToken();
        String getWechat();
        void showProgress();
        void hideProgress();
        void showWechat(WechatInfo wechatInfo);
        void showError(String msg);
        void showInfo(String msg);
    }

}
