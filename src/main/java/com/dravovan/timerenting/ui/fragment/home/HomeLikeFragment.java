/*
 * Shows a growing vertical list of actor profiles. Each row has a cover, name, sex and age, up to
 * three tags, a city line, category icons and an optional auto-turning banner. A CommonAdapter
 * over the shared actors list binds the rows, and a LoadMoreWrapper shows them with a footer that
 * requests the next page. With type 1 the list is built at once from constructor data. For other
 * types, lazyLoad asks the presenter for data, and showMore builds the list when the first reply
 * arrives. Each reply is appended to actors, and pageNum is the page that getPageNum reports.
 */
package com.dravovan.timerenting.ui.fragment.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.contract.HomeContract;
import com.dravovan.timerenting.model.home.CategoriesInfo;
import com.dravovan.timerenting.model.home.HomeActorInfo;
import com.dravovan.timerenting.model.home.HomeInfo;
import com.dravovan.timerenting.model.home.HomeMoreInfo;
import com.dravovan.timerenting.presenter.HomePresenter;
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表
 *
 */
@SuppressLint("ValidFragment")
public class HomeLikeFragment extends BaseFragment implements HomeContract.IHomeView {
    /**
     * Single backing list for the adapter. It is filled by the two-argument constructor, appended
     * to by showMore, and indexed by row clicks and initBanner.
     */
    private List<HomeActorInfo> actors = new ArrayList<>();
    private CommonAdapter<HomeActorInfo> adapter;
    /**
     * Set only in initList, so it stays null until the list exists. showMore checks for null
     * before notifying it.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private LinearLayoutManager layoutManager;

    private HomePresenter homePresenter;
    /**
     * Starts at 1 and is raised before each load-more request, so getPageNum reports the page
     * being asked for. For example, the first footer request asks for page 2.
     */
    private int pageNum=1;  //列表页数
    /**
     * 1 means the list is built from constructor data in initData. Any other value fetches pages
     * from the presenter, and getType sends it as text.
     */
    private int type;
    private Dialog loadingDialog;
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    /**
     * Reassigned to the banner of whichever row was bound last. It is the one that onDestroy
     * stops.
     */
    private ConvenientBanner convenientBanner; // 轮播


    @BindView(R.id.rv_like)
    RecyclerView rvLike;


    /**
     * Used for fetched lists: actors starts empty and is filled by showMore.
     */
    public HomeLikeFragment(int type) {
        this.type = type;
    }


    public HomeLikeFragment(List<HomeActorInfo> data, int type) {
        // Copies the given elements into this fragment's own list, so the adapter only reflects
        // later changes to actors, not to data.
        actors.addAll(data);
        this.type = type;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_like;
    }


    @Override
    protected void lazyLoad() {
        // Type 1 already has its data. Other types request the first page here, which relies on
        // initData having created homePresenter.
        if(type!=1){
            homePresenter.getHomeMore();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Created once and reused by every row's order button when the user is not logged in.
        loginDialog = new LoginDialog(mActivity);
        homePresenter = new HomePresenter(this);
        // Fetched lists skip this call and build the list in showMore, after the first reply.
        if (type == 1) {
            initList();
        }
    }

    private LoginDialog loginDialog;
    /**
     * Hands the bound row's position to initBanner, which reads that actor's banners from actors.
     */
    private int curPosition;

    private void initList() {

        // The list scrolls vertically, one profile per row.
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLike.setLayoutManager(layoutManager);
        rvLike.setHasFixedSize(true);

        adapter = new CommonAdapter<HomeActorInfo>(mActivity, R.layout.item_home, actors) {
            @Override
            protected void convert(ViewHolder holder, final HomeActorInfo homeActorInfo, int position) {

                // 头像
                ImageView ivHead = holder.getView(R.id.iv_item_head);
                RelativeLayout rlHead = holder.getView(R.id.rl_head);
                Glide.with(mActivity).load(homeActorInfo.getCover()).into(ivHead);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rlHead, 3, 4,
                        DeviceUtils.dip2px(mActivity, 8), 3);

                //昵称
                TextView tvName = holder.getView(R.id.tv_item_name);
                TextUtils.TextBold(tvName);
                tvName.setText(homeActorInfo.getNickName());

                //性别和年龄
                TextView tvAge = holder.getView(R.id.tv_item_age);
                // Sex 1 gets the male symbol and background, -1 the female one, 0 only the age on
                // the layout's grey; a recycled view keeps its old background and text for any
                // other value.
                switch (homeActorInfo.getSex()){
                    case 0:
                        tvAge.setText("" + homeActorInfo.getAge());
                        tvAge.setBackgroundResource(R.color.textccc);
                        tvAge.setPadding(TagFlowLayout.dip2px(mActivity,5),0,TagFlowLayout.dip2px(mActivity,5),0);
                        break;
                    case 1:
                        tvAge.setText("♂ " + homeActorInfo.getAge());
                        tvAge.setBackgroundResource(R.drawable.bg_mine_male);
                        tvAge.setPadding(TagFlowLayout.dip2px(mActivity,5),0,TagFlowLayout.dip2px(mActivity,5),0);
                        break;
                    case -1:
                        tvAge.setText("♀ " + homeActorInfo.getAge());
                        tvAge.setBackgroundResource(R.drawable.bg_mine_female);
                        tvAge.setPadding(TagFlowLayout.dip2px(mActivity,5),0,TagFlowLayout.dip2px(mActivity,5),0);
                        break;
                }


                //tags布局标签
                TextView tvTag1 = holder.getView(R.id.tv_item_tag1);
                TextView tvTag2 = holder.getView(R.id.tv_item_tag2);
                TextView tvTag3 = holder.getView(R.id.tv_item_tag3);

                //设置tags标签
                if (homeActorInfo.getTags() != null && homeActorInfo.getTags().size() > 0) {

                    // One or two tags hide the unused views. Three or more show the first three,
                    // so entries beyond the third never appear. The empty-or-null branch hides all
                    // three, which clears anything left on a recycled row.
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

                // 城市、距离、时间
                holder.setText(R.id.tv_item_city, homeActorInfo.getCity() + " · " + homeActorInfo.getDistance() + "km · " + homeActorInfo.getLastActive());

                //技能
                LinearLayout llSkills = holder.getView(R.id.ll_skills);
                // 复用的条目先清掉之前添加的技能图标
                llSkills.removeAllViews();
                // Adds one 25dp round icon per category with a 10dp right margin. For example,
                // three categories take 3 × (25 + 10) = 105dp.
                for (CategoriesInfo data : homeActorInfo.getCategories()) {
                    CircleImageView circleImageView = new CircleImageView(mActivity);
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(DeviceUtils.dip2px(mActivity,25),DeviceUtils.dip2px(mActivity,25));
                    layout.setMargins(0,0,DeviceUtils.dip2px(mActivity,10),0);
                    circleImageView.setLayoutParams(layout);
                    Glide.with(mActivity).load(data.getImgUrl()).into(circleImageView);
                    llSkills.addView(circleImageView);
                }

                //轮播
                convenientBanner = holder.getView(R.id.banner_item);

                // Rows without banners hide the view. Rows with banners set it up from this row's
                // data and start turning pages every 2000 ms.
                if (homeActorInfo.getBanners() != null && homeActorInfo.getBanners().size() > 0) {
                    convenientBanner.setVisibility(View.VISIBLE);

                    // position indexes actors, because actors is the list the adapter binds. It
                    // must be set before initBanner reads it.
                    curPosition = position;
                    initBanner();
                    //开始自动翻页
                    convenientBanner.startTurning(2000);
                } else {
                    convenientBanner.setVisibility(View.GONE);

                }


                holder.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // When logged in, this opens the order screen with the actor's uid as "userId".
                // Otherwise it shows the shared login dialog.
                holder.setOnClickListener(R.id.tv_item_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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


        // The RecyclerView gets this wrapper, not the adapter, so changes must be announced
        // through the wrapper. The footer view starts with only the spinner visible, and its text
        // is revealed by showMore at the end of the data.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        View view = View.inflate(mActivity, R.layout.defaut_loading, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mLayoutParams);
        loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
        tvLoadmore = (TextView) view.findViewById(R.id.loading_text);
        tvLoadmore.setVisibility(View.GONE);
        loadMoreWrapper.setLoadMoreView(view);
        // Reaching the footer raises pageNum first, so the request asks for the next page. The
        // result returns through showMore.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                homePresenter.getHomeMore();
            }
        });
        rvLike.setAdapter(loadMoreWrapper);

        // The click listener is set on the inner adapter, so position indexes actors directly. The
        // actor's uid is passed to the video screen as "userId".
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity,VideoShowActivity.class);
                intent.putExtra("userId",actors.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Loads the banners of the actor at curPosition into the current convenientBanner. Each page
     * is drawn by an ImageHolderView. It also sets two indicator icons, unselected then selected,
     * and centres the indicator.
     */
    private void initBanner() {
        //设置广告
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {

            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, actors.get(curPosition).getBanners())
                //设置指示器图标
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
        //设置指示器的位置(左、中、右)
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    @Override
    public void showProgress() {
        // Keeps the dialog so hideProgress can close it; a second call replaces the kept one.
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
        // Reads the saved token, or "" when none is stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getType() {
        // For example, type 2 becomes "2".
        return "" + type;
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
        // A non-empty page is appended and the wrapper is refreshed if it exists yet. An empty
        // page after the first swaps the footer spinner for end-of-list text. An empty first page
        // leaves the footer unchanged.
        if (info.getData().getList() != null && info.getData().getList().size() > 0) {
            actors.addAll(info.getData().getList());
            if (loadMoreWrapper != null) {
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            if (pageNum != 1) {
                tvLoadmore.setText("--------我也是有底线的--------");
                tvLoadmore.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        }

        // For fetched lists, the first reply builds the list, and the null check keeps later
        // replies from building it again. The data is appended first, so the first render already
        // contains it, even when that page is empty.
        if (type != 1&&adapter==null) {
            initList();
        }
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getUniqueId() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops auto-turning on the banner last bound, which is the one held in convenientBanner.
        super.onDestroy();
        //停止翻页
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }



    /**
     *
     *定义组件视图
     */

    public class ImageHolderView implements Holder<HomeActorInfo.BannersBean> {
        /**
         * Set by createView and then filled by UpdateUI, so each holder loads images only into the
         * view it created.
         */
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeActorInfo.BannersBean data) {
            // Loads this page's banner URL into the view made by createView, which is stretched to
            // fit with FIT_XY.
            Glide.with(mActivity).load(data.getBannerUrl()).into(imageView);
        }
    }

}
