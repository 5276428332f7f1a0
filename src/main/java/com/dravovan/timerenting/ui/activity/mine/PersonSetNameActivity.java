/*
 * Edits the nickname passed in the "data" extra and saves it through UpdatePersonInfoPresenter.
 * The right-hand button rejects an empty trimmed text, showing the hint as the error; otherwise it
 * starts the update. The presenter takes the values from getData, and back returns the edited text
 * to the caller in the "data" extra with result code 200. PersonSetSignatureActivity reuses this
 * screen by overriding initData and getData.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.UpdatePersonInfoContract;
import com.dravovan.timerenting.model.mine.PersonInfo;
import com.dravovan.timerenting.model.mine.UpdatePersonInfo;
import com.dravovan.timerenting.model.user.CityInfo;
import com.dravovan.timerenting.presenter.UpdatePersonInfoPresenter;

/**
 * Edits the nickname given in the "data" extra, saves it and returns it with result code 200.
 */
public class PersonSetNameActivity extends BaseActivity implements UpdatePersonInfoContract.IUpdatePersonInfoView {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.et_content) EditText etContent;

    private UpdatePersonInfoPresenter updatePersonInfoPresenter;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The hint doubles as the error text, so a subclass that changes the hint in
                // initData gets a matching message.
                if (StringUtil.isEmpty(getText())) {
                    ToastUtils.ShowError(mActivity, etContent.getHint().toString());
                } else {
                    updatePersonInfoPresenter.updatePersonInfo();
                }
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
        tvTitle.setText("修改昵称");
        etContent.setHint("请输入昵称");
        // Prefills the field with the current value and puts the cursor at its end; without the
        // extra the field starts empty.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            etContent.setText(data);
            etContent.setSelection(data.length());
        }
        updatePersonInfoPresenter = new UpdatePersonInfoPresenter(this);
    }

    /**
     * Trimmed text, used both for the empty check and as the value saved and returned, so only
     * spaces count as empty.
     */
    protected String getText() {
        return etContent.getText().toString().trim();
    }

    @Override
    public UpdatePersonInfo.DataBean getData() {
        // The nickname goes in the first of the nine arguments, and every other field is sent as
        // an empty string.
        return new UpdatePersonInfo.DataBean(getText(), "", "", "", "", "", "", "", "");
    }

    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", getText());
        // The caller receives result code 200 with the saved text under "data".
        setResult(200, intent);
        finish();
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
    public void showInfo(String msg) {
        ToastUtils.ShowSucess(mActivity, msg);
    }

    @Override
    public void showErrorMsg(String errMsg) {
        ToastUtils.ShowError(mActivity, errMsg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    /**
     * Required by the shared update contract; this screen shows neither a city nor a profile, so
     * both callbacks do nothing.
     */
    @Override
    public void showCity(CityInfo cityInfo) {
    }

    @Override
    public void userShow(PersonInfo info) {
    }
}
