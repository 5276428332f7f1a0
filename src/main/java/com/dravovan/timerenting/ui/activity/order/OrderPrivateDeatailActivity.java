/*
 * Detail screen for one private order, with one action button whose label decides what a tap does.
 * The order is reloaded through the presenter on every onResume, on pull-to-refresh and after any
 * action the presenter reports as successful. showOrderPrivate fills the views and lets
 * OrderButtonUtils set the button label from the order's status flags. A tap on the button then
 * switches on that label: it opens the deposit or remainder payment screen, or asks the presenter
 * to finish, remind or accept the order. Errors stop the refresh spinner and show a toast.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.OrderPrivateContract;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;
import com.dravovan.timerenting.presenter.OrderPrivatePresenter;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.OrderButtonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderPrivateDeatailActivity extends BaseActivity implements OrderPrivateContract.IOrderPrivateView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_item_skill)
    CircleImageView ivItemSkill;
    @BindView(R.id.iv_item_head)
    CircleImageView ivItemHead;
    @BindView(R.id.tv_item_skill_name)
    TextView tvItemSkillName;
    @BindView(R.id.tv_item_order_no)
    TextView tvItemOrderNo;
    @BindView(R.id.tv_item_location)
    TextView tvItemLocation;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.tv_item_duration)
    TextView tvItemDuration;
    @BindView(R.id.tv_item_fee)
    TextView tvItemFee;
    @BindView(R.id.tv_item_remark)
    TextView tvItemRemark;
    @BindView(R.id.tv_item_sign_up)
    TextView tvItemSignUp;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private Dialog loadingDialog;
    private int orderId;
    private OrderPrivatePresenter orderPrivatePresenter;
    /**
     * Empty bean until the first load replaces it, so tapping the head image before data arrives
     * passes this bean's default uid.
     */
    private OrderAnchorsInfo.DataBean.OrderInfoBean orderInfo = new OrderAnchorsInfo.DataBean.OrderInfoBean();
    private CommonDialog commonDialog;

    @OnClick({R.id.iv_back, R.id.iv_item_head, R.id.tv_item_sign_up})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_item_head:
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                // Opens the profile of the order's user, identified by the uid from the last
                // loaded order.
                intent.putExtra("userId", orderInfo.getUid());
                startActivity(intent);
                break;
            case R.id.tv_item_sign_up:
                // 按钮文字决定点击后的操作
                String str = tvItemSignUp.getText().toString().trim();
                // Labels not listed here fall through with no action, so the text set by
                // setPrivateButton must match these strings exactly.
                switch (str) {
                    case "支付定金":
                        Intent payIntent = new Intent(mActivity, DepositActivity.class);
                        payIntent.putExtra("orderId", orderId);
                        startActivity(payIntent);
                        // publishType 2 is recorded after the deposit screen is launched, with the
                        // same orderId passed as an extra.
                        spUtil.putIntValue("publishType",2);
                        break;
                    case "支付尾款":
                        Intent leftIntent = new Intent(mActivity, OrderPayLeftActivity.class);
                        leftIntent.putExtra("orderId", orderId);
                        startActivity(leftIntent);
                        break;
                    case "确认订单结束":
                        orderPrivatePresenter.finish();
                        break;
                    case "提醒订单结束":
                        orderPrivatePresenter.remind();
                        break;
                    case "是否接单":
                        // Accepting takes a confirmation: applyOrder runs only from the dialog's
                        // ok callback, and closing the dialog any other way changes nothing.
                        commonDialog = new CommonDialog(mActivity, "是否接单", "您有新的订单，是否接单？\n平台已经收到诚意金", "确定", "", false, new CommonDialog.OkListener() {
                            @Override
                            public void ok() {
                                orderPrivatePresenter.applyOrder();
                            }
                        });
                        commonDialog.show();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_private_detail;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("订单详情");
        refresh.setOnRefreshListener(this);
        // Order id from the intent, 0 when the extra is missing; it reaches the presenter as a
        // string through getOrderId.
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created once, on the first resume, and reused. Loading here rather than
        // in initData refreshes the order each time the screen returns, for example after a
        // payment screen closes.
        if (orderPrivatePresenter == null) {
            orderPrivatePresenter = new OrderPrivatePresenter(this);
        }
        orderPrivatePresenter.getOrderPrivate();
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
        // A successful action reloads the order first, so the button label moves on to the next
        // status.
        orderPrivatePresenter.getOrderPrivate();
        ToastUtils.ShowSucess(mActivity, info);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Stops the pull-to-refresh spinner, which would otherwise keep spinning after a failed
        // load.
        refresh.setRefreshing(false);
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
    public void showOrderPrivate(OrderAnchorsInfo info) {
        refresh.setRefreshing(false);
        // Kept for the head-image click, which needs the uid of the order currently shown.
        orderInfo = info.getData().getOrderInfo();
        Glide.with(mActivity).load(info.getData().getOrderInfo().getImgUrl()).into(ivItemSkill);
        Glide.with(mActivity).load(info.getData().getOrderInfo().getHeadimg()).into(ivItemHead);
        tvItemSkillName.setText(info.getData().getOrderInfo().getCategoryName());
        TextUtils.TextBold(tvItemSkillName);
        tvItemOrderNo.setText("订单ID：" + info.getData().getOrderInfo().getOutTradeNo());
        tvItemTime.setText(info.getData().getOrderInfo().getStartAt());
        tvItemLocation.setText(info.getData().getOrderInfo().getLocation());
        tvItemDuration.setText(info.getData().getOrderInfo().getDuration() + "小时");
        tvItemFee.setText(info.getData().getOrderInfo().getMoney() + "元");
        String remarks = "";
        // Joins remark names with " · ", for example A and B give "A · B". While the text is still
        // empty no separator is added, so an empty first name lets the next name start the text
        // without a leading dot.
        for (OrderAnchorsInfo.DataBean.OrderInfoBean.RemarksBean remarksBean : info.getData().getOrderInfo().getRemarks()) {
            if (StringUtil.isEmpty(remarks)) {
                remarks += remarksBean.getRemarkName();
            } else {
                remarks += " · " + remarksBean.getRemarkName();
            }
        }
        // With no remarks, or only empty names, a fixed placeholder is shown instead of a blank
        // field.
        if (StringUtil.isEmpty(remarks)) {
            tvItemRemark.setText("无");
        } else {
            tvItemRemark.setText(remarks);
        }

        // The button label is derived from order status, apply status, expiry and published flag;
        // that label alone drives the actions in OnClick.
        OrderButtonUtils.setPrivateButton(mActivity, tvItemSignUp, info.getData().getOrderInfo().getOrderStatus(),
                info.getData().getOrderInfo().getApplyStatus(), info.getData().getOrderInfo().getIsExpired(), info.getData().getOrderInfo().isIsPublished());

    }

    @Override
    public void onRefresh() {
        orderPrivatePresenter.getOrderPrivate();
    }
}
