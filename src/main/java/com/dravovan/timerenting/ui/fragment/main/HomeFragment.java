/*
 * Builds the home screen. initData sizes the status-bar spacer, shifts the layout, creates a
 * HomePresenter and asks it for home data; all screen content waits for showHomeData. showHomeData
 * stores the HomeInfo and fills three titled tabs, the banner, the category grid, the two rotating
 * notice lines and the same-city grid from it. Notice rotation is driven by one Handler, the
 * shared index and the isFlipping flag; onResume starts it and onStop stops it. Clicks open other
 * screens, some only after LoginUtils confirms a login, otherwise the shared login dialog is
 * shown.
 */
package com.dravovan.timerenting.ui.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecoration;
import com.dravovan.timerenting.contract.HomeContract;
import com.dravovan.timerenting.model.home.HomeInfo;
import com.dravovan.timerenting.model.home.HomeMoreInfo;
import com.dravovan.timerenting.presenter.HomePresenter;
import com.dravovan.timerenting.ui.activity.home.SameCityActivity;
import com.dravovan.timerenting.ui.activity.home.SearchActivity;
import com.dravovan.timerenting.ui.activity.home.SelectCityActivity;
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.home.category.AllCategoryActivity;
import com.dravovan.timerenting.ui.activity.mine.FansActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPublishActivity;
import com.dravovan.timerenting.ui.fragment.home.HomeLikeFragment;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.IHomeView {
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.banner_top)
    ConvenientBanner bannerTop;
    @BindView(R.id.rv_category)//分类
    RecyclerView rvCategory;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ts_notice1)
    TextSwitcher tsNotice1;
    @BindView(R.id.ts_notice2)
    TextSwitcher tsNotice2;
    @BindView(R.id.tv_same_city)
    TextView tvSameCity;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    /**
     * Three instances of the same fragment class, told apart by the type number 1, 2 or 3 given in
     * showHomeData; only the first also receives the list from the home payload.
     */
    private HomeLikeFragment homeLikeFragment, homeHotFragment, homeNearFragment;
    /**
     * Backing list for MyFragmentAdapter, where list order is tab order; every entry must have
     * passed through setTitle because getPageTitle reads its arguments.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private Dialog loadingDialog;
    private HomePresenter homePresenter;
    private LoginDialog loginDialog;
    /**
     * Starts as an empty HomeInfo and is replaced in showHomeData; the banner, category, notice
     * and city code all read from this field.
     */
    private HomeInfo homeInfo = new HomeInfo();
    /**
     * Items for the category grid: at most seven from the payload plus the appended 全部 entry; the
     * click listener looks items up here by position.
     */
    private List<HomeInfo.DataBean.CategoriesBean> cates = new ArrayList<>();//分类
    private CommonAdapter<HomeInfo.DataBean.SameCityAppointmentBean> cityAdapter;

    /**
     * Banner page holder for ConvenientBanner: createView builds the one ImageView the holder
     * keeps, and UpdateUI loads the page's banner URL into it, so UpdateUI relies on createView
     * having run first for the same holder.
     */
    public class ImageHolderView implements Holder<HomeInfo.DataBean.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeInfo.DataBean.BannersBean data) {
            Glide.with(mActivity)
                    .load(data.getBannerUrl())
                    .into(imageView);
        }
    }

    /**
     * One handler for the bound header views: tv_city opens city selection with fromType 2,
     * tv_more opens the same-city list and ll_search opens search. iv_attention opens FansActivity
     * with type 0 only when checkLogin succeeds; otherwise it shows the dialog made in initData.
     */
    @OnClick({R.id.tv_city, R.id.tv_more, R.id.iv_attention, R.id.ll_search, R.id.tv_video})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(mActivity, SelectCityActivity.class);
                intent.putExtra("fromType", 2);
                startActivity(intent);
                break;
            case R.id.tv_more:
                startActivity(new Intent(mActivity, SameCityActivity.class));
                break;
            case R.id.iv_attention:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    Intent mintent = new Intent(mActivity, FansActivity.class);
                    mintent.putExtra("type", 0);
                    startActivity(mintent);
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
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        // Restarts notice rotation on each resume; startFlipping clears any pending tick first, so
        // repeated resumes do not stack callbacks.
        super.onResume();
        startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Notice rotation is stopped when the fragment stops, so the handler does not keep
        // updating hidden views. onResume starts it again.
        stopFlipping();
    }

    @Override
    public void initData() {
        super.initData();
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        // The top spacer view gets exactly the status bar height.
        layoutParams.height = ScreenUtils.getStatusHeight(mActivity);
        viewTop.setLayoutParams(layoutParams);
        loginDialog = new LoginDialog(mActivity);

        // The coordinator gets a negative top padding equal to the status bar height, and the
        // banner gets the same height as a top margin, so the two offsets cancel for the banner.
        coordinatorLayout.setPadding(0, -ScreenUtils.getStatusHeight(mActivity), 0, 0);
        // The copy constructor keeps only the banner's width and height; the new params require
        // the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bannerTop.getLayoutParams());
        lp.setMargins(0, ScreenUtils.getStatusHeight(mActivity), 0, 0);
        bannerTop.setLayoutParams(lp);

        homePresenter = new HomePresenter(this);
        // getHome only starts the load; nothing on screen is built here, since every section is
        // built in showHomeData.
        homePresenter.getHome();

    }

    /*
        动态设置标题
     */
    private Fragment setTitle(Fragment fragment, String title) {
        // Replaces any arguments the fragment had with a bundle holding the tab title;
        // MyFragmentAdapter.getPageTitle reads it back under the same key, title.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showProgress() {
        // Each call makes a new dialog and overwrites the field, so hideProgress closes only the
        // most recent one.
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

    }

    @Override
    public String getToken() {
        // The saved login token from preferences, or an empty string when none is stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getType() {
        // Fixed request values for this screen: type is always 1 and the page number always 0.
        return "1";
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    @Override
    public void showHomeData(HomeInfo info) {
        // Must be assigned before the init calls below, because each of them reads homeInfo rather
        // than the parameter.
        homeInfo = info;
        // The city label comes from the saved preference mCity and falls back to 杭州 when it is
        // unset.
        tvCity.setText(spUtil.getStringValue("mCity", "杭州"));
        /**
         * 初始化Fragment
         */
        homeLikeFragment = new HomeLikeFragment(homeInfo.getData().getList(), 1);
        homeHotFragment = new HomeLikeFragment(2);
        homeNearFragment = new HomeLikeFragment(3);
        // The order of adds is tab order; setTitle attaches the caption that setupWithViewPager
        // later shows through getPageTitle.
        fragmentList.add(setTitle(homeLikeFragment, "猜你喜欢"));
        fragmentList.add(setTitle(homeHotFragment, "人气最高"));
        fragmentList.add(setTitle(homeNearFragment, "距离最近"));
        MyFragmentAdapter viewPagerAdapter = new MyFragmentAdapter(getChildFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0, true);
        // With three pages, any page has at most two neighbours, so a limit of 3 keeps all tab
        // fragments alive once created.
        viewpager.setOffscreenPageLimit(3);

        AutoViwHeightUtil.setViewHeight(mActivity, bannerTop, 750, 250, 0);
        // The banner advances automatically every 2000 ms.
        bannerTop.startTurning(2000);
        /**
         * 设置轮播图
         * */
        initBanner();
        /**
         * 设置分类
         * */
        initCategory();
        /**
         * 设置滚动公告
         * */
        setTextSwitcher();
        // setTextSwitcher must run first: setNotice calls setText, which needs the text views the
        // factories create.
        setData();
        /**
         * 同城约
         * */
        initCitys();
    }

    @Override
    public void showMore(HomeMoreInfo info) {

    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getUniqueId() {
        return null;
    }

    /*
        设置轮播图
     */
    private void initBanner() {
        // Each page gets a fresh ImageHolderView. The item click listener is empty, so tapping a
        // banner does nothing. The two drawables are the unselected and selected indicator dots,
        // centred horizontally.
        bannerTop.setPages(
                new CBViewHolderCreator<ImageHolderView>() {

                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView();
                    }
                }, homeInfo.getData().getBanners())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /*
        设置分类
     */
    private void initCategory() {
        // Keeps the first seven categories in payload order; the loop still walks the rest but
        // adds nothing once seven are held. With ten categories, seven are kept and the appended
        // 全部 entry makes eight, two full rows in the four-column grid.
        for (HomeInfo.DataBean.CategoriesBean data : homeInfo.getData().getCategories()) {
            if (cates.size() < 7) {
                cates.add(data);
            }
        }
        // The 全部 entry has only a name and no image URL; convert and the click listener both use
        // that empty URL to recognise it.
        HomeInfo.DataBean.CategoriesBean all = new HomeInfo.DataBean.CategoriesBean();
        all.setCategoryName("全部");
        cates.add(all);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 4);
        rvCategory.setLayoutManager(mLayoutManager);
        rvCategory.setHasFixedSize(true);
        rvCategory.addItemDecoration(new SpacesItemDecoration(false, 0, 0, 0, DeviceUtils.dip2px(mActivity, 20)));
        // Nested scrolling is off, so the grid does not scroll by itself inside the coordinator
        // layout.
        rvCategory.setNestedScrollingEnabled(false);
        CommonAdapter<HomeInfo.DataBean.CategoriesBean> cateAdapter = new CommonAdapter<HomeInfo.DataBean.CategoriesBean>(mActivity, R.layout.item_home_category, cates) {
            @Override
            protected void convert(ViewHolder holder, HomeInfo.DataBean.CategoriesBean categoryBean, int position) {
                CircleImageView ivImg = holder.getView(R.id.iv_item_img);
                // An empty URL shows the local all icon; this covers the 全部 entry and any payload
                // category that lacks an image.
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
                // Any item without an image URL opens the full category list; the others open
                // order publishing only after a login check, else the login dialog.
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

    /**
     * 动画
     * */
    private void setTextSwitcher() {
        // Both switchers get the same slide-in and slide-out animations and the same factory;
        // ViewSwitcher calls the factory for its two child views and alternates between them on
        // each setText.
        tsNotice1.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_bottom));
        tsNotice1.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_top));

        // 设置ViewFactory

        tsNotice1.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mActivity);
                textView.setSingleLine();
                // The text size of 12 is in sp, while the padding of 25 is in pixels, not dp.
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setGravity(Gravity.LEFT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                textView.setPadding(25, 0, 25, 0);
                return textView;
            }
        });

        tsNotice2.setInAnimation(AnimationUtils.loadAnimation(mActivity,
                R.anim.slide_in_bottom));
        tsNotice2.setOutAnimation(AnimationUtils.loadAnimation(mActivity,
                R.anim.slide_out_top));

        // 设置ViewFactory

        tsNotice2.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(mActivity);
                textView.setSingleLine();
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setGravity(Gravity.LEFT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                textView.setPadding(25, 0, 25, 0);
                return textView;
            }
        });
    }

    /**
     * True while rotation should go on; the runnable checks it so that a tick arriving after
     * stopFlipping does nothing.
     */
    private boolean isFlipping = false;
    /**
     * Tied to the looper of the thread that constructs the fragment; runnables posted here change
     * views, so that must be the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Rotation step shared by the runnable and setData: step i shows the notices at 2i and 2i+1,
     * each wrapped by the list size.
     */
    private int index = 0;

    /**
     * 开启广告动画
     */
    public void startFlipping() {
        // Does nothing for zero or one notice. Clearing pending callbacks before posting keeps at
        // most one tick queued, whether it is called from onResume, setData or the runnable
        // itself; the next tick fires after 3000 ms.
        if (homeInfo.getData().getScrollBars().size() > 1) {
            handler.removeCallbacks(runnable);
            isFlipping = true;
            handler.postDelayed(runnable, 3000);
        }
    }

    /**
     * 停止广告动画
     */
    public void stopFlipping() {
        // Acts only for two or more notices, the same case in which startFlipping posts anything.
        if (homeInfo.getData().getScrollBars().size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 线程执行动画切换
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick advances one step and then reschedules itself through startFlipping,
            // giving a steady three-second cycle.
            if (isFlipping) {
                index++;
                // With 3 notices, step 1 shows items 2 and 0, step 2 shows items 1 and 2, and step
                // 3 shows items 0 and 1 and then resets the index.
                setNotice(tsNotice1, homeInfo.getData().getScrollBars().get((index * 2) % homeInfo.getData().getScrollBars().size()));
                setNotice(tsNotice2, homeInfo.getData().getScrollBars().get((index * 2 + 1) % homeInfo.getData().getScrollBars().size()));
                // The index goes back to 0 once the pair shown starts again at item 0. With 4
                // notices, index 2 shows items 0 and 1; with 5 notices, index 5 shows items 0
                // and 1 after every item has been shown.
                if ((index * 2) % homeInfo.getData().getScrollBars().size() == 0) {
                    index = 0;
                }
                startFlipping();
            }
        }
    };

    /**
     * 填充滚动公告
     * */
    private void setData() {
        // A single notice is shown once in the first switcher and never rotates, and the second
        // switcher stays empty; an empty list shows nothing at all.
        if (homeInfo.getData().getScrollBars().size() == 1) {
            setNotice(tsNotice1, homeInfo.getData().getScrollBars().get(0));
            index = 0;
        }
        if (homeInfo.getData().getScrollBars().size() > 1) {
            // The first pair, items 0 and 1, appears after 1000 ms. startFlipping below posts the
            // first tick at 3000 ms, so step 1 replaces this pair about two seconds later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setNotice(tsNotice1, homeInfo.getData().getScrollBars().get(0));
                    setNotice(tsNotice2, homeInfo.getData().getScrollBars().get(1));
                    index = 0;
                }
            }, 1000);
            tsNotice1.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_bottom));
            tsNotice1.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_top));

            tsNotice2.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_bottom));
            tsNotice2.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_top));
            startFlipping();
        }
    }

    /**
     * Builds the notice as HTML with the nickname highlighted in #ff5f51, and also the category
     * name for types 2 to 4; a type outside 1 to 6 leaves the switcher showing its previous text.
     */
    private void setNotice(TextSwitcher textSwitcher, HomeInfo.DataBean.ScrollBarsBean scrollBarsBean) {
//        1：用户入驻
//        2：创建订单
//        3：支付订金
//        4：订单成交
//        5：更新了接单标签
        switch (scrollBarsBean.getType()) {
            case 1:
                textSwitcher.setText(Html.fromHtml("欢迎<font color='#ff5f51'>" + scrollBarsBean.getNickName() + "</font>入驻网小红，有兴趣的朋友可以下单"));
                break;
            case 2:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + scrollBarsBean.getNickName() + "</font>发布了一条<font color='#ff5f51'>" + scrollBarsBean.getCategoryName() + "</font>单子并支付了诚意金，前去报名"));
                break;
            case 3:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + scrollBarsBean.getNickName() + "</font>刚刚支付了<font color='#ff5f51'>" + scrollBarsBean.getCategoryName() + "</font>这笔订单的尾款"));
                break;
            case 4:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + scrollBarsBean.getNickName() + "</font>刚刚确定<font color='#ff5f51'>" + scrollBarsBean.getCategoryName() + "</font>这笔订单已经成交"));
                break;
            case 5:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + scrollBarsBean.getNickName() + "</font>刚刚更新了新的接单内容"));
                break;
            case 6:
                textSwitcher.setText(Html.fromHtml("<font color='#ff5f51'>" + scrollBarsBean.getNickName() + "</font>刚刚更新了TA的相册和视频集"));
                break;
        }
    }

    private void initCitys() {
        // The section shows only when the payload has at least one same-city entry; a null or
        // empty list hides both the grid and its header row.
        if (homeInfo.getData().getSameCityAppointment() != null && homeInfo.getData().getSameCityAppointment().size() > 0) {
            rvCity.setVisibility(View.VISIBLE);
            rlCity.setVisibility(View.VISIBLE);
            // Three columns; the spacing decoration below uses 1 dp and 2 dp gaps converted to
            // pixels.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
            rvCity.setLayoutManager(mLayoutManager);
            rvCity.setHasFixedSize(true);
            rvCity.addItemDecoration(new SpacesItemDecoration(false, DeviceUtils.dip2px(mActivity, 1), DeviceUtils.dip2px(mActivity, 1), 0, DeviceUtils.dip2px(mActivity, 2)));
            rvCity.setNestedScrollingEnabled(false);
            cityAdapter = new CommonAdapter<HomeInfo.DataBean.SameCityAppointmentBean>(mActivity, R.layout.item_home_actors,
                    homeInfo.getData().getSameCityAppointment()) {
                @Override
                protected void convert(ViewHolder holder, HomeInfo.DataBean.SameCityAppointmentBean sameCityBean, int position) {
                    RelativeLayout rlItem = holder.getView(R.id.rl_item);
                    AutoViwHeightUtil.setGridItemHeight(mActivity, rlItem, 3, 4, DeviceUtils.dip2px(mActivity, 8), 3);
                    Glide.with(mActivity).load(sameCityBean.getCover()).into((ImageView) holder.getView(R.id.iv_item_head));
                    TextView tvName = holder.getView(R.id.tv_item_name);
                    com.talvavel.commonutils.utils.TextUtils.TextBold(tvName);
                    tvName.setText(sameCityBean.getNickName());
                    // The distance is shown as the raw value followed by km, so a distance of 3
                    // shows as 3km.
                    holder.setText(R.id.tv_item_distance, sameCityBean.getDistance() + "km");
                }
            };
            rvCity.setAdapter(cityAdapter);
            cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent=new Intent(mActivity,VideoShowActivity.class);
                    // The clicked entry's uid is looked up by position in the same list the
                    // adapter binds and passed on as userId.
                    intent.putExtra("userId",homeInfo.getData().getSameCityAppointment().get(position).getUid());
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

    /**
     * Reads fragmentList live, so the list must be filled before the adapter is set on the pager,
     * as showHomeData does.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * 此方法用来显示tab上的名字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Every fragment in the list must carry arguments with a title key, which setTitle
            // provides.
            return fragmentList.get(position).getArguments().getString("title");
        }
    }
}
