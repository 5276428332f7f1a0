/*
 * Shows a paged, pull-to-refresh list of actor profiles as the view side of HomeContract.
 * HomePresenter is given the token, page number, location and device id through the getters here,
 * and results come back through showMore. initData creates the presenter and asks for page 1, but
 * the RecyclerView adapter, the LoadMoreWrapper and the footer views are only built by initList
 * once the first response arrives, so they are null until then. Reaching the footer raises pageNum
 * and requests the next page, while a pull-to-refresh resets pageNum to 1. showMore replaces or
 * extends the shared actors list depending on pageNum.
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

public class LikesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HomeContract.IHomeView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }

    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    /**
     * Backing list for the rows. The same instance is handed to the adapter once and is read again
     * by initBanner and the item click handler, so it is cleared and appended in place, never
     * replaced.
     */
    private List<HomeActorInfo> actors = new ArrayList<>();

    private CommonAdapter<HomeActorInfo> adapter;
    /**
     * The footer text and spinner come from the footer view inflated in initList and stay null
     * before the first response; the text is reused for the end-of-list message.
     */
    private TextView tvLoadmore;
    private ProgressBar loadingView;
    private LoadMoreWrapper loadMoreWrapper;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page index reported by getPageNum. A response while it is 1 replaces the list, and
     * any higher value appends to it.
     */
    private int pageNum = 1;
    /**
     * True while a pull-to-refresh request is outstanding. The load-more listener checks it so
     * pageNum is not advanced during a refresh, and only a page-1 response clears it again.
     */
    private boolean onRefresh = false;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Row position passed from convert to initBanner, which takes no arguments and reads
     * actors.get(curPosition). It only means something during the bind that set it.
     */
    private int curPosition;
    /**
     * Points at the banner of whichever row was bound most recently with banners, and is
     * reassigned on every bind.
     */
    private ConvenientBanner convenientBanner;
    private HomePresenter homePresenter;
    private LoginDialog loginDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_same_city;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("猜你喜欢");
        loginDialog = new LoginDialog(mActivity);
        // The refresh listener and presenter are set up before the first request so that a swipe
        // cannot reach a null presenter.
        swiperefreshlayout.setOnRefreshListener(this);
        homePresenter = new HomePresenter(this);
        homePresenter.getHomeMore();
    }

    @Override
    public void onRefresh() {
        // The flag is raised before the request, so a load-more fired while the refresh is pending
        // does not skip a page.
        onRefresh = true;
        pageNum = 1;
        homePresenter.getHomeMore();
    }

    /**
     * A new dialog is created on every showProgress call, and hideProgress closes whichever one
     * was created last.
     */
    private Dialog loadingDialog;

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
        // Uses the same error-styled toast as showErrorMsg.
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void showHomeData(HomeInfo info) {
    }

    /**
     * Example: on a refresh that returns 10 actors, pageNum is 1, so the list is cleared, the 10
     * actors are added, the spinner stops and the wrapper is notified. On page 3, the same 10 are
     * simply appended.
     */
    @Override
    public void showMore(HomeMoreInfo info) {
        if (info.getData().getList() != null && info.getData().getList().size() > 0) {
            if (pageNum == 1) {
                actors.clear();
                onRefresh = false;
                actors.addAll(info.getData().getList());
                swiperefreshlayout.setRefreshing(false);
                // On the very first response the adapter and wrapper do not exist yet; initList
                // below picks up the data instead. A refresh after the end text shows the spinner.
                if (adapter != null) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                actors.addAll(info.getData().getList());
                swiperefreshlayout.setRefreshing(false);
                if (loadMoreWrapper != null)
                    loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            if (pageNum != 1) {
                tvLoadmore.setText("--------我也是有底线的--------");
                tvLoadmore.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                actors.clear();
                onRefresh = false;
                swiperefreshlayout.setRefreshing(false);
                if (adapter != null)
                    loadMoreWrapper.notifyDataSetChanged();
            }
        }
        // Any first response builds the list, even an empty one, so the footer and load-more hook
        // exist from then on.
        if (adapter == null) {
            initList();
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

    /**
     * Runs once, from the first showMore. It builds a vertical layout manager, a row adapter over
     * actors, and a LoadMoreWrapper with a custom footer and load-more listener, then attaches
     * everything and adds the row click.
     */
    private void initList() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLike.setLayoutManager(layoutManager);
        rvLike.setHasFixedSize(true);
        adapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home, actors) {
            @Override
            protected void convert(ViewHolder holder, final HomeActorInfo homeActorInfo, int position) {
                ImageView ivHead = holder.getView(R.id.iv_item_head);
                RelativeLayout rlHead = holder.getView(R.id.rl_head);
                Glide.with(mActivity).load(homeActorInfo.getCover()).into(ivHead);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rlHead, 3, 4, DeviceUtils.dip2px(mActivity, 8), 3);
                holder.setText(R.id.tv_item_name, homeActorInfo.getNickName());
                TextUtils.TextBold((TextView) holder.getView(R.id.tv_item_name));
                TextView tvAge = holder.getView(R.id.tv_item_age);
                // Sex codes: -1 female and 1 male, each with a symbol and a coloured badge. 0
                // shows the age alone on the layout's grey.
                switch (homeActorInfo.getSex()) {
                    //0, "保密");-1, "女"; 1, "男"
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
                // Shows at most three tags: a list of 4 or more falls into the default branch and
                // shows the same first three as size 3. Unused tag views are hidden so a recycled
                // row shows no stale tags.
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
                // Builds the line as city, distance with a km suffix and last-active text joined
                // by middle dots, for example a city, 2.5 and a time give "city·2.5km·time".
                holder.setText(R.id.tv_item_city, homeActorInfo.getCity() + "·" + homeActorInfo.getDistance() + "km·" + homeActorInfo.getLastActive());
                int count = 0;
                LinearLayout llSkills = holder.getView(R.id.ll_skills);
                // A recycled row first drops the icons of its previous bind.
                llSkills.removeAllViews();
                // The whole category list is walked, but only the first five get a 25dp circular
                // icon with a 10dp left margin. For 7 categories, 5 icons are drawn.
                for (CategoriesInfo data : homeActorInfo.getCategories()) {
                    if (count < 5) {
                        count++;
                        CircleImageView circleImageView = new CircleImageView(mActivity);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams
                                (DeviceUtils.dip2px(mActivity, 25), DeviceUtils.dip2px(mActivity, 25));
                        layout.setMargins(DeviceUtils.dip2px(mActivity, 10), 0, 0, 0);
                        circleImageView.setLayoutParams(layout);
                        Glide.with(mActivity).load(data.getImgUrl()).into(circleImageView);
                        llSkills.addView(circleImageView);
                    }
                }
                // Opens the share popup from the screen bottom with this row's uid, head image and
                // nickname.
                holder.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SharePopWindow(mActivity, homeActorInfo.getUid(), homeActorInfo.getHeadimg(), homeActorInfo.getNickName())
                                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                });
                holder.setOnClickListener(R.id.tv_item_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ordering needs a logged-in user: it opens the order screen with this
                        // row's uid, and otherwise it shows the shared login dialog.
                        if (LoginUtils.checkLogin(mActivity, spUtil)) {
                            Intent publishIntent = new Intent(mActivity, OrderPrivateActivity.class);
                            publishIntent.putExtra("userId", homeActorInfo.getUid());
                            startActivity(publishIntent);
                        } else {
                            loginDialog.show();
                        }
                    }
                });
                // curPosition must be set before initBanner, because initBanner looks up the
                // banner list through it. startTurning makes the banner page on its own every 2000
                // ms.
                convenientBanner = holder.getView(R.id.banner_item);
                if (homeActorInfo.getBanners() != null && homeActorInfo.getBanners().size() > 0) {
                    convenientBanner.setVisibility(View.VISIBLE);
                    curPosition = position;
                    initBanner();
                    convenientBanner.startTurning(2000);
                } else {
                    convenientBanner.setVisibility(View.GONE);
                }
            }
        };
        // The footer starts with its text hidden, so only the spinner shows until an empty later
        // page swaps in the end marker.
        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        View view = View.inflate(mActivity, R.layout.defaut_loading, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mLayoutParams);
        loadingView = view.findViewById(R.id.pb_loading);
        tvLoadmore = view.findViewById(R.id.loading_text);
        tvLoadmore.setVisibility(View.GONE);
        loadMoreWrapper.setLoadMoreView(view);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignored while a refresh is pending, so the refreshed page 1 is not followed by a
                // jump to page 2 in the meantime.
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
                // Opens the profile video screen for the tapped row's uid, taken from actors by
                // the click position.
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
     * Configures the current convenientBanner with the banners of actors at curPosition, a
     * two-drawable page indicator centred horizontally, and a click listener that does nothing.
     */
    private void initBanner() {
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, actors.get(curPosition).getBanners())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                })
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * One holder per banner page: createView builds the ImageView that UpdateUI later fills, so
     * createView has to run before UpdateUI for the field to be set.
     */
    public class ImageHolderView implements Holder<HomeActorInfo.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each banner image to fill the view without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeActorInfo.BannersBean data) {
            Glide.with(mActivity).load(data.getBannerUrl()).into(imageView);
        }
    }

}
