/*
 * Shows one order's details as a list header above the users who have applied for it, and runs the
 * order's next step from a single button whose label decides the action. initData reads the order
 * id from the intent and asks the presenter for data. The presenter calls back into
 * showOrderAnchors, showErrorMsg, showInfo and showApplyType, and reads the token and order id
 * through getToken and getOrderId. The users list backs the adapter and is filled by
 * showOrderAnchors, which appends, so pull-to-refresh, onResume with isChange set, showInfo and a
 * successful apply all clear it before asking for data again. The first response builds the
 * adapter, header and click handlers once; later responses reuse them.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.OrderAnchorsContract;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;
import com.dravovan.timerenting.presenter.OrderAnchorsPresenter;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.ui.view.OrderButtonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

//订单详情
public class OrderAnchorsActivity extends BaseActivity implements OrderAnchorsContract.IOrderAnchorsView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_anchors)
    RecyclerView rvAnchors;

    /**
     * Created in initData, so every callback and reload below needs initData to have run first.
     */
    private OrderAnchorsPresenter orderAnchorsPresenter;
    private LinearLayoutManager layoutManager;
    private CommonAdapter<OrderAnchorsInfo.DataBean.UserListBean> adapter;
    /**
     * The same list instance is handed to the CommonAdapter, so clearing or filling it changes the
     * rows; it must never be replaced by a new list.
     */
    private List<OrderAnchorsInfo.DataBean.UserListBean> users = new ArrayList<>();
    /**
     * Wraps the adapter so the order header sits at position 0; null until the first response
     * arrives, which is why onResume and onRefresh check it before notifying.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Defaults to 0 when the intent carries no "orderId" extra, and then getOrderId sends "0".
     */
    private int orderId;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Each showProgress call makes a new dialog and overwrites this field, so hideProgress closes
     * only the most recent one.
     */
    private Dialog loadingDialog;
    /**
     * Header views kept as fields because later responses update them without rebuilding the
     * header.
     */
    private TextView tvSignUp;
    private RelativeLayout rlEmpty;
    private CommonDialog commonDialog;
    private LoginDialog loginDialog;
    /**
     * Latest response; replaced on every load, and the row binder and button handler read it when
     * they run, not when they were built.
     */
    private OrderAnchorsInfo info;
    /**
     * Kept so the same listener can be put back on tvSignUp after the label is recomputed on later
     * loads.
     */
    private View.OnClickListener signUpListener;

    /**
     * Static flag checked in onResume: when it is 1 on resume, the page resets it to 0 and
     * reloads, so it triggers one reload per setting.
     */
    public static int isChange = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_anchors;
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("订单详情");
        //下拉刷新控件获取
        refresh.setOnRefreshListener(this);

        // The value read here is what getOrderId later sends to the presenter.
        orderId = getIntent().getIntExtra("orderId", 0);
        loginDialog = new LoginDialog(mActivity);
        orderAnchorsPresenter = new OrderAnchorsPresenter(this);
        orderAnchorsPresenter.getOrderAnchors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isChange == 1) {
            // Reset before reloading so the next resume does not reload again unless the flag is
            // set anew.
            isChange = 0;
            // showOrderAnchors appends to users, so the list has to be emptied before every reload
            // or the same entries would show twice; the rows shown go with it.
            users.clear();
            if (headerAndFooterWrapper != null) {
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            orderAnchorsPresenter.getOrderAnchors();
        }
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
        // Called after a successful presenter action: the list is emptied and the order reloaded
        // so the rows and button label reflect the new state. headerAndFooterWrapper is used
        // without a null check, so this relies on a first response having been shown.
        users.clear();
        headerAndFooterWrapper.notifyDataSetChanged();
        orderAnchorsPresenter.getOrderAnchors();
        ToastUtils.ShowSucess(mActivity, info);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Stops the pull-to-refresh spinner on failure, matching the stop in showOrderAnchors on
        // success.
        refresh.setRefreshing(false);
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        // Returns an empty string when no token has been stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getOrderId() {
        // Converts the int id to text; for example 42 becomes "42".
        return orderId + "";
    }

    @Override
    public String getUids() {
        return null;
    }

    @Override
    public void showOrderAnchors(OrderAnchorsInfo orderAnchorsInfo) {
        info = orderAnchorsInfo;
        // Every load, first or later, ends the pull-to-refresh spinner here (a failed one in
        // showErrorMsg).
        refresh.setRefreshing(false);
        //集合添加数据判空
        if (info.getData().getUserList() != null && info.getData().getUserList().size() > 0) {
            // Only non-empty lists are appended; an empty or null list leaves users as it was,
            // which after a clear means no rows.
            users.addAll(info.getData().getUserList());
        }
        // The adapter, header and click handlers are built only on the first response; they read
        // the latest info, and later loads only touch the button, the empty layout and the rows.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvAnchors.setLayoutManager(layoutManager);
            rvAnchors.setHasFixedSize(true);
            // convert binds one applicant row: avatar, bold name, the selected label, a details
            // line and a tag line.
            adapter = new CommonAdapter<OrderAnchorsInfo.DataBean.UserListBean>(mActivity, R.layout.item_order_anchors, users) {
                @Override
                protected void convert(ViewHolder holder, OrderAnchorsInfo.DataBean.UserListBean userListBean, int position) {
                    //图像设置
                    ImageView civHead = holder.getView(R.id.iv_item_head);
                    RequestOptions options = new RequestOptions();
                    options.transform(new GlideCircleTransform(mActivity));
                    Glide.with(mActivity).load(userListBean.getHeadimg()).apply(options).into(civHead);
                    //姓名
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    tvName.setText(userListBean.getNickName());
                    TextUtils.TextBold(tvName);
                    //"已选中"文本
                    if (info.getData().getOrderInfo().getOrderStatus()==5||info.getData().getOrderInfo().getOrderStatus()==6){
                        if (userListBean.getApplyStatus()==5){
                            holder.setVisible(R.id.tv_item_selected,false);
                        }else {
                            holder.setVisible(R.id.tv_item_selected,true);
                        }
                    }else {
                        holder.setVisible(R.id.tv_item_selected,false);
                    }
                    //个人信息集合
                    holder.setText(R.id.tv_item_info, userListBean.getCity() + " · " + userListBean.getHeight() + "cm · " + userListBean.getDistance() + "km");
                    //擅长标签
                    String tagStr = "";
                    // Joins tag names with " · ", adding the separator only once tagStr is
                    // non-empty; tags A, B, C give "A · B · C", and no tags leave the line empty.
                    if (userListBean.getTags() != null && userListBean.getTags().size() > 0) {
                        for (OrderAnchorsInfo.DataBean.UserListBean.TagsBean tagsBean : userListBean.getTags()) {
                            if (!StringUtil.isEmpty(tagStr)) {
                                tagStr = tagStr + " · " + tagsBean.getTagName();
                            } else {
                                tagStr = tagStr + tagsBean.getTagName();
                            }
                        }
                    }

                    holder.setText(R.id.tv_item_tags, tagStr);
                }
            };
            headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent=new Intent(mActivity,UserDetailActivity.class);
                    // The wrapper puts the header at position 0, so the clicked position is one
                    // past the index in users; tapping position 3 opens users.get(2).
                    intent.putExtra("userId",users.get(position-1).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
            //订单信息----------------头布局---------------
            View headerView = getLayoutInflater().inflate(R.layout.item_home_order, null);
            //技能图像
            ImageView ivSkills = (ImageView) headerView.findViewById(R.id.iv_item_skill);
            // The header is filled from the first response only; these fields are not set again on
            // later loads.
            Glide.with(mActivity).load(info.getData().getOrderInfo().getImgUrl()).into(ivSkills);
            //技能名称
            TextView tvSkillName = (TextView) headerView.findViewById(R.id.tv_item_skill_name);
            tvSkillName.setText(info.getData().getOrderInfo().getCategoryName());
            //订单地址
            TextView tvLocation = (TextView) headerView.findViewById(R.id.tv_item_location);
            tvLocation.setText(info.getData().getOrderInfo().getLocation());
            TextUtils.TextBold(tvSkillName);
            //订单编号
            TextView tvOrderId = (TextView) headerView.findViewById(R.id.tv_item_order_no);
            tvOrderId.setText("订单ID：" + info.getData().getOrderInfo().getOutTradeNo());
            //开玩时间
            TextView tvTime = (TextView) headerView.findViewById(R.id.tv_item_time);
            tvTime.setText(info.getData().getOrderInfo().getStartAt());
            //时长
            TextView tvDuration = (TextView) headerView.findViewById(R.id.tv_item_duration);
            tvDuration.setText(info.getData().getOrderInfo().getDuration() + "小时");
            //性别
            TextView tvSex = (TextView) headerView.findViewById(R.id.tv_item_sex);
            // A sex value of 1 shows male (男); every other value shows female (女).
            tvSex.setText(info.getData().getOrderInfo().getSex() == 1 ? "男" : "女");
            //费用
            TextView tvFee = (TextView) headerView.findViewById(R.id.tv_item_fee);
            tvFee.setText(info.getData().getOrderInfo().getMoney() + "元");
            //负责人数
            TextView tvNum = (TextView) headerView.findViewById(R.id.tv_item_num);
            tvNum.setText(info.getData().getOrderInfo().getPeople() + "人");
            rlEmpty = (RelativeLayout) headerView.findViewById(R.id.rl_empty);
            //如果抢单列表有数据，则隐藏空布局，反之则显示空布局
            if (info.getData().getUserList() != null && info.getData().getUserList().size() > 0) {
                rlEmpty.setVisibility(View.GONE);
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
            }

            //设置底部描边可见
            headerView.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);

            //要求
            String remarks = "";
            // Joins remark names with " · "; when there are none the field shows "无" (none).
            // getRemarks() is iterated without a null check.
            for (OrderAnchorsInfo.DataBean.OrderInfoBean.RemarksBean remarksBean : info.getData().getOrderInfo().getRemarks()) {
                if (StringUtil.isEmpty(remarks)) {
                    remarks = remarks + remarksBean.getRemarkName();
                } else {
                    remarks = remarks + " · " + remarksBean.getRemarkName();
                }
            }
            //要求控件
            TextView tvRemark = (TextView) headerView.findViewById(R.id.tv_item_remark);
            if (StringUtil.isEmpty(remarks)) {
                tvRemark.setText("无");
            } else {
                tvRemark.setText(remarks);
            }

            tvSignUp = (TextView) headerView.findViewById(R.id.tv_item_sign_up);
            OrderButtonUtils.setCommonButton(mActivity, tvSignUp, info.getData().getOrderInfo().getOrderStatus(),
                    info.getData().getOrderInfo().getApplyStatus(), info.getData().getOrderInfo().getIsExpired(),
                    info.getData().getOrderInfo().isIsPublished());
            // The label set by OrderButtonUtils is what picks the action on click, so the strings
            // in the switch below must match its labels exactly after trimming.
            tvSignUp.setOnClickListener(signUpListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap while logged out shows the login dialog instead of acting.
                    if (LoginUtils.checkLogin(mActivity, spUtil)) {
                        String str = tvSignUp.getText().toString().trim();
                        switch (str) {
                            case "我要接单":
                                orderAnchorsPresenter.applyOrder();
                                break;
                            // Labels for waiting, completed, expired and not-selected states do
                            // nothing on tap.
                            case "等待接单":

                                break;

                            case "提醒订单结束":
                                // Reminding or confirming the end is only sent when the order
                                // reports isExpired 1; otherwise a toast says the service time has
                                // not ended yet.
                                if (info.getData().getOrderInfo().getIsExpired() == 1) {
                                    orderAnchorsPresenter.remind();
                                } else {
                                    ToastUtils.ShowError(mActivity, "服务时间还没结束");
                                }
                                break;
                            case "我要选人":
                                // Selecting applicants and both payment steps open another screen
                                // with the order id from the response, not the one from the
                                // intent.
                                Intent intent = new Intent(mActivity, OrderSelectActivity.class);
                                intent.putExtra("orderId", info.getData().getOrderInfo().getOrderId());
                                startActivity(intent);
                                break;
                            case "支付定金":
                                Intent payIntent = new Intent(mActivity, DepositActivity.class);
                                payIntent.putExtra("orderId", info.getData().getOrderInfo().getOrderId());
                                startActivity(payIntent);
                                // Stores publishType 1 in shared preferences after starting the
                                // deposit screen.
                                spUtil.putIntValue("publishType",1);
                                break;
                            case "支付尾款":
                                Intent leftIntent = new Intent(mActivity, OrderPayLeftActivity.class);
                                leftIntent.putExtra("orderId", info.getData().getOrderInfo().getOrderId());
                                startActivity(leftIntent);
                                break;
                            case "确认订单结束":
                                if (info.getData().getOrderInfo().getIsExpired()==1){
                                    orderAnchorsPresenter.finish();
                                }else {
                                    ToastUtils.ShowError(mActivity, "服务时间还没结束");
                                }
                                break;
                            case "已经成交":

                                break;
                            case "订单已过期":

                                break;
                            case "未被选中":

                                break;
                        }
                    } else {
                        loginDialog.show();
                    }
                }
            });
            headerAndFooterWrapper.addHeaderView(headerView);
            rvAnchors.setAdapter(headerAndFooterWrapper);
        } else {
            //当页面有数据时，进行轻量刷新
            if (tvSignUp != null) {
                // On later loads, only the button label is recomputed; the label may have set a
                // listener of its own, so this page's listener is put back.
                OrderButtonUtils.setCommonButton(mActivity, tvSignUp, info.getData().getOrderInfo().getOrderStatus(),
                        info.getData().getOrderInfo().getApplyStatus(), info.getData().getOrderInfo().getIsExpired(),
                        info.getData().getOrderInfo().isIsPublished());
                // Reassigned after setCommonButton so taps still run the switch above.
                tvSignUp.setOnClickListener(signUpListener);
            }

            //刷新过程中如果集合数据不空，隐藏空布局
            if (info.getData().getUserList() != null && info.getData().getUserList().size() > 0) {
                // Re-evaluated on each later load so the empty layout follows the newest response.
                rlEmpty.setVisibility(View.GONE);
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
            }
            //数据刷新
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void showApplyType(int type) {
        // Maps the presenter's apply result code to feedback; codes outside 0 to 5 do nothing.
        switch (type) {
            case 0:
                ToastUtils.ShowSucess(mActivity, "接单成功，请注意后续消息!");
                // Only a successful apply reloads the order, so the button label and rows move to
                // the next state.
                users.clear();
                headerAndFooterWrapper.notifyDataSetChanged();
                orderAnchorsPresenter.getOrderAnchors();
                break;
            case 1:
                // Codes 1 and 2 show the same gender-mismatch dialog.
                commonDialog = new CommonDialog(mActivity, "性别不对", "您的性别不符合该订单！\n查看其他订单！", "确定");
                commonDialog.show();
                break;
            case 2:
                commonDialog = new CommonDialog(mActivity, "性别不对", "您的性别不符合该订单！\n查看其他订单！", "确定");
                commonDialog.show();
                break;
            case 3:
                // Code 3 tells a user who has not joined the platform that they must join before
                // taking orders.
                commonDialog = new CommonDialog(mActivity, "入驻接单", "您还未入驻本平台，是否入驻？",
                        "立即入驻", "", false, new CommonDialog.OkListener() {
                    @Override
                    public void ok() {

                    }
                });
                commonDialog.show();
                break;
            case 4:
                // Code 4 is for the user's own published order, code 5 for an order already
                // applied to.
                ToastUtils.ShowError(mActivity, "不能接单自己发布的订单");
                break;
            case 5:
                ToastUtils.ShowSucess(mActivity, "您已接单");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh empties the list and its rows first, since the response is appended. The
        // spinner stops in showOrderAnchors or showErrorMsg.
        users.clear();
        if (headerAndFooterWrapper != null) {
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        // Requests the order again; its rows are appended to the now empty users.
        orderAnchorsPresenter.getOrderAnchors();
    }
}
