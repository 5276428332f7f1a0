/*
 * Shows whether WeChat, QQ and a mobile number are bound, and binds a platform through ShareSDK
 * authorisation. A tap on an unbound platform row starts authorisation. onComplete then stores the
 * platform name, user id and exported data in fields, and getType, getPlatformUserId and getData
 * hand them out when bindThreeLogin runs. The bind state is fetched on every onResume and again
 * after a successful bind in showInfo. showBindStatus keeps it in bindData, which the click
 * handler checks. The mobile row only opens BindMobileActivity, and the screen refreshes through
 * onResume when the user comes back.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.BindAccountContract;
import com.dravovan.timerenting.model.user.BindAccountInfo;
import com.dravovan.timerenting.presenter.BindAccountPresenter;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtils;

import java.util.HashMap;

/**
 * 账号绑定: shows whether WeChat, QQ and a mobile number are bound; an unbound platform is bound
 * by authorising it, the mobile row opens BindMobileActivity.
 */
public class BindAccountActivity extends BaseActivity implements BindAccountContract.IBindAccountView,
        PlatformActionListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wechat_state)
    TextView tvWechatState;
    @BindView(R.id.tv_qq_state)
    TextView tvQqState;
    @BindView(R.id.tv_mobile_state)
    TextView tvMobileState;
    private BindAccountPresenter bindAccountPresenter;
    /**
     * Null until the first showBindStatus call; while it is null, a tap on WeChat or QQ counts as
     * unbound and starts authorisation.
     */
    private BindAccountInfo.DataBean bindData;
    private Dialog loadingDialog;
    /**
     * Set in onComplete before bindThreeLogin is called, so the getters below return the platform
     * just authorised; all three are null before any authorisation.
     */
    private String type, userId, data;

    @OnClick({R.id.iv_back, R.id.ll_wechat, R.id.ll_qq, R.id.ll_mobile})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wechat:
                // Only a value of 1 counts as bound; any other value, or no state yet, starts
                // authorisation.
                bind(Wechat.NAME, bindData != null && bindData.getWechat() == 1);
                break;
            case R.id.ll_qq:
                bind(QQ.NAME, bindData != null && bindData.getQq() == 1);
                break;
            case R.id.ll_mobile:
                startActivity(new Intent(mActivity, BindMobileActivity.class));
                break;
        }
    }

    /**
     * A bound platform only gets a toast. Otherwise this activity is set as listener before
     * authorize(), so the outcome arrives in onComplete, onError or onCancel.
     */
    private void bind(String name, boolean bound) {
        if (bound) {
            ToastUtils.ShowSucess(mActivity, "已绑定");
            return;
        }
        Platform platform = ShareSDK.getPlatform(mActivity, name);
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("账号绑定");
        bindAccountPresenter = new BindAccountPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a number bound in BindMobileActivity shows as soon as the user
        // returns.
        bindAccountPresenter.getBindAccountStatus();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        type = platform.getName();
        userId = platform.getDb().getUserId();
        data = platform.getDb().exportData();
        showProgress();
        // The three fields above are set first because the bind request takes its values from
        // getType, getPlatformUserId and getData.
        bindAccountPresenter.bindThreeLogin();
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
    public void showProgress() {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.ShowSucess(mActivity, info);
        // After a success message the status is fetched again, so the row just bound changes to
        // 已绑定.
        bindAccountPresenter.getBindAccountStatus();
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public String getPlatformUserId() {
        return userId;
    }

    @Override
    public void showBindStatus(BindAccountInfo info) {
        bindData = info.getData();
        // bindData has already been overwritten with null here, so later taps treat both platforms
        // as unbound while the labels keep their previous text.
        if (bindData == null) {
            return;
        }
        tvWechatState.setText(bindData.getWechat() == 1 ? "已绑定" : "未绑定");
        tvQqState.setText(bindData.getQq() == 1 ? "已绑定" : "未绑定");
        // An empty mobile shows 未绑定; otherwise the number itself is shown in place of a state.
        tvMobileState.setText(StringUtil.isEmpty(bindData.getMobile()) ? "未绑定" : bindData.getMobile());
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }
}
