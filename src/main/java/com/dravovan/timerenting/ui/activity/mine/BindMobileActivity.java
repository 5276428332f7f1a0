/*
 * Binds a mobile number with a verification code through BindMobilePresenter. The send button asks
 * the presenter for a code, and timeStart, part of the view contract, runs a 60-second countdown
 * on that button. The bind button asks the presenter to bind, which reads the number, code and
 * stored token through the getters. toNext reports success and closes the screen, and onDestroy
 * cancels any running countdown.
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
import com.dravovan.timerenting.contract.BindMobileContract;
import com.dravovan.timerenting.presenter.BindMobilePresenter;
import com.talvavel.commonutils.utils.CountDownTimerUtilsNew;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;

/**
 * 绑定手机号: send a code to the number (the button then counts down), and bind with the code.
 */
public class BindMobileActivity extends BaseActivity implements BindMobileContract.IBindMobileView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private BindMobilePresenter bindMobilePresenter;
    /**
     * Created anew on each timeStart and null until the first code request, which is why onDestroy
     * checks for null.
     */
    private CountDownTimerUtilsNew countDownTimer;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.tv_bind})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                bindMobilePresenter.getVerifyCode();
                break;
            case R.id.tv_bind:
                bindMobilePresenter.bind();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("绑定手机号");
        bindMobilePresenter = new BindMobilePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops ticking on tvSend once the
        // screen is being torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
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
    public void showMsg(String msg) {
        ToastUtils.ShowSucess(mActivity, msg);
    }

    @Override
    public String getMobile() {
        // Trimmed, so spaces around the typed number are not sent; getVerifyCode below trims the
        // code the same way.
        return etMobile.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }

    @Override
    public void toNext() {
        // Closing returns to the bind overview, whose onResume fetches the state again and shows
        // the new number.
        showMsg("绑定成功");
        finish();
    }

    @Override
    public void timeStart() {
        // 60000 ms in total with a 1000 ms step, i.e. a 60-second countdown that ticks once per
        // second on tvSend.
        countDownTimer = new CountDownTimerUtilsNew(tvSend, 60000, 1000);
        countDownTimer.start();
    }
}
