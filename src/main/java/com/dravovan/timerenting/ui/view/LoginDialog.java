/*
 * Dialog that signs the user in through a WeChat or QQ account. A tap starts that platform's
 * authorisation through ShareSDK, which reports the result back to this dialog. On success the
 * dialog keeps the platform's user id and its exported account data and shows a progress dialog.
 * It then asks TpLoginPresenter to log in, and the presenter reads those two values through
 * getUserId and getData. The presenter answers through hideProgress, toNext or showErrorMsg;
 * toNext shows a success toast and closes the dialog, and a failed or cancelled authorisation only
 * shows a toast.
 */
package com.dravovan.timerenting.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.contract.TpLoginContract;
import com.dravovan.timerenting.presenter.TpLoginPresenter;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;

import java.util.HashMap;

/**
 * Sign-in with WeChat or QQ: the platform authorises its account, then TpLoginPresenter signs in
 * with it on the server and stores the token. Closes when signed in.
 */
public class LoginDialog extends Dialog implements TpLoginContract.ILoginView, View.OnClickListener,
        PlatformActionListener {

    private TpLoginPresenter tpLoginPresenter;
    private Dialog loadingDialog;
    /**
     * Both fields are null until a platform reports a completed authorisation, so login must run
     * only after onComplete.
     */
    private String userId;
    private String data;

    public LoginDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Created last; the presenter gets this dialog as its view, with the content and listeners
        // already set up.
        tpLoginPresenter = new TpLoginPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                authorize(Wechat.NAME);
                break;
            case R.id.tv_qq:
                authorize(QQ.NAME);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void authorize(String name) {
        Platform platform = ShareSDK.getPlatform(getContext(), name);
        // This dialog is the listener, so onComplete, onError or onCancel runs once authorisation
        // ends.
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        userId = platform.getDb().getUserId();
        // Filled from the platform's stored account data, which is read only after authorisation
        // has completed.
        data = platform.getDb().exportData();
        // The progress dialog opens before the request, so hideProgress has a dialog to close.
        showProgress();
        tpLoginPresenter.login();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showErrorMsg("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showErrorMsg("取消授权");
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public Context getCurContext() {
        return getContext();
    }

    @Override
    public void showProgress() {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(getContext(), "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.ShowSucess(getContext(), info);
    }

    @Override
    public void toNext() {
        showInfo("登录成功");
        // The dialog closes only after the presenter reports success.
        dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(getContext(), msg);
    }
}
