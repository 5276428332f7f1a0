/*
 * Shows a paged list of orders in a RecyclerView and lets the user filter it by city, sex and
 * skill category. OrderPresenter does the loading: it reads the request inputs back through
 * getCity, getCondition, getPageNum and the other view getters, then calls showOrderList and
 * showData with the results. initData seeds the filter lists and builds the filter popup before
 * asking for page 1 and the category list, because showData notifies an adapter that popup
 * creates. The fields pageNum, isScreen, mSex, mDetailId and mCategoryName are shared state.
 * Scrolling, pull-to-refresh, city selection and the filter's confirm button change them, and the
 * next request reads them.
 */
package com.dravovan.timerenting.ui.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.ScreenUtils;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.contract.OrderContract;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.model.order.OrderListInfo;
import com.dravovan.timerenting.presenter.OrderPresenter;
import com.dravovan.timerenting.ui.activity.home.SelectCityActivity;
import com.dravovan.timerenting.ui.activity.order.MyOrderAllActivity;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPublishActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as its own pull-to-refresh listener, which initData registers
 * on swipeRefreshLayout.
 */
public class OrderFragment extends BaseFragment implements OrderContract.IOrderView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_order_more)
    ImageView ivOrderMore;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.view_devide)
    View viewDevide;
    @BindView(R.id.tv_order_city)
    TextView tvCity;


    /**
     * True while the "more" menu counts as closed and the arrow points down; OnClick flips it and
     * the menu's dismiss listener sets it back to true.
     */
    private boolean isHide;
    /**
     * Backing list of the order adapter, holding same-city orders followed by recommended ones
     * flagged with recommendOrder 1. Adapter positions are one ahead of indexes here because of
     * the header row.
     */
    private List<OrderListInfo.DataBean.SameCityOrdersBean> orders = new ArrayList<>();
    private CommonAdapter<OrderListInfo.DataBean.SameCityOrdersBean> adapter;
    private PopupWindow morePopwindow;
    private PopupWindow screenPopwindow;
    private Animation operatingAnim;
    /**
     * One Intent shared by all four "more" menu entries; each puts its own "fromType" before
     * starting, overwriting the value the previous tap left.
     */
    private Intent intent;
    private LoginDialog loginDialog;
    /**
     * 1-based page the next request asks for, read by the presenter through getPageNum; reset to 1
     * by refresh, city change and filter confirm.
     */
    private int pageNum = 1;
    /**
     * Null until a city comes back from SelectCityActivity; getCity hands it to the presenter as
     * is.
     */
    private String cityId;
    private OrderPresenter orderPresenter;
    /**
     * Records the page at which paging ran out after earlier pages had data. For example, if pages
     * 1-3 had orders and page 4 came back empty, it becomes 4; a later page 1 with data sees it
     * above 1 and swaps the end text back for the spinner.
     */
    private int allPageNum = 1;
    private Dialog loadingDialog;
    private List<AllCategoryInfo.DataBean> categorys = new ArrayList<>();
    private TagFlowLayout tfSex;
    private TagFlowLayout tfCategory;
    private TagFlowLayout tfDetail;
    private List<AllCategoryInfo.DataBean.CategoryBean> details = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Decides whether getCondition sends the filter JSON or null; only the filter's confirm button
     * sets it true.
     */
    private boolean isScreen;
    private TagAdapter<SexBean> sexAdapter;
    private TagAdapter<AllCategoryInfo.DataBean> categoryAdapter;
    private TagAdapter<AllCategoryInfo.DataBean.CategoryBean> detailAdapter;
    private List<SexBean> sexs = new ArrayList<>();
    /**
     * Sex filter code as seeded in initData: 0 for no limit, 1 for male, -1 for female.
     */
    private int mSex = 0;
    /**
     * Chosen skill detail id; 0 while the detail group's "不限" entry is selected.
     */
    private int mDetailId = 0;
    private String mCategoryName = "";
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    private LinearLayout llHead;
    private CommonDialog commonDialog;
    /**
     * True when page 1 brought no same-city orders. It drives the empty-state header and whether
     * the first row carries the recommendation label.
     */
    private boolean isEmpty;
    private LinearLayoutManager layoutManager;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private String orderId;
    /**
     * The single "不限" detail entry, reused as element 0 of details every time that list is
     * rebuilt, with its status set back to 1 each time.
     */
    private AllCategoryInfo.DataBean.CategoryBean categoryBean;

    /**
     * Handles the title bar. The city entry waits for request code 1000 in onActivityResult, and
     * the filter entry shows the popup initData built. Title and arrow build and show a fresh
     * "more" popup on every tap.
     */
    @OnClick({R.id.tv_title, R.id.iv_order_more, R.id.iv_order_screen, R.id.tv_order_city})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_city:
                startActivityForResult(new Intent(mActivity, SelectCityActivity.class), 1000);
                break;
            case R.id.iv_order_screen:
                screenPopwindow.showAsDropDown(viewDevide, 0, 0);
                break;
            case R.id.iv_order_more:
            case R.id.tv_title:
                //更多里面选项
                initMorePopwindow();
                // Title turns red while the menu is open; the popup's dismiss listener restores
                // the normal colour.
                tvTitle.setTextColor(getResources().getColor(R.color.commonRed));
                if (isHide) {
                    isHide = false;
                    ivOrderMore.setImageResource(R.mipmap.icon_order_top);
                } else {
                    isHide = true;
                    ivOrderMore.setImageResource(R.mipmap.icon_order_down);
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Runs the one-time setup and the first two requests, in the order those need.
     */
    @Override
    public void initData() {
        super.initData();
        // Sizes the spacer view to the status bar height so the title sits below it.
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusHeight(mActivity);
        viewTop.setLayoutParams(layoutParams);
        isHide = true;
        intent = new Intent(mActivity, MyOrderAllActivity.class);
        operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isHide) {
                    ivOrderMore.setImageResource(R.mipmap.icon_order_top);
                } else {
                    ivOrderMore.setImageResource(R.mipmap.icon_order_down);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        loginDialog = new LoginDialog(mActivity);
        // Shows the city saved under "mCity", or a prompt text when none is stored.
        tvCity.setText(spUtil.getStringValue("mCity", "请选择城市"));
        // Seeds the sex tags in display order: "不限" at index 0 (selected), male at 1, female at 2.
        // The reset button relies on index 0 being "不限".
        SexBean sexBean = new SexBean();
        sexBean.setSex(0);
        sexBean.setStatus(1);
        SexBean male = new SexBean();
        male.setSex(1);
        male.setStatus(0);
        SexBean female = new SexBean();
        female.setSex(-1);
        female.setStatus(0);
        sexs.add(sexBean);
        sexs.add(male);
        sexs.add(female);
        // Placeholder "不限" category at index 0; showData appends the server categories after it,
        // so index 0 always means no category filter.
        AllCategoryInfo.DataBean category = new AllCategoryInfo.DataBean();
        category.setKind("不限");
        category.setStatus(1);
        categorys.add(category);
        categoryBean = new AllCategoryInfo.DataBean.CategoryBean();
        categoryBean.setCategoryName("不限");
        categoryBean.setStatus(1);
        details.add(categoryBean);
        // Must run before getAllCategory, since showData calls categoryAdapter.notifyDataChanged
        // and that adapter is created here.
        initScreenPopwindow();
        orderPresenter = new OrderPresenter(this);
        // The first load goes out unfiltered, so getCondition returns null for it.
        isScreen = false;
        orderPresenter.getOrderList();
        orderPresenter.getAllCategory();
    }

    @Override
    public void showProgress() {
        // Creates a new dialog on each call and keeps only the latest in loadingDialog, which
        // hideProgress closes.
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
        // Falls back to an empty token when none is stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getCity() {
        return cityId;
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    /**
     * Serializes the current filter with Gson, so OrderScreen's field names become the JSON keys.
     * For example, male, detail 12 and category "Music" give
     * {"sex":1,"categoryId":12,"cateClass":"Music"}.
     */
    @Override
    public String getCondition() {
        String s = null;
        if (isScreen) {
            Gson gson = new Gson();
            s = gson.toJson(new OrderScreen(mSex, mDetailId, mCategoryName));
        }
        return s;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    /**
     * Merges one page of results into orders and updates the header, footer and refresh spinner.
     * On the first call it also builds the adapter chain.
     */
    @Override
    public void showOrderList(OrderListInfo info) {
        // Page 1 replaces the whole list, so refresh and the first load start from an empty list.
        if (pageNum == 1) {
            orders.clear();
        }
        // With recommended orders present, isEmpty on page 1 depends only on the same-city part;
        // later pages always count as non-empty.
        if (info.getData().getRecommendOrders() != null && info.getData().getRecommendOrders().size() > 0) {
            if (pageNum == 1) {
                if (info.getData().getSameCityOrders() != null && info.getData().getSameCityOrders().size() > 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }
            } else {
                isEmpty = false;
            }
            if (llHead != null) {
                llHead.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
            // Flags each recommended order and appends it after the same-city orders of the same
            // page. From here on, getSameCityOrders holds both kinds and the code below treats
            // them as one list.
            for (OrderListInfo.DataBean.SameCityOrdersBean data : info.getData().getRecommendOrders()) {
                data.setRecommendOrder(1);

            }
            info.getData().getSameCityOrders().addAll(info.getData().getRecommendOrders());
        } else {
            // Without recommended orders, only page 1 re-evaluates isEmpty; later pages keep the
            // value page 1 left.
            if (pageNum == 1) {
                if (info.getData().getSameCityOrders() != null && info.getData().getSameCityOrders().size() > 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }
            }
            if (llHead != null) {
                llHead.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        }
        if (info.getData().getSameCityOrders() != null && info.getData().getSameCityOrders().size() > 0) {
            if (pageNum == 1) {
                orders.addAll(info.getData().getSameCityOrders());
                // tvLoadmore and loadingView exist only once the adapter chain has been built.
                // allPageNum above 1 means an earlier pass reached the end, so the spinner footer
                // is restored.
                if (tvLoadmore != null && allPageNum > 1) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
                swipeRefreshLayout.setRefreshing(false);
                // On the very first response the adapter is still null; it is created below with
                // orders already filled, so no notify is needed then.
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                orders.addAll(info.getData().getSameCityOrders());
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            // An empty later page marks the end: with rows shown it swaps the spinner for the
            // end-of-list text and records the page in allPageNum; with no rows it hides both
            // footer views.
            if (pageNum != 1) {
                if (orders.size() != 0) {
                    tvLoadmore.setText("--------我也是有底线的--------");
                    tvLoadmore.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    allPageNum = pageNum;
                } else {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                // An empty page 1 shows the empty-state header so the publish button is reachable.
                isEmpty = true;
                if (llHead != null) {
                    llHead.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
                swipeRefreshLayout.setRefreshing(false);
                if (tvLoadmore != null) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
        // Builds CommonAdapter, wrapped by HeaderAndFooterWrapper for the empty-state header,
        // wrapped by LoadMoreWrapper for the paging footer. Later calls only notify
        // loadMoreWrapper, the adapter the RecyclerView holds.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvOrders.setLayoutManager(layoutManager);
            rvOrders.setHasFixedSize(true);
            adapter = new CommonAdapter<OrderListInfo.DataBean.SameCityOrdersBean>(mActivity, R.layout.item_order_new, orders) {
                @Override
                protected void convert(ViewHolder holder, OrderListInfo.DataBean.SameCityOrdersBean sameCityOrdersBean, int position) {
                    // Loads the order image centre-cropped into a circle.
                    RequestOptions requestOptions = new RequestOptions().centerCrop().transform(new GlideCircleTransform(mActivity));
                    Glide.with(mActivity).load(sameCityOrdersBean.getImgUrl()).apply(requestOptions).into((ImageView) holder.getView(R.id.iv_item_skill));
                    holder.setText(R.id.tv_item_skill_name, sameCityOrdersBean.getCategoryName());
                    holder.setText(R.id.tv_item_city, sameCityOrdersBean.getLocation());
                    holder.setText(R.id.tv_item_time, sameCityOrdersBean.getStartAt());
                    holder.setText(R.id.tv_item_skill_type, "[" + sameCityOrdersBean.getCateClass() + "]");
                    holder.setText(R.id.tv_item_fee, sameCityOrdersBean.getMoney() + "元");
                    holder.setVisible(R.id.tv_item_order, true);
                    TextUtils.TextBold(holder.getView(R.id.tv_item_recommend));
                    // position counts the header row, so orders.get(position - 1) is this row and
                    // position - 2 the row above. The label marks the first recommended row after
                    // a non-recommended one. For example, with 3 same-city and 2 recommended
                    // orders, position 4 maps to index 3, which is recommended, while index 2 is
                    // not, so only that row shows it.
                    if ((position - 2) >= 0) {
                        if (orders.get(position - 1).getRecommendOrder() == 1 && orders.get(position - 2).getRecommendOrder() != 1) {
                            holder.setVisible(R.id.tv_item_recommend, true);
                            holder.setVisible(R.id.view_recommend, true);
                            holder.setVisible(R.id.view_recommend_top, true);
                        } else {
                            holder.setVisible(R.id.tv_item_recommend, false);
                            holder.setVisible(R.id.view_recommend, false);
                            holder.setVisible(R.id.view_recommend_top, false);
                        }
                    } else if (isEmpty) {
                        holder.setVisible(R.id.tv_item_recommend, true);
                        holder.setVisible(R.id.view_recommend, true);
                        holder.setVisible(R.id.view_recommend_top, true);
                    } else {
                        holder.setVisible(R.id.tv_item_recommend, false);
                        holder.setVisible(R.id.view_recommend, false);
                        holder.setVisible(R.id.view_recommend_top, false);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mActivity, OrderAnchorsActivity.class);
                    // Subtracts the header row to find the tapped order and opens its detail
                    // screen with its orderId.
                    intent.putExtra("orderId", orders.get(position - 1).getOrderId());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
            // Empty-state header, shown only while isEmpty is true, with a publish shortcut.
            View headerView = getLayoutInflater().inflate(R.layout.head_no_data, null);
            llHead = (LinearLayout) headerView.findViewById(R.id.ll_head);
            llHead.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            ((TextView) headerView.findViewById(R.id.tv_content)).setText("您所在的城市目前没有空闲订单!");
            TextView tvPublish = (TextView) headerView.findViewById(R.id.tv_publish);
            tvPublish.setText("我要发单");
            tvPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishing needs a login; otherwise the login dialog is shown instead.
                    if (LoginUtils.checkLogin(mActivity, spUtil)) {
                        startActivity(new Intent(mActivity, OrderPublishActivity.class));
                    } else {
                        loginDialog.show();
                    }
                }
            });
            headerAndFooterWrapper.addHeaderView(headerView);
            loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
            // Footer for load-more: a spinner plus a text line that stays hidden until paging runs
            // out.
            View view = View.inflate(mActivity, R.layout.defaut_loading, null);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mLayoutParams);
            loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
            tvLoadmore = (TextView) view.findViewById(R.id.loading_text);
            tvLoadmore.setVisibility(View.GONE);
            loadMoreWrapper.setLoadMoreView(view);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Each load-more request asks for the next page. onRefresh, city selection and
                    // confirming the filters reset pageNum to 1; the last two empty the list, and
                    // an empty list waits for its page 1.
                    if (orders.isEmpty()) {
                        return;
                    }
                    pageNum++;
                    orderPresenter.getOrderList();
                }
            });
            // The outermost wrapper is what the RecyclerView holds, so every notify above goes
            // through loadMoreWrapper.
            rvOrders.setAdapter(loadMoreWrapper);
        }
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * Maps the presenter's type codes to feedback: 1 and 2 are sex mismatch dialogs, 3 asks to
     * join the platform, 4 rejects applying to one's own order. Other codes show nothing.
     */
    @Override
    public void showApplyType(int type) {
        switch (type) {
            case 1:
                commonDialog = new CommonDialog(mActivity, "性别不对", "该订单需求的是男性，您不符合要求！\n您可以尝试接其他订单！", "确定");
                commonDialog.show();
                break;
            case 2:
                commonDialog = new CommonDialog(mActivity, "性别不对", "该订单需求的是女性，您不符合要求！\n您可以尝试接其他订单！", "确定");
                commonDialog.show();
                break;
            case 3:
                commonDialog = new CommonDialog(mActivity, "入驻接单", "您还没有入驻本平台，所以不能报名接单，是否入驻接单？", "立即入驻", "", false, new CommonDialog.OkListener() {
                    @Override
                    public void ok() {

                    }
                });
                commonDialog.show();
                break;
            case 4:
                ToastUtils.ShowError(mActivity, "不能报名自己发布的订单");
                break;
        }
    }

    @Override
    public void showData(AllCategoryInfo info) {
        // Appends the server categories after the "不限" placeholder; each call appends again rather
        // than replacing.
        categorys.addAll(info.getData());
        categoryAdapter.notifyDataChanged();
    }

    /**
     * Reloads page 1 with the current city and filter. orders is not cleared here, and
     * showOrderList clears it when the page arrives.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        orderPresenter.getOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 200 from the city picker request; the extras "cityId" and
        // "city" are read from that result.
        if (resultCode == 200 && requestCode == 1000) {
            cityId = data.getStringExtra("cityId");
            tvCity.setText(data.getStringExtra("city"));
            pageNum = 1;
            // Clears at once, rows shown included, so stale orders from the previous city are not
            // mixed with the new page 1 nor tapped before it arrives.
            orders.clear();
            if (loadMoreWrapper != null) {
                loadMoreWrapper.notifyDataSetChanged();
            }
            // A new city loads unfiltered. The filter tags keep their checked state, but
            // getCondition returns null until the filter is confirmed again.
            isScreen = false;
            orderPresenter.getOrderList();
        }
    }

    /**
     * Builds and shows a new "more" popup on each call, so its listeners are attached after it is
     * already on screen.
     */
    private void initMorePopwindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_order_more, null, false);
        // 设置宽度和高度
        morePopwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        morePopwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置可以触摸弹出框以外的区域
        morePopwindow.setOutsideTouchable(true);
        // 设置可以触摸弹出框
        morePopwindow.setTouchable(true);
        // 显示在分割线下方
        morePopwindow.showAsDropDown(viewDevide, 0, 0);

        // All four entries need a login and open MyOrderAllActivity through the shared intent,
        // with fromType 1 to 4 telling which list to show.
        contentView.findViewById(R.id.tv_order_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
            }
        });
        contentView.findViewById(R.id.tv_order_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    intent.putExtra("fromType", 2);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
            }
        });
        contentView.findViewById(R.id.tv_order_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    intent.putExtra("fromType", 3);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
            }
        });
        contentView.findViewById(R.id.tv_order_clicked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    intent.putExtra("fromType", 4);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
            }
        });
        // Closing the menu by any means restores the title colour, the down arrow and isHide.
        morePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitle.setTextColor(getResources().getColor(R.color.text333));
                isHide = true;
                ivOrderMore.setImageResource(R.mipmap.icon_order_down);
            }
        });
    }

    /**
     * Builds the filter popup once, with a tag group for sex, category and detail. Tapping tags
     * only changes local state; nothing is requested until the confirm button is pressed.
     */
    private void initScreenPopwindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_screen, null, false);
        screenPopwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        screenPopwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        screenPopwindow.setOutsideTouchable(true);
        screenPopwindow.setTouchable(true);
        tfSex = (TagFlowLayout) contentView.findViewById(R.id.tf_sex);
        tfCategory = (TagFlowLayout) contentView.findViewById(R.id.tf_category);
        tfDetail = (TagFlowLayout) contentView.findViewById(R.id.tf_detail);
        TextUtils.TextBold((TextView) contentView.findViewById(R.id.tv_sex));
        TextUtils.TextBold((TextView) contentView.findViewById(R.id.tv_category));
        TextUtils.TextBold((TextView) contentView.findViewById(R.id.tv_detail));
        // Reset puts each group back on its "不限" entry and clears the filter values. It does not
        // reload the list and leaves isScreen unchanged.
        contentView.findViewById(R.id.tv_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //性别
                for (SexBean sexBean : sexs) {
                    sexBean.setStatus(0);
                }
                sexs.get(0).setStatus(1);
                mSex = 0;
                sexAdapter.notifyDataChanged();
                //技能分类
                for (AllCategoryInfo.DataBean data : categorys) {
                    data.setStatus(0);
                }
                categorys.get(0).setStatus(1);
                mCategoryName = "";
                categoryAdapter.notifyDataChanged();
                //技能详情
                details.clear();
                categoryBean.setStatus(1);
                details.add(categoryBean);
                mDetailId = 0;
                detailAdapter.notifyDataChanged();
            }
        });
        // Confirm clears the shown rows at once and requests page 1 with the filter JSON enabled.
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                orders.clear();
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
                isScreen = true;
                orderPresenter.getOrderList();
                screenPopwindow.dismiss();
            }
        });
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Sex tags allow a single choice: a tap clears every status, marks the tapped one and
        // copies its code into mSex.
        sexAdapter = new TagAdapter<SexBean>(sexs) {
            @Override
            public View getView(FlowLayout parent, final int position, final SexBean dataBean) {
                CheckBox cbTag = (CheckBox) mInflater.inflate(R.layout.item_order_screen, tfSex, false);
                switch (dataBean.getSex()) {
                    case -1:
                        cbTag.setText("女");
                        break;
                    case 0:
                        cbTag.setText("不限");
                        break;
                    case 1:
                        cbTag.setText("男");
                        break;
                }
                if (dataBean.getStatus() == 1) {
                    cbTag.setChecked(true);
                } else {
                    cbTag.setChecked(false);
                }
                cbTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (SexBean sexBean : sexs) {
                            sexBean.setStatus(0);
                        }
                        sexs.get(position).setStatus(1);
                        mSex = dataBean.getSex();
                        sexAdapter.notifyDataChanged();
                    }
                });
                return cbTag;
            }
        };
        tfSex.setAdapter(sexAdapter);
        //技能分类
        LayoutInflater cateInflater = LayoutInflater.from(mActivity);
        // A category tap keeps a single selection and sets mCategoryName from its kind, except for
        // the placeholder at index 0, which clears it.
        categoryAdapter = new TagAdapter<AllCategoryInfo.DataBean>(categorys) {
            @Override
            public View getView(FlowLayout parent, final int position, final AllCategoryInfo.DataBean dataBean) {
                CheckBox cbTag = (CheckBox) cateInflater.inflate(R.layout.item_order_screen, tfCategory, false);
                cbTag.setText(dataBean.getKind());
                if (dataBean.getStatus() == 1) {
                    cbTag.setChecked(true);
                } else {
                    cbTag.setChecked(false);
                }
                cbTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (AllCategoryInfo.DataBean categoryBean : categorys) {
                            categoryBean.setStatus(0);
                        }
                        categorys.get(position).setStatus(1);
                        if (position == 0) {
                            mCategoryName = "";
                        } else {
                            mCategoryName = dataBean.getKind();
                        }
                        categoryAdapter.notifyDataChanged();
                        // Changing the category rebuilds the detail list as "不限" plus the chosen
                        // category's children, and marks "不限" as selected.
                        details.clear();
                        mDetailId = 0;
                        categoryBean.setStatus(1);
                        details.add(categoryBean);
                        if (position != 0) {
                            // Adds the chosen category's own child objects to details, so status
                            // changes made through details also change those children.
                            details.addAll(categorys.get(position).getCategory());
                        }
                        detailAdapter.notifyDataChanged();
                    }
                });
                return cbTag;
            }
        };
        tfCategory.setAdapter(categoryAdapter);
        //技能详情
        LayoutInflater detailInflater = LayoutInflater.from(mActivity);
        // A detail tap keeps a single selection and sets mDetailId from its categoryId, or 0 for
        // the "不限" entry at index 0.
        detailAdapter = new TagAdapter<AllCategoryInfo.DataBean.CategoryBean>(details) {
            @Override
            public View getView(FlowLayout parent, final int position, final AllCategoryInfo.DataBean.CategoryBean dataBean) {
                CheckBox cbTag = (CheckBox) detailInflater.inflate(R.layout.item_order_screen, tfDetail, false);
                cbTag.setText(dataBean.getCategoryName());
                if (dataBean.getStatus() == 1) {
                    cbTag.setChecked(true);
                } else {
                    cbTag.setChecked(false);
                }
                cbTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (AllCategoryInfo.DataBean.CategoryBean data : details) {
                            data.setStatus(0);
                        }
                        // Clears the status of every child of every category, not just the listed
                        // ones. Because details holds the same objects, this keeps at most one
                        // child marked across all categories.
                        for (AllCategoryInfo.DataBean data : categorys) {
                            if (data.getCategory() != null && data.getCategory().size() > 0) {
                                for (AllCategoryInfo.DataBean.CategoryBean detail : data.getCategory()) {
                                    detail.setStatus(0);
                                }
                            }
                        }
                        details.get(position).setStatus(1);
                        if (position == 0) {
                            mDetailId = 0;
                        } else {
                            mDetailId = dataBean.getCategoryId();
                        }
                        detailAdapter.notifyDataChanged();
                    }
                });
                return cbTag;
            }
        };
        tfDetail.setAdapter(detailAdapter);
    }

    /**
     * Filter payload that getCondition serializes with Gson: categoryId carries mDetailId and
     * cateClass carries mCategoryName, so renaming these fields changes the request keys.
     */
    private class OrderScreen {
        private int sex;
        private int categoryId;
        private String cateClass;

        public OrderScreen(int sex, int categoryId, String cateClass) {
            this.sex = sex;
            this.categoryId = categoryId;
            this.cateClass = cateClass;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCateClass() {
            return cateClass;
        }

        public void setCateClass(String cateClass) {
            this.cateClass = cateClass;
        }
    }

    /**
     * One sex tag: sex holds the filter code and status 1 marks the selected tag.
     */
    private class SexBean {
        private int sex;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

}
