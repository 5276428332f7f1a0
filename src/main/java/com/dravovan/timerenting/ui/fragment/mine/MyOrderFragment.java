package com.dravovan.timerenting.ui.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.contract.MyOrderContract;
import com.dravovan.timerenting.model.mine.MyOrderInfo;
import com.dravovan.timerenting.presenter.MyOrderPresenter;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.view.OrderButtonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Public orders of the user, paged with pull-to-refresh: type 1 the orders I published, 2 the
 * orders I applied for. A row opens the order; its state label reminds or finishes the order
 * when the state allows it.
 */
public class MyOrderFragment extends BaseFragment implements MyOrderContract.IMyOrderView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private int type;
    private int pageNum = 1;
    private boolean noMore;
    private boolean loading;
    private String orderId;
    private List<MyOrderInfo.DataBean> orders = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    private MyOrderPresenter presenter;
    private Dialog loadingDialog;

    public MyOrderFragment() {
        this(1);
    }

    public MyOrderFragment(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new MyOrderPresenter(this);
        refresh.setOnRefreshListener(this);
        rvOrders.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonAdapter<MyOrderInfo.DataBean> adapter = new CommonAdapter<MyOrderInfo.DataBean>(mActivity, R.layout.item_my_order, orders) {
            @Override
            protected void convert(ViewHolder holder, final MyOrderInfo.DataBean bean, int position) {
                Glide.with(mActivity).load(bean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_skill));
                holder.setText(R.id.tv_item_skill_name, bean.getCategoryName());
                holder.setText(R.id.tv_item_name, bean.getNickName() + " · " + bean.getLocation());
                holder.setText(R.id.tv_item_time, bean.getStartAt() + "  " + bean.getDuration() + "小时");
                holder.setText(R.id.tv_item_fee, bean.getMoney() + "元 · " + bean.getApplyCount() + "/" + bean.getPeople() + "人");
                TextView tvStatus = holder.getView(R.id.tv_item_status);
                tvStatus.setText("");
                OrderButtonUtils.setCommonText(mActivity, tvStatus, bean.getOrderStatus(), bean.getApplyStatus(), bean.getIsExpired(), bean.isIsPublished());
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderId = bean.getOrderId() + "";
                        String str = ((TextView) v).getText().toString();
                        // The publisher finishes the order; the one who serves it reminds the
                        // publisher, as the order screen does for the same state.
                        if (str.equals("确认订单结束") && bean.isIsPublished()) {
                            presenter.finish();
                        } else if (str.equals("确认订单结束") || str.equals("提醒订单结束")) {
                            presenter.remind();
                        } else {
                            open(bean);
                        }
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                open(orders.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        View footer = View.inflate(mActivity, R.layout.defaut_loading, null);
        footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        loadingView = (ProgressBar) footer.findViewById(R.id.pb_loading);
        tvLoadmore = (TextView) footer.findViewById(R.id.loading_text);
        loadMoreWrapper.setLoadMoreView(footer);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!noMore && !loading && !orders.isEmpty()) {
                    pageNum++;
                    presenter.getMyOrders();
                }
            }
        });
        rvOrders.setAdapter(loadMoreWrapper);
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    private void open(MyOrderInfo.DataBean bean) {
        Intent intent = new Intent(mActivity, OrderAnchorsActivity.class);
        intent.putExtra("orderId", bean.getOrderId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        noMore = false;
        presenter.getMyOrders();
    }

    @Override
    public void showProgress() {
        loading = true;
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        loading = false;
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.ShowSucess(mActivity, info);
        onRefresh();
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getType() {
        return type + "";
    }

    @Override
    public void showMyOrders(MyOrderInfo myOrderInfo) {
        refresh.setRefreshing(false);
        if (pageNum == 1) {
            orders.clear();
        }
        List<MyOrderInfo.DataBean> data = myOrderInfo.getData();
        noMore = data == null || data.isEmpty();
        if (!noMore) {
            orders.addAll(data);
        }
        showEnd(noMore);
        loadMoreWrapper.notifyDataSetChanged();
    }

    private void showEnd(boolean end) {
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(end ? View.GONE : View.VISIBLE);
        tvLoadmore.setText("--------我也是有底线的--------");
        tvLoadmore.setVisibility(end && !orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        refresh.setRefreshing(false);
        ToastUtils.ShowError(mActivity, errorMsg);
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }
}
