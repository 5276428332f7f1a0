/*
 * Shows a paged, pull-to-refresh list of profiles fetched through HomePresenter, which is built
 * with this activity as its view and reads getToken, getType, getPageNum, getLocation and
 * getUniqueId. initData makes the first request, and every response comes back to showMore. For
 * page 1 showMore replaces the list, for later pages it appends, and after the first response it
 * calls initList to build the adapter, the load-more footer and the click handlers. Swipe refresh
 * resets pageNum to 1 and the footer's load-more callback raises it, while the onRefresh flag
 * stops paging until a reload returns. Rows open a share popup, an order screen after a login
 * check, or the video screen.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.HomeContract;
import com.dravovan.timerenting.model.home.CategoriesInfo;
import com.dravovan.timerenting.model.home.HomeActorInfo;
import com.dravovan.timerenting.model.home.HomeInfo;
import com.dravovan.timerenting.model.home.HomeMoreInfo;
import com.dravovan.timerenting.presenter.HomePresenter;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.ui.view.SharePopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HotsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HomeContract.IHomeView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * One list shared by the adapter, the item click handler and initBanner. After changing it,
     * notify loadMoreWrapper, because that is the adapter set on the RecyclerView.
     */
    private List<HomeActorInfo> actors = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CommonAdapter<HomeActorInfo> adapter;
    /**
     * loadingView and tvLoadmore are the footer's spinner and end text; they are null until
     * initList runs.
     */
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    private Dialog loadingDialog;
    /**
     * 1-based page sent to the presenter through getPageNum. Page 1 means the response replaces
     * the list, and any other page means it is appended.
     */
    private int pageNum = 1;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Set by a swipe refresh and cleared when the page-1 response arrives; load-more requests are
     * ignored while it is true.
     */
    private boolean onRefresh = false;
    private HomePresenter homePresenter;
    /**
     * convenientBanner and curPosition are overwritten each time a row is bound, and initBanner
     * reads them straight after, so the two must be set before it is called.
     */
    private ConvenientBanner convenientBanner;
    private int curPosition;
    private LoginDialog loginDialog;

    @OnClick({R.id.iv_back})
    public void OnClick() {
        finish();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_same_city;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("人气最高");
        loginDialog = new LoginDialog(mActivity);
        swiperefreshlayout.setOnRefreshListener(this);
        homePresenter = new HomePresenter(this);
        // Requests page 1. The list views are not built until this response reaches showMore.
        homePresenter.getHomeMore();
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so that a load-more callback fired during the reload
        // cannot raise pageNum past 1.
        onRefresh = true;
        pageNum = 1;
        homePresenter.getHomeMore();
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
    public void showMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getType() {
        return "2";
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void showHomeData(HomeInfo info) {

    }

    @Override
    public void showMore(HomeMoreInfo info) {
        // A null list and an empty list are both treated as "no data".
        if (info.getData().getList() != null && info.getData().getList().size() > 0) {
            if (pageNum == 1) {
                // Clear before adding, so a refresh replaces the rows instead of repeating them.
                actors.clear();
                actors.addAll(info.getData().getList());
                onRefresh = false;
                swiperefreshlayout.setRefreshing(false);
                // The list is only built after the first response, so nothing is notified before
                // the adapter exists. A reload may follow the end text, so the spinner returns.
                if (adapter != null) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    // Notifies the wrapper rather than the inner adapter, because the wrapper is
                    // the adapter set on the RecyclerView and it adds the footer row.
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                // Later pages are appended to the rows already shown.
                actors.addAll(info.getData().getList());
                swiperefreshlayout.setRefreshing(false);
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        } else {
            // An empty reply to a later page swaps the spinner for the end-of-list text.
            if (pageNum != 1) {
                tvLoadmore.setText("--------我也是有底线的--------");
                tvLoadmore.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                // An empty page 1 removes the old rows, so a refresh that returns nothing leaves
                // an empty list.
                actors.clear();
                onRefresh = false;
                swiperefreshlayout.setRefreshing(false);
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        }
        // Builds the list once, on the first response, whether or not it had data. Later responses
        // find adapter set and skip this.
        if (adapter == null) {
            initList();
        }
    }

    @Override
    public String getLocation() {
        // getLocation and getUniqueId give the presenter the location kept through spUtil and the
        // device IMEI from DeviceUtils.
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getUniqueId() {
        return DeviceUtils.getIMEI(mActivity);
    }

    /**
     * Runs once from showMore, after actors already holds the first page.
     */
    private void initList() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLike.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        rvLike.setHasFixedSize(true);

        adapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home, actors) {
            @Override
            protected void convert(ViewHolder holder, final HomeActorInfo homeActorInfo, int position) {
                ImageView ivHead = holder.getView(R.id.iv_item_head);
                RelativeLayout rlHead = holder.getView(R.id.rl_head);
                //设置图片为自定义的高度
                Glide.with(mActivity).load(homeActorInfo.getCover()).into(ivHead);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rlHead, 3, 4,
                        DeviceUtils.dip2px(mActivity, 8F), 3);
                holder.setText(R.id.tv_item_name, homeActorInfo.getNickName());
                // Makes the nickname just set on this row bold.
                TextUtils.TextBold((TextView) holder.getView(R.id.tv_item_name));
                TextView tvAge = holder.getView(R.id.tv_item_age);
                // Sex -1 shows a female badge, 1 a male badge, and 0 shows the age only on the
                // layout's grey.
                switch (homeActorInfo.getSex()) {
                    case -1:
                        tvAge.setText("♀ " + homeActorInfo.getAge());
                        tvAge.setBackgroundResource(R.drawable.bg_mine_female);
                        tvAge.setPadding(TagFlowLayout.dip2px(mActivity, 5), 0, TagFlowLayout.dip2px(mActivity, 5), 0);
                        break;
                    case 0:
                        tvAge.setText(homeActorInfo.getAge() + "");
                        tvAge.setBackgroundResource(R.color.textccc);
                        tvAge.setPadding(TagFlowLayout.dip2px(mActivity, 5), 0, TagFlowLayout.dip2px(mActivity, 5), 0);
                        break;
                    case 1:
                        tvAge.setText("♂ " + homeActorInfo.getAge());
                        tvAge.setBackgroundResource(R.drawable.bg_mine_male);
                        tvAge.setPadding(TagFlowLayout.dip2px(mActivity, 5), 0, TagFlowLayout.dip2px(mActivity, 5), 0);
                        break;
                }
                TextView tvTag1 = holder.getView(R.id.tv_item_tag1);
                TextView tvTag2 = holder.getView(R.id.tv_item_tag2);
                TextView tvTag3 = holder.getView(R.id.tv_item_tag3);
                // No tags, whether the list is null or empty, hides all three tag views.
                if (homeActorInfo.getTags() == null || homeActorInfo.getTags().size() <= 0) {
                    tvTag1.setVisibility(View.GONE);
                    tvTag2.setVisibility(View.GONE);
                    tvTag3.setVisibility(View.GONE);
                } else {
                    switch (homeActorInfo.getTags().size()) {
                        case 1:
                            tvTag1.setText(homeActorInfo.getTags().get(0).getTagName());
                            tvTag1.setVisibility(View.VISIBLE);
                            tvTag2.setVisibility(View.GONE);
                            tvTag3.setVisibility(View.GONE);
                            break;
                        case 2:
                            tvTag1.setText(homeActorInfo.getTags().get(0).getTagName());
                            tvTag2.setText(homeActorInfo.getTags().get(1).getTagName());
                            tvTag1.setVisibility(View.VISIBLE);
                            tvTag2.setVisibility(View.VISIBLE);
                            tvTag3.setVisibility(View.GONE);
                            break;
                        case 3:
                            tvTag1.setText(homeActorInfo.getTags().get(0).getTagName());
                            tvTag2.setText(homeActorInfo.getTags().get(1).getTagName());
                            tvTag3.setText(homeActorInfo.getTags().get(2).getTagName());
                            tvTag1.setVisibility(View.VISIBLE);
                            tvTag2.setVisibility(View.VISIBLE);
                            tvTag3.setVisibility(View.VISIBLE);
                            break;
                        // More than three tags shows only the first three; for example, five tags
                        // show tags 0, 1 and 2.
                        default:
                            tvTag1.setText(homeActorInfo.getTags().get(0).getTagName());
                            tvTag2.setText(homeActorInfo.getTags().get(1).getTagName());
                            tvTag3.setText(homeActorInfo.getTags().get(2).getTagName());
                            tvTag1.setVisibility(View.VISIBLE);
                            tvTag2.setVisibility(View.VISIBLE);
                            tvTag3.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // Joins city, distance and last activity with separators; for example, distance 3
                // gives "<city>·3km·<lastActive>".
                holder.setText(R.id.tv_item_city, homeActorInfo.getCity() + "·" + homeActorInfo.getDistance() + "km·" + homeActorInfo.getLastActive());
                int count = 0;
                LinearLayout llSkills = holder.getView(R.id.ll_skills);
                // Cleared first because a recycled holder still has the icons added for an earlier
                // row.
                llSkills.removeAllViews();
                for (CategoriesInfo data : homeActorInfo.getCategories()) {
                    // Caps the icons at five. The loop still walks the rest but adds nothing, so
                    // seven categories give five icons.
                    if (count < 5) {
                        count++;
                        CircleImageView circleImageView = new CircleImageView(mActivity);
                        // Each icon is 25dp square with a 10dp left margin.
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(DeviceUtils.dip2px(mActivity, 25), DeviceUtils.dip2px(mActivity, 25));
                        layout.setMargins(DeviceUtils.dip2px(mActivity, 10), 0, 0, 0);
                        circleImageView.setLayoutParams(layout);
                        Glide.with(mActivity).load(data.getImgUrl()).into(circleImageView);
                        llSkills.addView(circleImageView);
                    }
                }
                holder.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup gets this row's uid, head image and nickname and is shown at
                        // the bottom of the screen.
                        new SharePopWindow(mActivity, homeActorInfo.getUid(), homeActorInfo.getHeadimg(), homeActorInfo.getNickName())
                                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                });
                holder.setOnClickListener(R.id.tv_item_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users open the order screen with this row's uid as "userId";
                        // everyone else sees the login dialog.
                        if (LoginUtils.checkLogin(mActivity, spUtil)) {
                            Intent publishIntent = new Intent(mActivity, OrderPrivateActivity.class);
                            publishIntent.putExtra("userId", homeActorInfo.getUid());
                            startActivity(publishIntent);
                        }else{
                            loginDialog.show();
                        }
                    }
                });
                // Sets the shared banner fields for this row before initBanner reads them; rows
                // without banners just hide the carousel.
                convenientBanner = holder.getView(R.id.banner_item);
                if (homeActorInfo.getBanners() != null && homeActorInfo.getBanners().size() > 0) {
                    convenientBanner.setVisibility(View.VISIBLE);
                    curPosition = position;
                    initBanner();
                    // Starts auto-turning the pages every 2000 ms.
                    convenientBanner.startTurning(2000);
                } else {
                    convenientBanner.setVisibility(View.GONE);
                }
            }
        };
        // Wraps the row adapter so that a footer row follows the last profile and raises the
        // load-more callback when it is reached.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        View view = View.inflate(mActivity, R.layout.defaut_loading, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mLayoutParams);
        loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
        tvLoadmore = (TextView) view.findViewById(R.id.loading_text);
        // The end text starts hidden and the spinner shows, until showMore gets an empty later
        // page.
        tvLoadmore.setVisibility(View.GONE);
        loadMoreWrapper.setLoadMoreView(view);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignored during a refresh, so page 2 cannot be requested before the page-1 reload
                // has returned.
                if (!onRefresh) {
                    pageNum++;
                    homePresenter.getHomeMore();
                }
            }
        });
        rvLike.setAdapter(loadMoreWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes actors directly; the video screen gets the tapped profile's uid
                // as "userId".
                Intent intent = new Intent(mActivity, VideoShowActivity.class);
                intent.putExtra("userId", actors.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Fills the banner bound last with the banners of actors.get(curPosition), so it must run
     * after both fields are set for that row. Each page is built by ImageHolderView, the two
     * indicator drawables are the normal and focused dots, and tapping a page does nothing.
     */
    private void initBanner() {
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, actors.get(curPosition).getBanners()).
                setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * One holder per banner page. createView makes a FIT_XY ImageView and keeps it in the field,
     * and UpdateUI loads the banner URL into that view, so it relies on createView having run on
     * the same instance first.
     */
    public class ImageHolderView implements Holder<HomeActorInfo.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeActorInfo.BannersBean data) {
            Glide.with(mActivity).load(data.getBannerUrl()).into(imageView);
        }
    }
}
