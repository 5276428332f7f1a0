/*
 * Lets the user pay an order's deposit, optionally offset by account balance, through WeChat Pay
 * or Alipay. initData saves the order id and asks OrderPayPresenter for the amounts, which come
 * back through showOrderPay to fill the labels. The pay button calls presenter.pay(), and the
 * getters below give the presenter the screen's state as strings. The reply lands in showPayInfo.
 * If no external payment is needed, the screen closes right away. Otherwise the WeChat SDK is
 * launched, or Alipay's payV2 runs on a worker thread and posts its result to mHandler, which
 * closes the order screens on success.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.OrderPayContract;
import com.dravovan.timerenting.model.order.OrderPayInfo;
import com.dravovan.timerenting.model.order.PayInfo;
import com.dravovan.timerenting.model.order.PayResult;
import com.dravovan.timerenting.presenter.OrderPayPresenter;

import java.util.Map;

/**
 * 支付诚意金
 */

public class DepositActivity extends BaseActivity implements OrderPayContract.IOrderPayView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_wechatpay)
    LinearLayout llWechatpay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.switch_balance)
    Switch switchBalance;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Starts as 3 (Alipay) in initData. The two payment rows reset it and keep only one row
     * selected, and getPayType sends it as a string.
     */
    private int payType;//2:微信   3:支付宝
    /**
     * Mirrors the balance switch. initData turns the switch on, so this starts as 1, and
     * getUseBalance sends it.
     */
    private int userBalance;//0：不使用 1:使用
    private OrderPayPresenter orderPayPresenter;
    private int orderId;
    /**
     * Holds the dialog created by showProgress so that hideProgress can close that same dialog.
     */
    private Dialog loadingDialog;
    /**
     * Tags the Message that carries the Alipay result map from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    public static DepositActivity instance = null;
    /**
     * Starts as an empty object and is replaced in showOrderPay by the loaded amounts, which the
     * balance switch listener reads later.
     */
    private OrderPayInfo orderPayInfo = new OrderPayInfo();

    /**
     * Picking a payment row only records the method and its highlight; nothing is charged until
     * tv_pay hands off to the presenter.
     */
    @OnClick({R.id.iv_back, R.id.ll_wechatpay, R.id.ll_alipay, R.id.tv_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_wechatpay:
                payType = 2;
                llWechatpay.setSelected(true);
                llAlipay.setSelected(false);
                break;
            case R.id.ll_alipay:
                payType = 3;
                llWechatpay.setSelected(false);
                llAlipay.setSelected(true);
                break;
            case R.id.tv_pay:
                orderPayPresenter.pay();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen of this kind may already hold the handle; only this one's is dropped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The static instance lets screens opened later close this one, until it is destroyed.
        instance = this;
        tvTitle.setText("支付诚意金");
        // Defaults to 0 when the caller passes no orderId. It is also stored as a string under
        // "orderId" in preferences, so it outlives this screen.
        orderId = getIntent().getIntExtra("orderId", 0);
        spUtil.putStringValue("orderId", orderId + "");
        orderPayPresenter = new OrderPayPresenter(this);
        // The amounts arrive through showOrderPay; until then orderPayInfo is the empty default.
        orderPayPresenter.getOrderPayInfo();
        // The switch is checked before the listener is attached, so this initial state does not
        // fire it, and userBalance is set to 1 by hand to match.
        switchBalance.setChecked(true);
        userBalance = 1;
        switchBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    userBalance = 1;
                    // Same amount-due rule as showOrderPay: with balance in use, the button shows
                    // payMoney minus balance, or 0.00 once balance is larger. For example,
                    // payMoney 50 with balance 20 gives 30, while balance 60 gives 0.00.
                    if (orderPayInfo.getData().getBalance() > orderPayInfo.getData().getPayMoney()) {
                        tvPay.setText("支付诚意金¥0.00");
                    } else {
                        tvPay.setText("支付诚意金¥" + (orderPayInfo.getData().getPayMoney() - orderPayInfo.getData().getBalance()));
                    }
                } else {
                    userBalance = 0;
                    // With balance switched off, the full payMoney is due.
                    tvPay.setText("支付诚意金¥" + orderPayInfo.getData().getPayMoney());
                }
            }
        });
        // Alipay (3) is preselected as the default method.
        payType = 3;
        llAlipay.setSelected(true);
        llWechatpay.setSelected(false);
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
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        // Returns an empty string when no token has been stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getOrderId() {
        return orderId + "";
    }

    @Override
    public String getPayType() {
        return payType + "";
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getUseBalance() {
        return userBalance + "";
    }

    @Override
    public void showPayInfo(final PayInfo info) {
        // isJumpToPay decides whether a payment SDK is opened at all. When it is false, nothing is
        // launched and the order is handled as already paid.
        if (info.getData().isJumpToPay()) {
            if (payType == 2) {
                //微信支付
                spUtil.putStringValue("orderNo", info.getData().getData().getOut_trade_no());
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
                msgApi.registerApp(Const.APP_ID);//TODO 设置自己的
                // Partner id, prepay id, nonce, timestamp and sign are copied from the server's
                // wechat block. appId is the same value registered above, and packageValue is the
                // fixed string the SDK expects.
                PayReq request = new PayReq();
                request.appId = Const.APP_ID;
                request.partnerId = info.getData().getWechat().getPartnerid();
                request.prepayId = info.getData().getWechat().getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = info.getData().getWechat().getNoncestr();
                request.timeStamp = info.getData().getWechat().getTimestamp();
                request.sign = info.getData().getWechat().getSign();
                msgApi.sendReq(request);
                spUtil.putIntValue("payFrom", 1);
            } else {
                //支付宝支付
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        //构造PayTask对象
                        PayTask alipay = new PayTask(DepositActivity.this);
                        //调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(info.getData().getAlipay(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result map goes back through mHandler because the toast,
                        // startActivity and finish() below must run on the main thread.
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            // publishType 1 (also the default when unset) means a published order: it shows the
            // success screen and closes the publish screen. Any other value closes the
            // private-order screen, when it was opened in this process.
            if (spUtil.getIntValue("publishType", 1) == 1) {
                startActivity(new Intent(mActivity, PaySuccessActivity.class));
                if (OrderPublishActivity.instance != null) OrderPublishActivity.instance.finish();
            } else {
                if (OrderPrivateActivity.instance != null) OrderPrivateActivity.instance.finish();
            }
            this.finish();
        }
    }

    @Override
    public void showOrderPay(OrderPayInfo info) {
        // The labels show the raw values, and the button text applies the amount-due rule assuming
        // balance is in use, matching the switch's initial state.
        tvMoney.setText("支付金额:¥" + info.getData().getPayMoney());
        tvBalance.setText("¥" + info.getData().getBalance());
        orderPayInfo = info;
        if (info.getData().getBalance() > info.getData().getPayMoney()) {
            tvPay.setText("支付诚意金¥0.00");
        } else {
            tvPay.setText("支付诚意金¥" + (info.getData().getPayMoney() - info.getData().getBalance()));
        }
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the main
     * thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 completes the flow, using the same publishType branching as
                    // showPayInfo. Every other status shows a failure toast and leaves this screen
                    // open so the user can pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (spUtil.getIntValue("publishType", 1) == 1) {
                            startActivity(new Intent(mActivity, PaySuccessActivity.class));
                            if (OrderPublishActivity.instance != null) OrderPublishActivity.instance.finish();
                        } else {
                            if (OrderPrivateActivity.instance != null) OrderPrivateActivity.instance.finish();
                        }
                        DepositActivity.this.finish();
                    } else {
                        ToastUtils.ShowError(mActivity, "支付失败");

                    }
                    break;
                }
                default:
                    break;
            }

        }
    };
}
