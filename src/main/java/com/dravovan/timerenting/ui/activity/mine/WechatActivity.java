/*
 * Edits the person's WeChat number in a single text field, reusing a shared settings layout.
 * initData asks the presenter for the saved number, and showWechat fills the field and puts the
 * cursor at its end. The save button makes the presenter read getToken and getWechat back from
 * this view, and a success message closes the screen.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.WechatContract;
import com.dravovan.timerenting.model.mine.WechatInfo;
import com.dravovan.timerenting.presenter.WechatPresenter;

/**
 * Shows the person's saved WeChat number and saves the one typed.
 */
public class WechatActivity extends BaseActivity implements WechatContract.IWechatView {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.et_content) EditText etContent;

    private WechatPresenter wechatPresenter;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                wechatPresenter.setWechat();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_set;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("微信号");
        // The layout is shared with other settings screens, so the title and the hint are set
        // here.
        etContent.setHint("请输入微信号");
        wechatPresenter = new WechatPresenter(this);
        wechatPresenter.getWechat();
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getWechat() {
        // Leading and trailing spaces are dropped, so input made only of spaces is sent as an
        // empty string.
        return etContent.getText().toString().trim();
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
    public void showWechat(WechatInfo wechatInfo) {
        // Expects every response to carry a data object; only a null number is skipped, which
        // leaves the field as it was.
        String wechat = wechatInfo.getData().getWechatNum();
        if (wechat != null) {
            etContent.setText(wechat);
            // Moves the cursor after the loaded text so that typing adds to the end.
            etContent.setSelection(wechat.length());
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public void showInfo(String msg) {
        ToastUtils.ShowSucess(mActivity, msg);
        // The screen closes only on success; after an error it stays open so the entry can be
        // corrected.
        finish();
    }
}
