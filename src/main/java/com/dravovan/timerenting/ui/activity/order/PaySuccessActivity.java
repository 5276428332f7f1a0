/*
 * Shows the payment confirmation and the people who were notified of the newly published order.
 * initData sets up a list adapter over the people list and starts a NoticePresenter, which reads
 * the token and the order id back from this view. The id comes from stored preferences under
 * "orderId", not from the intent. showNotice refills the list in place and sets a header line
 * whose wording depends on how many people were notified.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.NoticeContract;
import com.dravovan.timerenting.model.order.NoticeInfo;
import com.dravovan.timerenting.presenter.NoticePresenter;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功: shows who was told of the order just paid, whose id the pay screen stored as "orderId".
 */
public class PaySuccessActivity extends BaseActivity implements NoticeContract.INoticeView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    private Dialog loadingDialog;
    /**
     * The adapter holds this exact list, so showNotice refills it in place instead of replacing
     * it.
     */
    private List<NoticeInfo.DataBean> people = new ArrayList<>();
    private CommonAdapter<NoticeInfo.DataBean> adapter;

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("支付成功");
        rvNotice.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CommonAdapter<NoticeInfo.DataBean>(mActivity, R.layout.item_notice, people) {
            @Override
            protected void convert(ViewHolder holder, NoticeInfo.DataBean dataBean, int position) {
                // Avatars are cropped to the centre and then made round; a new options object is
                // built on every bind.
                RequestOptions options = new RequestOptions().centerCrop().transform(new GlideCircleTransform(mActivity));
                Glide.with(mActivity).load(dataBean.getHeadimg()).apply(options).into((ImageView) holder.getView(R.id.iv_item_head));
                holder.setText(R.id.tv_item_name, dataBean.getNickName());
            }
        };
        rvNotice.setAdapter(adapter);
        // The presenter is not kept in a field, because this single request is the only one the
        // screen makes.
        new NoticePresenter(this).getNoticeInfo();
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
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getOrderId() {
        // Read from shared preferences, so the list shows whichever order id was stored last; an
        // empty string is returned if none was stored.
        return spUtil.getStringValue("orderId", "");
    }

    @Override
    public void showNotice(NoticeInfo noticeInfo) {
        people.clear();
        // The list is cleared first, so missing data shows as no one notified rather than the old
        // list.
        if (noticeInfo.getData() != null) {
            people.addAll(noticeInfo.getData());
        }
        // For example, three people give 订单已发布，已通知以下3位用户：, and an empty or missing list gives the
        // text saying no one has been notified yet.
        tvNotice.setText(people.isEmpty() ? "订单已发布，暂时还没有通知到用户" : "订单已发布，已通知以下" + people.size() + "位用户：");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }
}
