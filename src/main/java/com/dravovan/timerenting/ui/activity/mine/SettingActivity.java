/*
 * Sends feedback and signs the user out through LoginOutPresenter. The presenter reads the trimmed
 * feedback text and the stored token through the getters. toFinish removes the stored token and
 * user id and closes the screen.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.LoginOutContract;
import com.dravovan.timerenting.presenter.LoginOutPresenter;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;

/**
 * 设置: send feedback, and sign out (which forgets the stored token and user id).
 */
public class SettingActivity extends BaseActivity implements LoginOutContract.ILoginOutView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    private LoginOutPresenter loginOutPresenter;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.tv_logout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                loginOutPresenter.Feedback();
                break;
            case R.id.tv_logout:
                loginOutPresenter.LoginOut();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("设置");
        loginOutPresenter = new LoginOutPresenter(this);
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
    }

    @Override
    public void toFinish() {
        // With both keys removed, the getToken methods in these screens return their "" default
        // from now on.
        spUtil.remove("token");
        spUtil.remove("userId");
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getFeedback() {
        // Trimmed, so text made only of spaces is sent as an empty string.
        return etFeedback.getText().toString().trim();
    }
}
