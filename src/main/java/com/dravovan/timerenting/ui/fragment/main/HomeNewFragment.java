/*
 * Drives the home tab: initData asks HomeNewPresenter for home data, and each response comes back
 * through showHomeData, which fills or appends the feed list. On its first call, showHomeData also
 * builds the RecyclerView with a header and a load-more footer. The header holds a top banner, a
 * category grid, same-city, likes and hot grids and two notice switchers, all fed from the first
 * response kept in homeNewInfo. pageNum is the shared paging state: pull-to-refresh resets it to
 * 1, the load-more footer increments it, and both then call getHome, while the view exposes it
 * through getPageNum and getShowTop. One Handler runs the notice rotation, and onDestroy clears it
 * and stops the banners.
 */
package com.dravovan.timerenting.ui.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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
import com.talvavel.commonutils.utils.ScreenUtils;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecoration;
import com.dravovan.timerenting.contract.HomeNewContract;
import com.dravovan.timerenting.model.home.CategoriesInfo;
import com.dravovan.timerenting.model.home.HomeActorInfo;
import com.dravovan.timerenting.model.home.HomeNewInfo;
import com.dravovan.timerenting.presenter.HomeNewPresenter;
import com.dravovan.timerenting.ui.activity.CommonWebActivity;
import com.dravovan.timerenting.ui.activity.home.HotsActivity;
import com.dravovan.timerenting.ui.activity.home.LikesActivity;
import com.dravovan.timerenting.ui.activity.home.SameCityActivity;
import com.dravovan.timerenting.ui.activity.home.SearchActivity;
import com.dravovan.timerenting.ui.activity.home.SelectCityActivity;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.home.category.AllCategoryActivity;
import com.dravovan.timerenting.ui.activity.mine.FansActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPublishActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.ui.view.SharePopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 首页
 */

public class HomeNewFragment extends BaseFragment implements HomeNewContract.IHomeNewView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnItemClickListener {

    /**
     * Spacer at the top of the layout; initData sets its height to the value
     * ScreenUtils.getStatusHeight returns, so the content below starts under that gap.
     */
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    private HomeNewPresenter homeNewPresenter;
    /**
     * Source for the header sections and the notice switchers. showHomeData sets it from the first
     * response only: the header is built once from it, so its clicks and notices keep reading the
     * data it shows.
     */
    private HomeNewInfo homeNewInfo;
    /**
     * Backing list of the feed adapter. showHomeData clears and refills it in place rather than
     * replacing it, so the adapter created over it on the first response keeps seeing the current
     * items.
     */
    private List<HomeActorInfo> actors = new ArrayList<>();
    private CommonAdapter<HomeActorInfo> adapter;
    private LinearLayoutManager layoutManager;
    private Dialog loadingDialog;
    /**
     * Page number for the next request. Page 1 replaces the feed; any higher page appends to it.
     */
    private int pageNum = 1;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Footer spinner and end-of-list text. Both stay null until the first showHomeData builds the
     * footer, which is why showHomeData checks tvLoadmore before touching them.
     */
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    /**
     * convenientBanner is reassigned on every feed bind, so it points at the banner of the feed
     * item bound most recently; convenientBannerTop is the single header banner.
     */
    private ConvenientBanner convenientBanner, convenientBannerTop;
    private RecyclerView rvCategory, rvCity, rvLike, rvHot;
    private RelativeLayout rlCity;
    private TextView tvCity, tvMoreLike, tvMoreHot,tvMore,tvCityText;
    private LoginDialog loginDialog;
    /**
     * Items of the category grid: at most seven taken from the first response, plus one trailing
     * entry with no image url that stands for all categories.
     */
    private List<HomeNewInfo.DataBean.CategoriesBean> cates = new ArrayList<>();
    private CommonAdapter<HomeNewInfo.DataBean.SameCityAppointmentBean> cityAdapter;
    private CommonAdapter<HomeActorInfo> likeAdapter, hotAdapter;
    /**
     * Adapter position of the feed item being bound, set in convert just before initBanner reads
     * it.
     */
    private int curPosition;
    private TextSwitcher tsNotice1, tsNotice2;
    /**
     * Pair counter for the notice rotation: a tick shows item index*2 in the first switcher and
     * index*2+1 in the second, both taken modulo the list size.
     */
    private int index = 0;
    private Handler handler = new Handler();
    /**
     * Gate checked by runnable. stopFlipping clears it, so a tick that still runs does nothing and
     * does not post itself again.
     */
    private boolean isFlipping = false;
    private SharePopWindow sharePopWindow;

    /**
     * Butter Knife click handler for the two top views. The attention icon needs a login and then
     * opens FansActivity with type 0; without a login it shows the login dialog instead. Search
     * opens with no login check.
     */
    @OnClick({R.id.iv_attention, R.id.ll_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_attention:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    Intent focusIntent = new Intent(mActivity, FansActivity.class);
                    focusIntent.putExtra("type", 0);
                    startActivity(focusIntent);
                } else {
                    loginDialog.show();
                }
                break;
            case R.id.ll_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusHeight(mActivity);
        viewTop.setLayoutParams(layoutParams);
        refresh.setOnRefreshListener(this);
        loginDialog = new LoginDialog(mActivity);
        homeNewPresenter = new HomeNewPresenter(this);
        homeNewPresenter.getHome();
    }


    @Override
    public void showProgress() {
        // Each call creates a new dialog and overwrites the field, so hideProgress closes only the
        // dialog created most recently.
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
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public String getShowTop() {
        // First-page flag sent with each request: pageNum 1 gives "1", and pageNum 3 gives "0".
        return pageNum == 1 ? "1" : "0";
    }

    @Override
    public void showHomeData(HomeNewInfo info) {
        if (homeNewInfo == null) {
            homeNewInfo = info;
        }
        // A non-empty near list either replaces the feed, on page 1, or is appended to it, on any
        // later page.
        if (info.getData().getNearList() != null && info.getData().getNearList().size() > 0) {
            if (pageNum == 1) {
                actors.clear();
                // On page 1 the footer is reset from the end text back to the spinner, so that
                // loading more works again after a refresh. tvLoadmore is still null during the
                // first response.
                if (tvLoadmore != null) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
            actors.addAll(info.getData().getNearList());
            refresh.setRefreshing(false);
            if (loadMoreWrapper != null) {
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            // An empty list past page 1 marks the end: the footer swaps its spinner for the end
            // text and the feed keeps its items. An empty first page, as after a refresh, empties
            // the feed.
            if (pageNum != 1) {
                tvLoadmore.setText("--------我也是有底线的--------");
                tvLoadmore.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                actors.clear();
                refresh.setRefreshing(false);
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        }
        // The list views are built only once, when adapter is still null. Later responses only
        // change actors and notify loadMoreWrapper.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvHome.setLayoutManager(layoutManager);
            rvHome.setHasFixedSize(true);
            adapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home, actors) {
                @Override
                protected void convert(final ViewHolder holder, final HomeActorInfo homeActorInfo, int position) {
                    ImageView ivHead = holder.getView(R.id.iv_item_head);
                    RelativeLayout rlHead = holder.getView(R.id.rl_head);
                    Glide.with(mActivity).load(homeActorInfo.getCover()).into(ivHead);
                    AutoViwHeightUtil.setGridItemHeight(mActivity, rlHead, 3, 4, DeviceUtils.dip2px(mActivity, 8.0f), 3);
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    TextUtils.TextBold(tvName);
                    tvName.setText(homeActorInfo.getNickName());
                    TextView tvAge = holder.getView(R.id.tv_item_age);
                    // Sex values -1, 0 and 1 choose the symbol prefix and background. Holders are
                    // reused, so any other value leaves the age view as it was for the previous
                    // item bound to it.
                    switch (homeActorInfo.getSex()) {
                        case -1:    //女生
                            tvAge.setText("♀ " + homeActorInfo.getAge());
                            tvAge.setBackgroundResource(R.drawable.bg_mine_female);
                            tvAge.setPadding(TagFlowLayout.dip2px(mActivity, 5f), 0, TagFlowLayout.dip2px(mActivity, 5f), 0);
                            break;
                        case 0: //未知
                            tvAge.setText("" + homeActorInfo.getAge());
                            tvAge.setBackgroundResource(R.color.textccc);
                            tvAge.setPadding(TagFlowLayout.dip2px(mActivity, 5f), 0, TagFlowLayout.dip2px(mActivity, 5f), 0);
                            break;
                        case 1: //男生
                            tvAge.setText("♂ " + homeActorInfo.getAge());
                            tvAge.setBackgroundResource(R.drawable.bg_mine_male);
                            tvAge.setPadding(TagFlowLayout.dip2px(mActivity, 5f), 0, TagFlowLayout.dip2px(mActivity, 5f), 0);
                            break;
                    }
                    TextView tvTag1 = holder.getView(R.id.tv_item_tag1);
                    TextView tvTag2 = holder.getView(R.id.tv_item_tag2);
                    TextView tvTag3 = holder.getView(R.id.tv_item_tag3);
                    // Up to three tags are shown and unused tag views are hidden. With more than
                    // three, the default branch shows the first three, so five tags show tags 0, 1
                    // and 2.
                    if (homeActorInfo.getTags() != null && homeActorInfo.getTags().size() > 0) {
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
                            default:
                                tvTag1.setText(homeActorInfo.getTags().get(0).getTagName());
                                tvTag2.setText(homeActorInfo.getTags().get(1).getTagName());
                                tvTag3.setText(homeActorInfo.getTags().get(2).getTagName());
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.VISIBLE);
                                tvTag3.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else {
                        tvTag1.setVisibility(View.GONE);
                        tvTag2.setVisibility(View.GONE);
                        tvTag3.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_item_city, homeActorInfo.getCity() + " · " + homeActorInfo.getDistance() + "km · " + homeActorInfo.getLastActive());
                    LinearLayout llSkills = holder.getView(R.id.ll_skills);
                    // Holders are reused, so the icons from the previous bind are removed before
                    // new ones are added.
                    llSkills.removeAllViews();
                    int count = 0;
                    // The loop walks every category but adds an icon only for the first five. For
                    // example, seven categories give five 25dp icons, each with a 10dp right
                    // margin.
                    for (CategoriesInfo data : homeActorInfo.getCategories()) {
                        if (count < 5) {
                            count++;
                            CircleImageView circleImageView = new CircleImageView(mActivity);
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(DeviceUtils.dip2px(mActivity, 25f), DeviceUtils.dip2px(mActivity, 25f));
                            layout.setMargins(0, 0, DeviceUtils.dip2px(mActivity, 10f), 0);
                            circleImageView.setLayoutParams(layout);
                            Glide.with(mActivity).load(data.getImgUrl()).into(circleImageView);
                            llSkills.addView(circleImageView);
                        }
                    }

                    convenientBanner = holder.getView(R.id.banner_item);
                    if (homeActorInfo.getBanners() != null && homeActorInfo.getBanners().size() > 0) {
                        convenientBanner.setVisibility(View.VISIBLE);
                        // curPosition must be set before initBanner, which reads it to find this
                        // item's banner list. Turning starts at a 2000 ms interval.
                        curPosition = position;
                        initBanner();
                        convenientBanner.startTurning(2000);
                    } else {
                        convenientBanner.setVisibility(View.GONE);
                    }

                    // The share popup is built on each click from this item's uid, head image and
                    // nickname, and it is shown at the bottom of the window.
                    holder.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharePopWindow = new SharePopWindow(mActivity, homeActorInfo.getUid(), homeActorInfo.getHeadimg(), homeActorInfo.getNickName());
                            sharePopWindow.showAtLocation((View) holder.getView(R.id.tv_item_share), Gravity.BOTTOM, 0, 0);
                        }
                    });
                    holder.setOnClickListener(R.id.tv_item_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ordering needs a login; the item's uid goes to OrderPrivateActivity
                            // as userId.
                            if (LoginUtils.checkLogin(mActivity, spUtil)) {
                                Intent publishIntent = new Intent(mActivity, OrderPrivateActivity.class);
                                publishIntent.putExtra("userId", homeActorInfo.getUid());
                                startActivity(publishIntent);
                            } else {
                                loginDialog.show();
                            }
                        }
                    });
                }
            };
            // The wrapping order is adapter, then header wrapper, then load-more wrapper, and
            // rvHome gets the outermost one. The header therefore sits at position 0, and actors
            // item i sits at position i + 1.
            headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
            View headerView = getLayoutInflater().inflate(R.layout.head_home, null);
            convenientBannerTop = (ConvenientBanner) headerView.findViewById(R.id.banner_top);
            AutoViwHeightUtil.setViewHeight(mActivity, convenientBannerTop, 750, 250, 0);
            convenientBannerTop.startTurning(2000);
            // Needs homeNewInfo, which is set above from the first response.
            initBannerTop();
            rvCategory = (RecyclerView) headerView.findViewById(R.id.rv_category);
            initCategory();
            rlCity = (RelativeLayout) headerView.findViewById(R.id.rl_city);
            tvCity = (TextView) headerView.findViewById(R.id.tv_city);
            tvCityText = (TextView) headerView.findViewById(R.id.tv_same_city);
            tvMore = (TextView) headerView.findViewById(R.id.tv_more);
            rvCity = (RecyclerView) headerView.findViewById(R.id.rv_city);
            initCitys();
            tvCity.setOnClickListener(this);
            tvMore.setOnClickListener(this);
            tvCity.setText(spUtil.getStringValue("mCity","城市"));
            tvMoreLike = (TextView) headerView.findViewById(R.id.tv_more_like);
            rvLike = (RecyclerView) headerView.findViewById(R.id.rv_like);
            initLikes();
            tvMoreLike.setOnClickListener(this);
            tvMoreHot = (TextView) headerView.findViewById(R.id.tv_more_hot);
            rvHot = (RecyclerView) headerView.findViewById(R.id.rv_hot);
            inithot();
            tvMoreHot.setOnClickListener(this);
            tsNotice1 = (TextSwitcher) headerView.findViewById(R.id.ts_notice1);
            tsNotice2 = (TextSwitcher) headerView.findViewById(R.id.ts_notice2);
            // setTextSwitcher must run before setData, because setText on a TextSwitcher needs the
            // child views that its factory creates.
            setTextSwitcher();
            setData();

            headerAndFooterWrapper.addHeaderView(headerView);
            loadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
            View view = View.inflate(mActivity, R.layout.defaut_loading, null);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mLayoutParams);
            loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
            // The end text starts hidden, so the footer first shows only the spinner.
            tvLoadmore = (TextView) view.findViewById(R.id.loading_text);
            tvLoadmore.setVisibility(View.GONE);
            loadMoreWrapper.setLoadMoreView(view);
            // Each load-more request advances pageNum before getHome, so after the first page the
            // next request is for page 2.
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNum++;
                    homeNewPresenter.getHome();
                }
            });
            rvHome.setAdapter(loadMoreWrapper);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mActivity, VideoShowActivity.class);
                    // position - 1 skips the header row: the first feed item is at position 1 and
                    // reads actors.get(0).
                    intent.putExtra("userId", actors.get(position - 1).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getUniqueId() {
        return DeviceUtils.getIMEI(mActivity);
    }

    @Override
    public void onRefresh() { //刷新
        pageNum = 1;
        homeNewPresenter.getHome();
    }

    /**
     * Binds the current item's banners. curPosition - 1 turns the wrapped adapter position back
     * into an index into actors. A feed banner carries no link, so its pages take no action.
     */
    private void initBanner() {
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, actors.get(curPosition - 1).getBanners())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                })
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Banner page holder for feed items: one ImageView per page, stretched with FIT_XY and filled
     * by Glide from the page's banner url.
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

    /**
     * Pages come from the top-level banner list of homeNewInfo. Clicks go to this fragment's
     * onItemClick, which looks the same list up by the clicked position.
     */
    private void initBannerTop() {
        convenientBannerTop.setPages(new CBViewHolderCreator<ImageHolderViewTop>() {
            @Override
            public ImageHolderViewTop createHolder() {
                return new ImageHolderViewTop();
            }
        }, homeNewInfo.getData().getBanners())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(this)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Click handler for the top banner. It looks the position up in the top-level banner list. A
     * url starting with "uid" opens a user page, "http" opens the in-app web page, and any other
     * non-empty value is used as an Intent action.
     */
    @Override
    public void onItemClick(int position) {
        String url = homeNewInfo.getData().getBanners().get(position).getAndroidUrl();
        if (url.startsWith("uid")){
            // Removes every character that is not a digit, so "uid=123" gives the user id "123".
            String regEx="[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(url);
            Intent intent = new Intent(mActivity, UserDetailActivity.class);
            intent.putExtra("userId",m.replaceAll("").trim());
            startActivity(intent);
        }else if (!StringUtil.isEmpty(url)) {
            if (url.startsWith("http")){
                Intent intent = new Intent(mActivity, CommonWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }else {
                Intent intent = new Intent(url);
                startActivity(intent);
            }
        }
    }

    /**
     * Same as ImageHolderView, but for the top-level banner type used by the header banner.
     */
    public class ImageHolderViewTop implements Holder<HomeNewInfo.DataBean.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeNewInfo.DataBean.BannersBean data) {
            Glide.with(mActivity).load(data.getBannerUrl()).into(imageView);
        }
    }

    private void initCategory() {
        // At most seven categories are copied. With the added entry that makes eight cells, which
        // is two full rows of the 4-column grid.
        for (HomeNewInfo.DataBean.CategoriesBean data : homeNewInfo.getData().getCategories()) {
            if (cates.size() < 7) {
                cates.add(data);
            }
        }
        // The added entry has no image url. Both convert and the click handler treat an empty url
        // as this entry: convert draws the local icon and a click opens AllCategoryActivity.
        HomeNewInfo.DataBean.CategoriesBean all = new HomeNewInfo.DataBean.CategoriesBean();
        all.setCategoryName("全部");
        cates.add(all);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 4);
        rvCategory.setLayoutManager(mLayoutManager);
        rvCategory.setHasFixedSize(true);
        rvCategory.addItemDecoration(new SpacesItemDecoration(false, 0, 0, 0, DeviceUtils.dip2px(mActivity, 20f)));
        rvCategory.setNestedScrollingEnabled(false);
        CommonAdapter<HomeNewInfo.DataBean.CategoriesBean> cateAdapter = new CommonAdapter<HomeNewInfo.DataBean.CategoriesBean>(mActivity, R.layout.item_home_category, cates) {
            @Override
            protected void convert(ViewHolder holder, HomeNewInfo.DataBean.CategoriesBean categoryBean, int position) {
                CircleImageView ivImg = holder.getView(R.id.iv_item_img);
                if (StringUtil.isEmpty(categoryBean.getImgUrl())) {
                    ivImg.setImageResource(R.mipmap.icon_home_all);
                } else {
                    Glide.with(mActivity).load(categoryBean.getImgUrl()).into(ivImg);
                }
                holder.setText(R.id.tv_item_name, categoryBean.getCategoryName());
            }
        };
        rvCategory.setAdapter(cateAdapter);
        cateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any entry with an empty image url opens the full category list, not only the
                // added one. All other entries need a login and open OrderPublishActivity,
                // whatever category was tapped.
                if (StringUtil.isEmpty(cates.get(position).getImgUrl())) {
                    startActivity(new Intent(mActivity, AllCategoryActivity.class));
                } else {
                    if (LoginUtils.checkLogin(mActivity, spUtil)) {
                        startActivity(new Intent(mActivity, OrderPublishActivity.class));
                    } else {
                        loginDialog.show();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initCitys() {
        // The same-city title row and grid are shown only when the list is non-empty. The adapter
        // wraps the response's list directly, and a click reads the uid from that same list by
        // position.
        if (homeNewInfo.getData().getSameCityAppointment() != null && homeNewInfo.getData().getSameCityAppointment().size() > 0) {
            rvCity.setVisibility(View.VISIBLE);
            rlCity.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
            rvCity.setLayoutManager(mLayoutManager);
            rvCity.setHasFixedSize(true);
            // Item spacing in dp converted to pixels. The same decoration is used for the likes
            // and hot grids so the three sections line up.
            rvCity.addItemDecoration(new SpacesItemDecoration(false, DeviceUtils.dip2px(mActivity, 1.0f), DeviceUtils.dip2px(mActivity, 1.0f), 0, DeviceUtils.dip2px(mActivity, 2.0f)));
            rvCity.setNestedScrollingEnabled(false);
            cityAdapter = new CommonAdapter<HomeNewInfo.DataBean.SameCityAppointmentBean>(mActivity, R.layout.item_home_actors, homeNewInfo.getData().getSameCityAppointment()) {
                @Override
                protected void convert(ViewHolder holder, HomeNewInfo.DataBean.SameCityAppointmentBean commonActorInfo, int position) {
                    RelativeLayout rlItem = holder.getView(R.id.rl_item);
                    // The same height call is used for feed items, and the same one is repeated in
                    // the likes and hot grids.
                    AutoViwHeightUtil.setGridItemHeight(mActivity, rlItem, 3, 4, DeviceUtils.dip2px(mActivity, 8.0f), 3);
                    Glide.with(mActivity).load(commonActorInfo.getCover()).into((ImageView) holder.getView(R.id.iv_item_head));
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    TextUtils.TextBold(tvName);
                    tvName.setText(commonActorInfo.getNickName());
                    holder.setText(R.id.tv_item_distance, commonActorInfo.getDistance() + "km");
                }
            };
            rvCity.setAdapter(cityAdapter);
            cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mActivity, VideoShowActivity.class);
                    intent.putExtra("userId", homeNewInfo.getData().getSameCityAppointment().get(position).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            rvCity.setVisibility(View.GONE);
            rlCity.setVisibility(View.GONE);
        }
    }

    private void initLikes() {
        // Builds the likes grid in the same way as the same-city grid. With an empty or null list
        // nothing is set up, and the views keep whatever visibility the layout gives them.
        if (homeNewInfo.getData().getYouLikeList() != null && homeNewInfo.getData().getYouLikeList().size() > 0) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
            rvLike.setLayoutManager(mLayoutManager);
            rvLike.setHasFixedSize(true);
            rvLike.addItemDecoration(new SpacesItemDecoration(false, DeviceUtils.dip2px(mActivity, 1.0f), DeviceUtils.dip2px(mActivity, 1.0f), 0, DeviceUtils.dip2px(mActivity, 2.0f)));
            rvLike.setNestedScrollingEnabled(false);
            likeAdapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home_actors, homeNewInfo.getData().getYouLikeList()) {
                @Override
                protected void convert(ViewHolder holder, HomeActorInfo commonActorInfo, int position) {
                    RelativeLayout rlItem = holder.getView(R.id.rl_item);
                    AutoViwHeightUtil.setGridItemHeight(mActivity, rlItem, 3, 4, DeviceUtils.dip2px(mActivity, 8.0f), 3);
                    Glide.with(mActivity).load(commonActorInfo.getCover()).into((ImageView) holder.getView(R.id.iv_item_head));
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    TextUtils.TextBold(tvName);
                    tvName.setText(commonActorInfo.getNickName());
                    holder.setText(R.id.tv_item_distance, commonActorInfo.getDistance() + "km");
                }
            };
            rvLike.setAdapter(likeAdapter);
            likeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mActivity, VideoShowActivity.class);
                    intent.putExtra("userId", homeNewInfo.getData().getYouLikeList().get(position).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    private void inithot() {
        // Builds the hot grid in the same way as the likes grid. With an empty or null list
        // nothing is set up and the views are left unchanged.
        if (homeNewInfo.getData().getHottestList() != null && homeNewInfo.getData().getHottestList().size() > 0) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
            rvHot.setLayoutManager(mLayoutManager);
            rvHot.setHasFixedSize(true);
            rvHot.addItemDecoration(new SpacesItemDecoration(false, DeviceUtils.dip2px(mActivity, 1.0f), DeviceUtils.dip2px(mActivity, 1.0f), 0, DeviceUtils.dip2px(mActivity, 2.0f)));
            rvHot.setNestedScrollingEnabled(false);
            hotAdapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home_actors, homeNewInfo.getData().getHottestList()) {
                @Override
                protected void convert(ViewHolder holder, HomeActorInfo commonActorInfo, int position) {
                    RelativeLayout rlItem = holder.getView(R.id.rl_item);
                    AutoViwHeightUtil.setGridItemHeight(mActivity, rlItem, 3, 4, DeviceUtils.dip2px(mActivity, 8.0f), 3);
                    Glide.with(mActivity).load(commonActorInfo.getCover()).into((ImageView) holder.getView(R.id.iv_item_head));
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    TextUtils.TextBold(tvName);
                    tvName.setText(commonActorInfo.getNickName());
                    holder.setText(R.id.tv_item_distance, commonActorInfo.getDistance() + "km");
                }
            };
            rvHot.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mActivity, VideoShowActivity.class);
                    intent.putExtra("userId", homeNewInfo.getData().getHottestList().get(position).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Gives both switchers the same factory, which makes single-line, end-ellipsized, 12sp grey
     * text views. A TextSwitcher asks its factory for its two child views, and it alternates
     * between them on setText.
     */
    private void setTextSwitcher() {
        tsNotice1.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mActivity);
                textView.setSingleLine();
                textView.setTextSize(12f);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setGravity(Gravity.LEFT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                // setPadding takes pixels, so this gap does not scale with screen density.
                textView.setPadding(25, 0, 25, 0);
                return textView;
            }
        });

        tsNotice2.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mActivity);
                textView.setSingleLine();
                textView.setTextSize(12f);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setGravity(Gravity.LEFT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                textView.setPadding(25, 0, 25, 0);
                return textView;
            }
        });
    }

    /**
     * Schedules the next rotation tick 3000 ms ahead and first removes any pending one, so at most
     * one runnable is queued. runnable calls this again at its end, which keeps the loop going. A
     * list of zero or one notices never starts it.
     */
    public void startFlipping() {
        if (homeNewInfo.getData().getScrollBars().size() > 1) {
            handler.removeCallbacks(runnable);
            isFlipping = true;
            handler.postDelayed(runnable, 3000);
        }
    }

    public void stopFlipping() {
        // Clearing isFlipping as well as removing the callback stops a tick that is already
        // running from posting the next one.
        if (homeNewInfo.getData().getScrollBars().size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    // Shows the scroll bar notices two at a time, wrapping back to the start
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFlipping) {
                // With 5 notices, index 0 shows items 0 and 1, index 1 shows 2 and 3, and index 2
                // shows item 4 alone. The second switcher keeps its old text when index*2+1 would
                // be past the end.
                setNotice(tsNotice1, homeNewInfo.getData().getScrollBars().get(index * 2 % homeNewInfo.getData().getScrollBars().size()));
                if (index * 2 % homeNewInfo.getData().getScrollBars().size() + 1 <= homeNewInfo.getData().getScrollBars().size() - 1) {
                    setNotice(tsNotice2, homeNewInfo.getData().getScrollBars().get(index * 2 % homeNewInfo.getData().getScrollBars().size() + 1));
                }
                // Wraps back to 0 once the pair just shown reached the last item. For 5 items,
                // index 2 gives 2*2+1 = 5; for 4 items, index 1 gives 2*2+2 = 4.
                if (index * 2 + 2 == homeNewInfo.getData().getScrollBars().size() || index * 2 + 1 == homeNewInfo.getData().getScrollBars().size()) {
                    index = 0;
                } else {
                    // If neither end case matched, advance only while a second item exists after
                    // the first, and otherwise restart from 0.
                    if (index * 2 % homeNewInfo.getData().getScrollBars().size() + 1 <= homeNewInfo.getData().getScrollBars().size() - 1) {
                        index++;
                    } else {
                        index = 0;
                    }
                }
                // Posting again here is what makes the rotation repeat every 3000 ms while
                // isFlipping stays true.
                startFlipping();
            }
        }
    };

    private void setData() {
        // A single notice is shown at once in the first switcher and never rotates. An empty list
        // shows nothing.
        if (homeNewInfo.getData().getScrollBars().size() == 1) {
            setNotice(tsNotice1, homeNewInfo.getData().getScrollBars().get(0));
            index = 0;
        }
        if (homeNewInfo.getData().getScrollBars().size() > 1) {
            // With two or more notices, the first pair appears after 1000 ms and the rotation
            // starts. Its first tick at 3000 ms again uses index 0.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setNotice(tsNotice1, homeNewInfo.getData().getScrollBars().get(0));
                    setNotice(tsNotice2, homeNewInfo.getData().getScrollBars().get(1));
                    index = 0;
                }
            }, 1000);
            startFlipping();
        }
    }

    /**
     * Builds the notice text for types 1 to 6, with the names wrapped in colored font tags that
     * Html.fromHtml renders. Any other type leaves the switcher's text unchanged.
     */
    private void setNotice(TextSwitcher textSwitcher, HomeNewInfo.DataBean.ScrollBarsBean scrollBarsBean) {
        switch (scrollBarsBean.getType()) {
            case 1:
                textSwitcher.setText(Html.fromHtml("欢迎<font color='#ff5f51'>" + htmlText(scrollBarsBean.getNickName()) + "</font>入驻网小红，有兴趣的朋友可以下单"));
                break;
            case 2:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + htmlText(scrollBarsBean.getNickName()) + "</font>发布了一条<font color='#ff5f51'>" + htmlText(scrollBarsBean.getCategoryName()) + "</font>单子并支付了诚意金，前去报名"));
                break;
            case 3:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + htmlText(scrollBarsBean.getNickName()) + "</font>刚刚支付了<font color='#ff5f51'>" + htmlText(scrollBarsBean.getCategoryName()) + "</font>这笔订单的尾款"));
                break;
            case 4:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + htmlText(scrollBarsBean.getNickName()) + "</font>刚刚确定<font color='#ff5f51'>" + htmlText(scrollBarsBean.getCategoryName()) + "</font>这笔订单已经成交"));
                break;
            case 5:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + htmlText(scrollBarsBean.getNickName()) + "</font>刚刚更新了新的接单内容"));
                break;
            case 6:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + htmlText(scrollBarsBean.getNickName()) + "</font>刚刚更新了TA的相册和视频集"));
                break;
        }
    }

    private static String htmlText(String text) {
        // Escapes markup characters, so a nickname or category containing < or & shows as plain
        // text inside the fromHtml string. A null value becomes the text "null" through
        // String.valueOf.
        return android.text.TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Stops the banner held in convenientBanner, which is the feed item bound most recently, the
     * header banner and the notice flipping.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
        // Passing null removes every pending callback and message on this handler, including the
        // rotation tick and the delayed first-pair post from setData.
        handler.removeCallbacksAndMessages(null);
        if (convenientBannerTop != null) {
            convenientBannerTop.stopTurning();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(mActivity, SelectCityActivity.class);
                intent.putExtra("fromType", 2);
                startActivity(intent);
                break;
            case R.id.tv_more:
                startActivity(new Intent(mActivity, SameCityActivity.class));
                break;
            case R.id.tv_more_like:
                startActivity(new Intent(mActivity, LikesActivity.class));
                break;
            case R.id.tv_more_hot:
                startActivity(new Intent(mActivity, HotsActivity.class));
                break;
        }
    }

}
