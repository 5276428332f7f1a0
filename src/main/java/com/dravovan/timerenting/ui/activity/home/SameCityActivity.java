/*
 * Shows a paged list of users in a chosen city and lets the viewer share, book or open any of
 * them. The activity is the view for SameCityPresenter: initData creates the presenter and asks
 * for the first page, the getters hand back the token, page number, location and city id, and
 * results arrive in showData. showData fills the shared actors list, and the first response builds
 * the RecyclerView with a header and a load-more footer. Reaching the footer raises pageNum and
 * requests again, and pull-to-refresh resets it to 1. When the first page has no same-city users,
 * the nearby list is shown under a notice instead.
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
import com.dravovan.timerenting.contract.SameCityContract;
import com.dravovan.timerenting.model.home.CategoriesInfo;
import com.dravovan.timerenting.model.home.HomeActorInfo;
import com.dravovan.timerenting.model.home.SameCityInfo;
import com.dravovan.timerenting.presenter.SameCityPresenter;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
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

/**
 * Screen for the same-city list, acting both as the refresh listener of its SwipeRefreshLayout and
 * as the view the presenter drives.
 */
public class SameCityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SameCityContract.ISameCityView {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LinearLayoutManager layoutManager;
    private CommonAdapter<HomeActorInfo> adapter;
    /**
     * Rows shown by the adapter. showData only clears and adds to this one list and never replaces
     * it, and the click handler and initBanner index into it.
     */
    private List<HomeActorInfo> actors = new ArrayList<>();
    /**
     * Adds the notice header around the plain adapter; it is in turn wrapped by loadMoreWrapper.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Page sent with each request: 1 at start and after a pull-to-refresh, raised by one each time
     * the footer asks for more.
     */
    private int pageNum = 1;
    private SameCityPresenter sameCityPresenter;
    /**
     * True from a pull-to-refresh until the first page or the nearby fallback has been applied;
     * while set, the footer does not request further pages.
     */
    private boolean onRefresh = false;
    private Dialog loadingDialog;
    private LoginDialog loginDialog;
    /**
     * City chosen by the caller, from the "cityId" intent extra; it stays null if the extra is
     * absent.
     */
    private String cityId;
    /**
     * Header and footer views exist only once initList has run, so showData touches them only when
     * the adapter is already built.
     */
    private LinearLayout llHead;
    private TextView tvLoadmore;
    private ProgressBar loadingView;
    /**
     * True while the list holds nearby users because the chosen city had none on its first page.
     */
    private boolean isNear = false;

    /**
     * The back arrow closes the screen.
     */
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
        tvTitle.setText("同城热约");
        loginDialog = new LoginDialog(mActivity);
        swiperefreshlayout.setOnRefreshListener(this);
        // cityId is read before the first request, so getCityId returns it from then on.
        cityId = getIntent().getStringExtra("cityId");
        sameCityPresenter = new SameCityPresenter(this);
        sameCityPresenter.getSameCity();
    }

    @Override
    public void onRefresh() {
        // pageNum goes back to 1 so showData treats the reply as a first page and replaces the
        // list instead of appending.
        onRefresh = true;
        pageNum = 1;
        sameCityPresenter.getSameCity();
    }

    @Override
    public void showProgress() {
        // Each call replaces the stored dialog, so hideProgress closes only the one made last.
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
        return spUtil.getStringValue("token", "");
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public String getLocation() {
        // Location is read from the stored preferences through LocationUtils.
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    /**
     * Chooses among four cases: a non-empty first page replaces the list, a non-empty later page
     * appends, an empty later page shows the end text, and an empty first page falls back to the
     * nearby list.
     */
    @Override
    public void showData(SameCityInfo info) {
        // A page counts as having results only when data is present and its same-city list has at
        // least one entry.
        if (info.getData() != null && info.getData().getSameCityAnchorList().size() > 0) {
            if (pageNum == 1) {
                actors.clear();
                actors.addAll(info.getData().getSameCityAnchorList());
                onRefresh = false;
                isNear = false;
                swiperefreshlayout.setRefreshing(false);
                if (adapter != null) {
                    // A refresh after the end text shows the spinner again. Notifications go
                    // through the outermost wrapper, loadMoreWrapper, because that is the adapter
                    // attached to the RecyclerView.
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                // Later pages are appended, so earlier rows keep their positions.
                actors.addAll(info.getData().getSameCityAnchorList());
                swiperefreshlayout.setRefreshing(false);
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        } else {
            // An empty later page means the end was reached. The footer swaps its spinner for the
            // end text, and pageNum keeps the value that returned nothing.
            if (pageNum != 1) {
                tvLoadmore.setText("--------我也是有底线的--------");
                tvLoadmore.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                // No same-city users: fall back to the nearby list
                actors.clear();
                if (info.getData() != null) {
                    actors.addAll(info.getData().getNearCityAnchorList());
                }
                // isNear decides whether the header's "no users in this city" notice is shown.
                isNear = true;
                onRefresh = false;
                swiperefreshlayout.setRefreshing(false);
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        }

        // The list is built lazily after the first response, so isNear is already known when the
        // header's visibility is set. Later responses notify the existing wrapper and set the
        // header again.
        if (adapter == null) {
            initList();
        } else {
            llHead.setVisibility(isNear ? View.VISIBLE : View.GONE);
        }
    }

    private int curPosition;
    private ConvenientBanner convenientBanner;

    /**
     * Builds the list once. The row adapter is wrapped first by the header wrapper and then by the
     * load-more wrapper, and only the outermost one is set on the RecyclerView.
     */
    private void initList() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLike.setLayoutManager(layoutManager);
        rvLike.setHasFixedSize(true);
        // Binds one user per row: cover, name, age badge, up to three tags, a city line, skill
        // icons, share and order buttons, and an optional banner.
        adapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home, actors) {
            @Override
            protected void convert(ViewHolder holder, HomeActorInfo homeActorInfo, int position) {
                ImageView ivHead = holder.getView(R.id.iv_item_head);
                RelativeLayout rlHead = holder.getView(R.id.rl_head);
                Glide.with(mActivity).load(homeActorInfo.getCover()).into(ivHead);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rlHead, 3, 4,
                        DeviceUtils.dip2px(mActivity, 8), 3);

                holder.setText(R.id.tv_item_name, homeActorInfo.getNickName());
                TextUtils.TextBold(((TextView) holder.getView(R.id.tv_item_name)));
                TextView tvAge = holder.getView(R.id.tv_item_age);
                // Sex -1 shows the female mark and background, 1 shows the male mark and
                // background, and 0 shows the bare age on the layout's grey. Any other value
                // leaves the view as it was last bound.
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

                // A null or empty tag list hides all three tag views so a recycled row shows none
                // of its old tags.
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
                        // Four or more tags show only the first three, the same as exactly three.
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
                // For a distance of 3.2 the line reads as the city, then "·3.2km·", then the
                // last-active text.
                holder.setText(R.id.tv_item_city, homeActorInfo.getCity() + "·" + homeActorInfo.getDistance() + "km·"
                        + homeActorInfo.getLastActive());

                // Show at most five skill icons
                int count = 0;
                LinearLayout llSkills = holder.getView(R.id.ll_skills);
                // Rows are recycled, so icons added by an earlier binding are removed before new
                // ones are added.
                llSkills.removeAllViews();
                // The loop walks every category, but count stops adding icons after the fifth.
                for (CategoriesInfo data : homeActorInfo.getCategories()) {
                    if (count < 5) {
                        count++;
                        CircleImageView circleImageView = new CircleImageView(mActivity);
                        // Each icon is a 25dp square with a 10dp left margin, laid out in a row
                        // inside llSkills.
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(DeviceUtils.dip2px(mActivity, 25),
                                DeviceUtils.dip2px(mActivity, 25));
                        layout.setMargins(DeviceUtils.dip2px(mActivity, 10), 0, 0, 0);
                        circleImageView.setLayoutParams(layout);
                        Glide.with(mActivity).load(data.getImgUrl()).into(circleImageView);
                        llSkills.addView(circleImageView);
                    }
                }
                holder.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share popup takes this row's uid, head image and nickname and opens
                        // at the bottom of the window.
                        new SharePopWindow(mActivity, homeActorInfo.getUid(), homeActorInfo.getHeadimg(), homeActorInfo.getNickName())
                                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                });
                holder.setOnClickListener(R.id.tv_item_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Booking opens the order screen for this user only when LoginUtils
                        // reports a login; otherwise the dialog made in initData is shown.
                        if (LoginUtils.checkLogin(mActivity, spUtil)) {
                            Intent publishIntent = new Intent(mActivity, OrderPrivateActivity.class);
                            publishIntent.putExtra("userId", homeActorInfo.getUid());
                            startActivity(publishIntent);
                        } else {
                            loginDialog.show();
                        }
                    }
                });

                // The banner view and this row's position are kept in fields because initBanner
                // reads them instead of taking arguments; they must be set just before it is
                // called.
                convenientBanner = holder.getView(R.id.banner_item);
                if (homeActorInfo.getBanners() != null && homeActorInfo.getBanners().size() > 0) {
                    convenientBanner.setVisibility(View.VISIBLE);
                    curPosition = position;
                    initBanner();
                    // Once pages are set, the banner turns on its own every 2000 ms.
                    convenientBanner.startTurning(2000);
                } else {
                    convenientBanner.setVisibility(View.GONE);
                }
            }
        };

        headerAndFooterWrapper = new HeaderAndFooterWrapper<HomeActorInfo>(adapter);
        // The header is inflated here and kept for the life of the list; only llHead inside it is
        // shown or hidden.
        View headerView = getLayoutInflater().inflate(R.layout.head_no_data, null);
        llHead = headerView.findViewById(R.id.ll_head);
        // Header visibility follows isNear; showData sets it again on later responses.
        llHead.setVisibility(isNear ? View.VISIBLE : View.GONE);
        TextView tvContent = headerView.findViewById(R.id.tv_content);
        tvContent.setText("您选择的城市目前还没有接单用户!");
        TextView tvPublish = headerView.findViewById(R.id.tv_publish);
        tvPublish.setText("邀请入驻");
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        headerAndFooterWrapper.addHeaderView(headerView);
        // The load-more wrapper adds a footer row after the header wrapper's rows and calls the
        // listener below when more is wanted.
        loadMoreWrapper = new LoadMoreWrapper<HomeActorInfo>(headerAndFooterWrapper);
        // The footer holds a spinner and an end text. The text starts hidden and is shown only by
        // showData when a later page comes back empty.
        View view = View.inflate(mActivity, R.layout.defaut_loading, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mLayoutParams);
        loadingView = view.findViewById(R.id.pb_loading);
        tvLoadmore = view.findViewById(R.id.loading_text);
        tvLoadmore.setVisibility(View.GONE);
        loadMoreWrapper.setLoadMoreView(view);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a pull-to-refresh is pending, pageNum has just been reset to 1. Loading
                // another page now would bump it to 2 and mix pages. The flag is cleared when the
                // first page, or the nearby fallback, arrives in showData.
                if (!onRefresh) {
                    pageNum++;
                    sameCityPresenter.getSameCity();
                }
            }
        });
        // Only the outermost wrapper is attached, which is why showData calls notifyDataSetChanged
        // on loadMoreWrapper.
        rvLike.setAdapter(loadMoreWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position includes the header view
                Intent intent = new Intent(mActivity, VideoShowActivity.class);
                intent.putExtra("userId", actors.get(position - 1).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Fills the shared convenientBanner with the banners of the row at curPosition. The index
     * subtracts one, the same header offset used by the item click handler.
     */
    private void initBanner() {
        // Each page gets its own ImageHolderView, and the indicator switches between the two
        // drawables for the unfocused and focused page.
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
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Page holder for a row banner: it creates one stretched ImageView and loads each banner's
     * image into it.
     */
    public class ImageHolderView implements Holder<HomeActorInfo.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the image to fill the page, so images with another aspect ratio are
            // distorted rather than cropped.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeActorInfo.BannersBean data) {
            // Loads into the ImageView made by this same holder's createView, so createView must
            // have run first.
            Glide.with(mActivity).load(data.getBannerUrl()).into(imageView);
        }
    }
}
