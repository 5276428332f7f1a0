/*
 * Shows one's own orders in a pull-to-refresh list that loads further pages as the user scrolls
 * down. Subclasses ask the server for a page in load, fill each row in label, handle the state
 * label in act and name the detail screen in detail. A refresh or the first lazy load starts at
 * page 1, and reaching the footer asks for the next page. The results come back through show,
 * which replaces or extends the orders list that the adapter draws. showProgress and hideProgress
 * mark a request in flight, and showInfo reloads the list after an action.
 */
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
import com.dravovan.timerenting.model.mine.MyOrderInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One's own orders, paged with pull-to-refresh (MyOrderFragment, MyPrivateFragment). A row opens the
 * order; its state label acts on the order when the state allows it.
 */
public abstract class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private int type;
    /**
     * Page being asked for. It starts at 1, and getPageNum exposes it to the presenter.
     */
    private int pageNum = 1;
    /**
     * Set once a page comes back empty; it stops further load-more requests until the next
     * refresh.
     */
    private boolean noMore;
    /**
     * True between showProgress and hideProgress, so scrolling cannot start a second request while
     * one is in flight.
     */
    private boolean loading;
    /**
     * The id of the order whose state label was tapped last, set just before act runs.
     */
    protected String orderId;
    /**
     * Shared with the adapter: show changes it in place and then notifies the wrapper, so the list
     * object is never replaced.
     */
    private List<MyOrderInfo.DataBean> orders = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    private Dialog loadingDialog;

    public OrderListFragment(int type) {
        this.type = type;
    }

    /** Asks for the page getPageNum(). */
    protected abstract void load();

    /** Fills the row's fee and state label. */
    protected abstract void label(ViewHolder holder, TextView tvStatus, MyOrderInfo.DataBean bean);

    /** Acts on the order for the label's text; false when the label has no action. */
    protected abstract boolean act(String label, MyOrderInfo.DataBean bean);

    /** The screen that shows one order. */
    protected abstract Class<?> detail();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initData() {
        super.initData();
        refresh.setOnRefreshListener(this);
        rvOrders.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonAdapter<MyOrderInfo.DataBean> adapter = new CommonAdapter<MyOrderInfo.DataBean>(mActivity, R.layout.item_my_order, orders) {
            @Override
            protected void convert(ViewHolder holder, final MyOrderInfo.DataBean bean, int position) {
                Glide.with(mActivity).load(bean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_skill));
                holder.setText(R.id.tv_item_skill_name, bean.getCategoryName());
                holder.setText(R.id.tv_item_name, bean.getNickName() + " · " + bean.getLocation());
                holder.setText(R.id.tv_item_time, bean.getStartAt() + "  " + bean.getDuration() + "小时");
                TextView tvStatus = holder.getView(R.id.tv_item_status);
                // Rows are recycled, so the old label is cleared in case label sets no text for
                // this state.
                tvStatus.setText("");
                label(holder, tvStatus, bean);
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before act so that getOrderId already names this row while the
                        // subclass acts on it.
                        orderId = bean.getOrderId() + "";
                        String label = ((TextView) v).getText().toString();
                        // When the label has no action, tapping it acts like tapping the row.
                        if (!act(label, bean)) {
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
                // Nothing happens when the last page was empty, a request is running, or nothing
                // is loaded yet. The last case keeps a footer shown on an empty list from asking
                // for page 2. For example, if page 1 returned 10 orders, reaching the footer sets
                // pageNum to 2 and loads that page.
                if (!noMore && !loading && !orders.isEmpty()) {
                    pageNum++;
                    load();
                }
            }
        });
        rvOrders.setAdapter(loadMoreWrapper);
    }

    @Override
    protected void lazyLoad() {
        // The first time the fragment is lazily loaded it fetches page 1.
        onRefresh();
    }

    private void open(MyOrderInfo.DataBean bean) {
        Intent intent = new Intent(mActivity, detail());
        // The detail screen reads the order's id from the "orderId" extra.
        intent.putExtra("orderId", bean.getOrderId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Starts over at page 1 and allows paging again; show then replaces the list instead of
        // extending it.
        pageNum = 1;
        noMore = false;
        load();
    }

    public void showProgress() {
        loading = true;
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    public void hideProgress() {
        loading = false;
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    public void showInfo(String info) {
        ToastUtils.ShowSucess(mActivity, info);
        // A successful action may change an order's state, so the list is reloaded from page 1.
        onRefresh();
    }

    public String getToken() {
        // Returns an empty string when no token is stored.
        return spUtil.getStringValue("token", "");
    }

    public String getType() {
        return type + "";
    }

    protected void show(List<MyOrderInfo.DataBean> data) {
        refresh.setRefreshing(false);
        // Page 1 replaces the whole list; later pages are added to its end.
        if (pageNum == 1) {
            orders.clear();
        }
        // A null or empty page counts as the end of the list, and the current rows stay as they
        // are.
        noMore = data == null || data.isEmpty();
        if (!noMore) {
            orders.addAll(data);
        }
        showEnd(noMore);
        loadMoreWrapper.notifyDataSetChanged();
    }

    private void showEnd(boolean end) {
        // With end true and no orders, only the empty text shows. With end true and some orders,
        // the spinner hides and the end line shows. With end false, the spinner shows.
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(end ? View.GONE : View.VISIBLE);
        tvLoadmore.setText("--------我也是有底线的--------");
        tvLoadmore.setVisibility(end && !orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showErrorMsg(String errorMsg) {
        // Stops the refresh spinner, but the list keeps the rows it already has.
        refresh.setRefreshing(false);
        ToastUtils.ShowError(mActivity, errorMsg);
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getOrderId() {
        return orderId;
    }
}
