/*
 * Lets the user pick applicants for one order, up to the order's people count, and then submits
 * the picks. initData reads the orderId extra and asks OrderAnchorsPresenter for the applicants.
 * The presenter's answer arrives in showOrderAnchors, which fills a list under a header of order
 * details. Taps on a row or its checkbox flip that user's selectStatus, and checkSelect then
 * recounts the picks, rebuilds the uid JSON handed out by getUids and refreshes the submit label.
 * The submit button confirms through a dialog, then calls selectAnchors; showInfo then opens
 * OrderPayLeftActivity.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.OrderAnchorsContract;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;
import com.dravovan.timerenting.presenter.OrderAnchorsPresenter;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.CommonSelectDialog;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectActivity extends BaseActivity implements OrderAnchorsContract.IOrderAnchorsView {
    @BindView(R.id.rv_users)
    RecyclerView rvUsers;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CommonAdapter<OrderAnchorsInfo.DataBean.UserListBean> adapter;
    /**
     * Applicants from the last response, read by the adapter; each item's selectStatus is 1 when
     * picked and 0 otherwise.
     */
    private List<OrderAnchorsInfo.DataBean.UserListBean> users = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Wraps adapter to add the order header as row 0, so adapter positions are one greater than
     * indexes into users.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private Dialog loadingDialog;
    private OrderAnchorsPresenter orderAnchorsPresenter;
    private int orderId;
    /**
     * Empty placeholder until showOrderAnchors replaces it, so OnClick can call getData on it
     * before the first load without a null reference.
     */
    private OrderAnchorsInfo orderAnchorsInfo = new OrderAnchorsInfo();
    /**
     * Scratch list of picked uids, refilled from scratch by every checkSelect call.
     */
    private List<String> uids = new ArrayList<>();
    /**
     * JSON array of the picked uids, e.g. ["7","9"], or [] when none is picked; null until
     * checkSelect first runs.
     */
    private String uidStr;
    private Gson gson = new Gson();
    private CommonSelectDialog commonSelectDialog;
    private CommonDialog commonDialog;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    public static OrderSelectActivity instance = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_select;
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
        tvTitle.setText("选择用户");
        // The static reference is set only here and cleared in onDestroy.
        instance = this;
        Intent intent = getIntent();
        // A missing extra falls back to 0, which getOrderId then reports as "0".
        orderId = intent.getIntExtra("orderId", 0);
        orderAnchorsPresenter = new OrderAnchorsPresenter(this);
        // Nothing is listed yet; the rows appear when the presenter calls showOrderAnchors.
        orderAnchorsPresenter.getOrderAnchors();
    }

    @Override
    public void showProgress() {
        // The dialog is kept so that hideProgress closes this same one.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        // Opens the payment screen for the same order and stores fromSelect = 1 in preferences
        // before showing the message.
        Intent intent = new Intent(mActivity, OrderPayLeftActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        spUtil.putIntValue("fromSelect",1);
        ToastUtils.ShowSucess(mActivity,info);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity,msg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getOrderId() {
        // Concatenation with an empty string turns the int into text, e.g. 25 becomes "25".
        return orderId + "";
    }

    @Override
    public String getUids() {
        return uidStr;
    }

    @Override
    public void showApplyType(int type) {

    }

    @Override
    public void showOrderAnchors(OrderAnchorsInfo orderAnchorsInfo) {
        users = orderAnchorsInfo.getData().getUserList();
        this.orderAnchorsInfo = orderAnchorsInfo;
        // Every load clears all picks, so the selection starts from none; uidStr and the label
        // stay as they were until checkSelect next runs.
        for (OrderAnchorsInfo.DataBean.UserListBean userListBean : users) {
            userListBean.setSelectStatus(0);
        }
        // The layout manager and adapter are built only on the first load; later loads reuse them.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvUsers.setLayoutManager(layoutManager);
            rvUsers.setHasFixedSize(true);
            // Each row shows the avatar cropped round by GlideCircleTransform, the name in bold, a
            // line of city, height and distance, the joined tags, and a checkbox that mirrors
            // selectStatus.
            adapter = new CommonAdapter<OrderAnchorsInfo.DataBean.UserListBean>(mActivity, R.layout.item_order_select, users) {
                @Override
                protected void convert(ViewHolder holder, OrderAnchorsInfo.DataBean.UserListBean userListBean, int position) {
                    ImageView civHead = holder.getView(R.id.iv_item_head);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new GlideCircleTransform(mActivity));
                    Glide.with(mActivity).load(userListBean.getHeadimg())
                            .apply(requestOptions)
                            .into(civHead);
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    tvName.setText(userListBean.getNickName());
                    TextUtils.TextBold(tvName);
                    // Example: city Shanghai, height 170 and distance 2.5 give "Shanghai · 170cm ·
                    // 2.5km".
                    holder.setText(R.id.tv_item_info, userListBean.getCity() + " · " + userListBean.getHeight() + "cm · " + userListBean.getDistance() +
                            "km");
                    String str = "";
                    // Null or empty tags leave the line blank. Otherwise the first name goes in
                    // bare and each later one follows " · ", so tags A and B give "A · B".
                    if (userListBean.getTags() != null && userListBean.getTags().size() > 0) {
                        for (OrderAnchorsInfo.DataBean.UserListBean.TagsBean tagsBean : userListBean.getTags()) {
                            if (!StringUtil.isEmpty(str)) {
                                str = str + " · " + tagsBean.getTagName();
                            } else {
                                str = str + tagsBean.getTagName();
                            }

                        }
                    }
                    holder.setText(R.id.tv_item_tags, str);
                    CheckBox checkBox = holder.getView(R.id.checkbox);
                    // The box is set both ways because a recycled row would otherwise keep the
                    // previous row's check state.
                    if (userListBean.getSelectStatus() == 1) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position includes the header row, hence the -1
                            if (userListBean.getSelectStatus() == 0) {
                                // Asked before picking: true means the count is not yet at the
                                // people limit. Example: with people 2 and one pick, this returns
                                // true, the second pick is stored, and the next call recounts 2/2.
                                // A third tap then gets false.
                                if (checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople())) {
                                    users.get(position - 1).setSelectStatus(1);
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                    // The recount runs after the status change so that uids,
                                    // uidStr and the label include the new pick.
                                    checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople());
                                } else {
                                    ToastUtils.ShowError(mActivity, "已到选人上限");
                                    // The tap has already ticked the box itself, so it is unticked
                                    // to match the unchanged status.
                                    checkBox.setChecked(false);
                                }
                            } else {
                                users.get(position - 1).setSelectStatus(0);
                                headerAndFooterWrapper.notifyDataSetChanged();
                                checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople());
                            }
                        }
                    });
                }
            };
        }
        // A new wrapper and header view are made on each load, so the list carries only one
        // header.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        View headView = getLayoutInflater().inflate(R.layout.head_order_select, null);
        ImageView img = (ImageView) headView.findViewById(R.id.iv_skill);
        Glide.with(mActivity).load(orderAnchorsInfo.getData().getOrderInfo().getImgUrl()).into(img);
        TextView tvSkill = headView.findViewById(R.id.tv_skill_name);
        tvSkill.setText(orderAnchorsInfo.getData().getOrderInfo().getCategoryName());
        TextView tvOrderId = headView.findViewById(R.id.tv_order_no);
        tvOrderId.setText("订单ID：" + orderAnchorsInfo.getData().getOrderInfo().getOutTradeNo());
        TextView tvTime = headView.findViewById(R.id.tv_time);
        tvTime.setText(orderAnchorsInfo.getData().getOrderInfo().getStartAt());
        TextView tvDuration = headView.findViewById(R.id.tv_duration);
        tvDuration.setText(orderAnchorsInfo.getData().getOrderInfo().getDuration() + "小时");
        TextView tvSex = headView.findViewById(R.id.tv_sex);
        // A sex code of 1 shows 男 (male); any other value shows 女.
        tvSex.setText(orderAnchorsInfo.getData().getOrderInfo().getSex() == 1 ? "男" : "女");
        TextView tvFee = headView.findViewById(R.id.tv_fee);
        tvFee.setText(orderAnchorsInfo.getData().getOrderInfo().getMoney() + "元");
        TextView tvNum = headView.findViewById(R.id.tv_num);
        tvNum.setText(orderAnchorsInfo.getData().getOrderInfo().getPeople() + "人");
        headView.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
        String str = "";
        // Remark names are joined with no separator between them.
        for (OrderAnchorsInfo.DataBean.OrderInfoBean.RemarksBean remarksBean : orderAnchorsInfo.getData().getOrderInfo().getRemarks()) {
            str = str + remarksBean.getRemarkName();
        }
        TextView tvRemark = headView.findViewById(R.id.tv_remark);
        tvRemark.setText(str);
        TextView tvAnchorsNum = headView.findViewById(R.id.tv_anchors_num);
        tvAnchorsNum.setText(orderAnchorsInfo.getData().getOrderInfo().getApplyCount() + "人");
        headerAndFooterWrapper.addHeaderView(headView);
        // The wrapper, not the bare adapter, goes to the RecyclerView so that the header row is
        // shown.
        rvUsers.setAdapter(headerAndFooterWrapper);
        // Row taps keep the same rules as the checkbox: the position is offset by the header, a
        // pick is allowed only while under the limit, and every change is followed by a recount.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (users.get(position - 1).getSelectStatus() == 0) {
                    if (checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople())) {
                        users.get(position - 1).setSelectStatus(1);
                        headerAndFooterWrapper.notifyDataSetChanged();
                        checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople());
                    } else {
                        ToastUtils.ShowError(mActivity, "已到选人上限");
                    }
                } else {
                    users.get(position - 1).setSelectStatus(0);
                    headerAndFooterWrapper.notifyDataSetChanged();
                    checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople());
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Collects the selected uids, updates the submit button and
     * returns true while fewer than {@code num} users are selected.
     */
    private boolean checkSelect(List<OrderAnchorsInfo.DataBean.UserListBean> users, int num) {
        int count = 0;
        // Cleared first so that uids holds only the current picks and not ones since removed.
        uids.clear();
        for (OrderAnchorsInfo.DataBean.UserListBean userListBean : users) {
            if (userListBean.getSelectStatus() == 1) {
                count++;
                uids.add(userListBean.getUid());
            }
        }
        uidStr = gson.toJson(uids);
        // The label reads, e.g., 确认(已选1/3) for one pick out of three.
        tvSubmit.setText("确认(已选" + count + "/" + num + ")");
        // Only an exact match counts as full; any other count, including zero, returns true.
        if (count == num) {
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Until the order has loaded there is no one to select.
                if (orderAnchorsInfo.getData() == null) {
                    break;
                }
                // This call also refreshes uidStr just before submitting. When the limit is not
                // reached, the first dialog warns that too few users are chosen but still lets the
                // user submit; at the limit a plain confirm dialog is shown. The OK action of
                // either dialog calls selectAnchors.
                if (checkSelect(users, orderAnchorsInfo.getData().getOrderInfo().getPeople())) {
                    commonDialog = new CommonDialog(mActivity, "确认选择", "您还未选择足够的报名人数", "不选了，提交", "继续选择", false, new CommonDialog.OkListener() {
                        @Override
                        public void ok() {
                            orderAnchorsPresenter.selectAnchors();
                        }
                    });
                    commonDialog.show();
                } else {
                    commonSelectDialog = new CommonSelectDialog(mActivity, "确认选择", "是否选择该用户？", "确定", new CommonSelectDialog.OkListener() {
                        @Override
                        public void ok() {
                            orderAnchorsPresenter.selectAnchors();
                        }
                    });
                    commonSelectDialog.show();
                }
                break;
        }
    }
}
