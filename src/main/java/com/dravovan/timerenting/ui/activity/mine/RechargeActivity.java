/*
 * Recharges the account. The user picks an amount from the options the server supplies and a
 * payment method, then pays through WeChat Pay or Alipay, and the recharge records are listed
 * below a page at a time. initData loads the options, and showRecharges then requests the first
 * page of records, so the two requests run one after the other. recharge() reads the pay type and
 * the selected option id through the view getters. toPay then either hands off to the WeChat SDK,
 * runs the Alipay PayTask on a worker thread whose result comes back through mHandler, or reports
 * success directly. Each of the three paths ends by reloading page 1 of the records.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.RechargeContract;
import com.dravovan.timerenting.model.mine.AccountRechargeInfo;
import com.dravovan.timerenting.model.mine.RechargeRecordInfo;
import com.dravovan.timerenting.model.order.PayInfo;
import com.dravovan.timerenting.model.order.PayResult;
import com.dravovan.timerenting.presenter.RechargePresenter;
import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值: pick an amount and WeChat Pay or Alipay, pay the way DepositActivity does; below, the
 * recharge records page by page.
 */
public class RechargeActivity extends BaseActivity implements RechargeContract.IRechargeView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R.id.tv_wechatpay)
    TextView tvWechatpay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * The what value that marks the Alipay result message posted from the worker thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Starts at Alipay; setPayType(3) in initData brings the two buttons in line with this value.
     */
    private int payType = 3;//2:微信   3:支付宝
    /**
     * Index of the chosen amount in options; reset to 0 whenever the options are replaced.
     */
    private int selected;
    private int pageNum = 1;
    private RechargePresenter rechargePresenter;
    private Dialog loadingDialog;
    private final List<AccountRechargeInfo.DataBean> options = new ArrayList<>();
    private final List<RechargeRecordInfo.DataBean> records = new ArrayList<>();
    private CommonAdapter<AccountRechargeInfo.DataBean> optionAdapter;
    private CommonAdapter<RechargeRecordInfo.DataBean> recordAdapter;

    @OnClick({R.id.iv_back, R.id.tv_wechatpay, R.id.tv_alipay, R.id.tv_pay, R.id.tv_more})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wechatpay:
                setPayType(2);
                break;
            case R.id.tv_alipay:
                setPayType(3);
                break;
            case R.id.tv_pay:
                // Written before the request starts, so the value is already stored when the
                // payment flow begins.
                spUtil.putIntValue("payFrom", 3);//充值
                rechargePresenter.recharge();
                break;
            case R.id.tv_more:
                // Raised before the request so getPageNum returns the next page, e.g. 1 becomes 2.
                pageNum += 1;
                rechargePresenter.getRechargeRecord();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("充值");
        setPayType(3);
        // Three amount options per row.
        rvOptions.setLayoutManager(new GridLayoutManager(mActivity, 3));
        optionAdapter = new CommonAdapter<AccountRechargeInfo.DataBean>(mActivity, R.layout.item_recharge_option, options) {
            @Override
            protected void convert(ViewHolder holder, AccountRechargeInfo.DataBean bean, int position) {
                String give = bean.getGive();
                // Shows the amount, plus a second line with the bonus when give is neither empty
                // nor "0", e.g. money 100 and give 10 show as "100元\n送10元".
                holder.setText(R.id.tv_option, bean.getMoney() + "元"
                        + (TextUtils.isEmpty(give) || "0".equals(give) ? "" : "\n送" + give + "元"));
                // Only the item at the selected index is marked, and its selected state sets its
                // look.
                holder.itemView.setSelected(position == selected);
            }
        };
        optionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selected = position;
                // A full refresh redraws both the previously selected item and the new one.
                optionAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvOptions.setAdapter(optionAdapter);
        rvRecords.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new CommonAdapter<RechargeRecordInfo.DataBean>(mActivity, R.layout.item_record, records) {
            @Override
            protected void convert(ViewHolder holder, RechargeRecordInfo.DataBean bean, int position) {
                holder.setText(R.id.tv_item_title, bean.getTitle());
                holder.setText(R.id.tv_item_money, bean.getMoney());
                holder.setText(R.id.tv_item_time, bean.getCreatedAt());
            }
        };
        rvRecords.setAdapter(recordAdapter);
        // The presenter must exist before getRecharge. Records are not requested here but in
        // showRecharges, once the options have arrived.
        rechargePresenter = new RechargePresenter(this);
        rechargePresenter.getRecharge();
    }

    private void setPayType(int type) {
        payType = type;
        tvWechatpay.setSelected(type == 2);
        tvAlipay.setSelected(type == 3);
    }

    /**
     * Page 1 makes showRechargeRecord clear the list before adding, so reloading replaces rather
     * than appends.
     */
    private void reloadRecords() {
        pageNum = 1;
        rechargePresenter.getRechargeRecord();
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
    public void showInfo(String res) {
        ToastUtils.ShowSucess(mActivity, res);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getPayType() {
        // Sent as text: "2" for WeChat Pay, "3" for Alipay.
        return payType + "";
    }

    @Override
    public String getOptionId() {
        // Empty string when there are no options; otherwise the chosen option's id as text.
        // selected stays in range because it is reset to 0 with each new list and only set from a
        // tapped position.
        return options.isEmpty() ? "" : options.get(selected).getPayOptionId() + "";
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void showRecharges(AccountRechargeInfo accountRechargeInfo) {
        options.clear();
        if (accountRechargeInfo.getData() != null) {
            options.addAll(accountRechargeInfo.getData());
        }
        // Reset because an old index could point past the end of a shorter new list.
        selected = 0;
        optionAdapter.notifyDataSetChanged();
        // one request at a time: the records follow the options
        reloadRecords();
    }

    @Override
    public void showRechargeRecord(RechargeRecordInfo rechargeInfo) {
        if (pageNum == 1) {
            records.clear();
        }
        List<RechargeRecordInfo.DataBean> data = rechargeInfo.getData();
        boolean more = data != null && data.size() > 0;
        if (more) {
            records.addAll(data);
        }
        // Same three states as the wallet list: 加载更多 after a non-empty page, 暂无充值记录 when there are
        // none at all, 没有更多了 after the last page.
        tvMore.setText(more ? "加载更多" : records.isEmpty() ? "暂无充值记录" : "没有更多了");
        tvMore.setEnabled(more);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void toPay(final PayInfo info) {
        // When no external payment is needed, the recharge is reported as done at once in the else
        // branch.
        if (info.getData().isJumpToPay()) {
            if (payType == 2) {
                //微信支付
                spUtil.putStringValue("orderNo", info.getData().getData().getOut_trade_no());
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
                // The SDK must be registered under the same APP_ID that the request carries.
                msgApi.registerApp(Const.APP_ID);
                PayReq request = new PayReq();
                request.appId = Const.APP_ID;
                request.partnerId = info.getData().getWechat().getPartnerid();
                request.prepayId = info.getData().getWechat().getPrepayid();
                // The WeChat Pay request takes this fixed package value; the partner id, prepay
                // id, nonce, timestamp and sign come from the server's prepay data.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = info.getData().getWechat().getNoncestr();
                request.timeStamp = info.getData().getWechat().getTimestamp();
                request.sign = info.getData().getWechat().getSign();
                msgApi.sendReq(request);
                // The reload happens right after sending, before this screen learns any WeChat
                // result.
                reloadRecords();
            } else {
                //支付宝支付
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> result = new PayTask(RechargeActivity.this).payV2(info.getData().getAlipay(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        } else {
            showInfo("充值成功");
            reloadRecords();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only the result status "9000" counts as success; any other status shows 支付失败.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showInfo("充值成功");
                } else {
                    showError("支付失败");
                }
                // Reloaded after success and failure alike.
                reloadRecords();
            }
        }
    };
}
