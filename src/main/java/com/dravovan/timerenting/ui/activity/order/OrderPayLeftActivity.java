/*
 * Screen for paying the remainder of an order, optionally drawing on the user's balance first,
 * through WeChat Pay or Alipay. initData stores the order id, creates the presenter and asks it
 * for the amounts, which come back in showOrderPay; the balance switch and the two method rows
 * only change fields that the view's getters expose. The pay button hands off to the presenter,
 * whose answer arrives in showPayInfo. That answer either sends a WeChat Pay request, runs
 * Alipay's payV2 on a worker thread and returns its result to mHandler on the main thread, or
 * closes the screen at once. On success both closing paths also close the order-select screen when
 * the flow began there.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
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
import com.dravovan.timerenting.presenter.OrderPayLeftPresenter;

import java.util.Map;

public class OrderPayLeftActivity extends BaseActivity implements OrderPayContract.IOrderPayView {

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
    private OrderPayLeftPresenter orderPayPresenter;
    private Dialog loadingDialog;
    // 2 = 微信支付, 3 = 支付宝
    private int payType;
    /**
     * Taken from the "orderId" intent extra, 0 when absent, and returned to the presenter as a
     * decimal string.
     */
    private int orderId;
    /**
     * Balance flag sent as "1" or "0": 1 while the balance switch is on, 0 when it is off.
     */
    private int userBalance;
    /**
     * Empty placeholder until showOrderPay replaces it with the loaded amounts; the switch
     * listener recomputes the label from whichever object is here.
     */
    private OrderPayInfo orderPayInfo = new OrderPayInfo();
    /**
     * Static handle to the open screen; onDestroy clears it.
     */
    public static OrderPayLeftActivity instance = null;
    /**
     * Tag on the Message carrying the Alipay result map, so that mHandler can pick it out by
     * msg.what.
     */
    private static final int SDK_PAY_FLAG = 1;

    @OnClick({R.id.iv_back, R.id.ll_wechatpay, R.id.ll_alipay, R.id.tv_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wechatpay:
                // The selected state of the two rows is always flipped together with payType, so
                // the highlighted row matches what getPayType reports.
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
                // Nothing is charged here; the presenter receives the current payType and balance
                // flag through this view's getters and answers in showPayInfo.
                orderPayPresenter.pay();
                break;
            default:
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
        tvTitle.setText("支付尾款");
        // Publishes this screen as the static handle; onDestroy clears it only if it still points
        // here.
        instance = this;
        orderId = getIntent().getIntExtra("orderId", 0);
        // Persists the id as text, for example 42 becomes "42", so it stays readable after this
        // screen is gone.
        spUtil.putStringValue("orderId",orderId+"");

        orderPayPresenter = new OrderPayLeftPresenter(this);
        orderPayPresenter.getOrderPayInfo();
        // The switch is checked and userBalance set to match before the listener is attached, so
        // the listener does not fire for this initial state.
        switchBalance.setChecked(true);
        userBalance = 1;
        switchBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    userBalance = 1;
                    // With the balance on, the label shows payMoney minus balance, or 0.00 when
                    // the balance is larger: payMoney 100 and balance 30 give 70, and balance 120
                    // gives 0.00. Equal amounts take the else branch and show the difference, 0.
                    if (orderPayInfo.getData().getBalance() > orderPayInfo.getData().getPayMoney()) {
                        tvPay.setText("支付尾款¥" + "0.00");
                    } else {
                        tvPay.setText("支付尾款¥" + (orderPayInfo.getData().getPayMoney() - orderPayInfo.getData().getBalance()));
                    }

                } else {
                    userBalance = 0;
                    tvPay.setText("支付尾款¥" + orderPayInfo.getData().getPayMoney());
                }
            }
        });
        // Alipay is the default method until the user taps the WeChat Pay row.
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
        // When the response does not ask to jump to a payment app, no external step follows, and
        // the else branch below closes the screen directly.
        if (info.getData().isJumpToPay()) {
            if (payType == 2) {
                // The WeChat trade number is saved before the request is sent, and payFrom is set
                // to 2 afterward. No result is handled on this screen for this path.
                spUtil.putStringValue("orderNo", info.getData().getData().getOut_trade_no());
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
                msgApi.registerApp(Const.APP_ID);
                PayReq request = new PayReq();
                request.appId = Const.APP_ID;
                request.partnerId = info.getData().getWechat().getPartnerid();
                request.prepayId = info.getData().getWechat().getPrepayid();
                // Fixed package value used by WeChat Pay app payments; the other fields come from
                // the server's signed prepay data and must be passed unchanged, or the signature
                // check fails.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = info.getData().getWechat().getNoncestr();
                request.timeStamp = info.getData().getWechat().getTimestamp();
                request.sign = info.getData().getWechat().getSign();
                msgApi.sendReq(request);
                spUtil.putIntValue("payFrom",2);
            } else {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OrderPayLeftActivity.this);
                        // payV2 blocks until the user leaves the Alipay flow. Its result map is
                        // posted to mHandler because finish and toasts must run on the main
                        // thread.
                        Map<String, String> result = alipay.payV2(info.getData().getAlipay(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            // When the flow began on the selection screen, that screen is closed too and the
            // anchors list is marked for reload.
            if (spUtil.getIntValue("fromSelect",0) == 1) {
                spUtil.putIntValue("fromSelect",0);
                OrderAnchorsActivity.isChange = 1;
                if (OrderSelectActivity.instance != null) OrderSelectActivity.instance.finish();
            }
            finish();
        }
    }

    @Override
    public void showOrderPay(OrderPayInfo info) {
        tvMoney.setText("支付金额:¥" + info.getData().getPayMoney());
        tvBalance.setText("¥" + info.getData().getBalance());
        this.orderPayInfo = info;
        if (info.getData().getBalance() > info.getData().getPayMoney()) {
            tvPay.setText("支付尾款¥" + "0.00");
        } else {
            tvPay.setText("支付尾款¥" + (info.getData().getPayMoney() - info.getData().getBalance()));
        }

    }

    /**
     * The field is initialised while the activity is being constructed on the main thread, so the
     * handler binds to the main looper and handleMessage runs there.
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
                    // Only status "9000" counts as success. The screen closes, and the same
                    // fromSelect cleanup as in showPayInfo's no-jump branch runs, in this path
                    // after finish.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        if (spUtil.getIntValue("fromSelect",0) == 1) {
                            spUtil.putIntValue("fromSelect",0);
                            OrderAnchorsActivity.isChange = 1;
                            if (OrderSelectActivity.instance != null) OrderSelectActivity.instance.finish();
                        }
                    } else {
                        // 非“9000”均提示支付失败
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
