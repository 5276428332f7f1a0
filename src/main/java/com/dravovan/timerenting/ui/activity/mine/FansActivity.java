/*
 * Shows either the users the current user follows or that user's followers, chosen by the "type"
 * intent extra (0 means the follow list), with pull-to-refresh and paging. onRefresh resets
 * pageNum to 1, and the load-more footer raises it by one. The view exposes getType, getPageNum
 * and getToken to the presenter, and results come back in showInfo. showInfo replaces the list for
 * page 1, appends later pages, and turns the footer into an end message when a later page comes
 * back empty. Each row's follow button records curPosition and isFocus before focus() runs, and
 * focusSuc then flips that row's followed flag.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.FansContract;
import com.dravovan.timerenting.model.mine.FansInfo;
import com.dravovan.timerenting.presenter.FansPresenter;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements FansContract.IFansView,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * 0 shows the follow list, and any other value shows the fan list; getType hands it back as a
     * string.
     */
    private int type;
    /**
     * Built on the first showInfo call and wrapped by loadMoreWrapper; both work on the fans list.
     */
    private CommonAdapter<FansInfo.DataBean> adapter;
    private LinearLayoutManager layoutManager;
    private List<FansInfo.DataBean> fans = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Page being requested, starting at 1. Load more adds one, and refresh sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Set to the page number that came back empty, which marks the end. When page 1 is reloaded, a
     * value above 1 means the footer may be showing the end message and must be turned back into
     * the spinner. It starts at 1 and is never lowered.
     */
    private int allPageNum = 1;
    private Dialog loadingDialog;
    /**
     * Footer spinner and text. Both are null until the adapter is built, which is why the page-1
     * paths check tvLoadmore for null.
     */
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    private FansPresenter fansPresenter;
    private Gson gson = new Gson();
    /**
     * Reused holder for the single uid that getFocusStr serialises.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * Row and action of the pending follow request. isFocus is "1" to follow and "0" to unfollow.
     * The row button sets both before focus() runs, and focusSuc reads them back.
     */
    private int curPosition;
    private CommonDialog focusCancelDialog;
    private String isFocus;


    @OnClick(R.id.iv_left)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives 0, which is the follow list.
        type = getIntent().getIntExtra("type", 0);
        initRefreshLayout();
        // The dialog only confirms an unfollow; a follow goes straight to the presenter. Its
        // listener reads fansPresenter only when tapped, so the presenter created below is set by
        // then.
        focusCancelDialog = new CommonDialog(mActivity, "提示", "确定取消关注？", "是", "否",
                false, new CommonDialog.OkListener() {
            @Override
            public void ok() {
                fansPresenter.focus();
            }
        });
        if (type == 0) {
            tvTitle.setText("关注列表");
            tvEmpty.setText("您还没有关注任何人哦");
        } else {
            tvTitle.setText("粉丝列表");
            tvEmpty.setText("目前还没有人关注您哦");
        }
        fansPresenter = new FansPresenter(this);
        fansPresenter.getFans();
    }

    private void initRefreshLayout() {
        //刷新
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Only pageNum is reset here; showInfo then sees page 1 and replaces the list instead of
        // appending to it.
        pageNum = 1;
        fansPresenter.getFans();
    }

    @Override
    public void showProgress() {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "加载中...");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(FansInfo info) {
        if (info.getData() != null && info.getData().size() > 0) {
            rlEmpty.setVisibility(View.GONE);
            // Page 1 comes from the first load or from a refresh, so the old rows are replaced and
            // the refresh spinner is stopped.
            if (pageNum == 1) {
                fans.clear();
                fans.addAll(info.getData());
                //重新加载第一页时恢复底部的加载view
                if (tvLoadmore != null) {
                    if (allPageNum > 1) {
                        tvLoadmore.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
                // On the very first load the adapter does not exist yet; it is built further down
                // around fans.
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                // Later pages are added after the rows already shown.
                fans.addAll(info.getData());
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            //如果不是第一页，那么就是到底
            if (pageNum != 1) {
                // pageNum rises above 1 only through the load-more listener, which exists only
                // after the footer is built, so tvLoadmore and loadingView are set on this path.
                if (fans.size() != 0) {
                    //更改提示
                    tvLoadmore.setText("--------我也是有底线的--------");
                    tvLoadmore.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // Example: pages 1 and 2 return rows and page 3 is empty, so allPageNum
                    // becomes 3. A later refresh sees that 3 > 1 and restores the spinner.
                    allPageNum = pageNum;
                } else {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                // An empty page 1 empties the list and shows the empty view, and the footer is
                // hidden if it exists.
                fans.clear();
                // The rows shown go with the list, so none of them can be tapped.
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
                rlEmpty.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                if (tvLoadmore != null) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
        // Built once, even when page 1 is empty, so the wrapper and its footer exist for later
        // loads.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFans.setLayoutManager(layoutManager);
            rvFans.setHasFixedSize(true);
            adapter = new CommonAdapter<FansInfo.DataBean>(mActivity,
                    R.layout.item_fans, fans) {
                @Override
                protected void convert(ViewHolder holder, FansInfo.DataBean dataBean, int position) {
                    ImageView civHead = holder.getView(R.id.civ_item_head);
                    RequestOptions options = new RequestOptions();
                    // Crops the avatar to a circle.
                    options.transform(new GlideCircleTransform(mActivity));
                    Glide.with(mActivity).load(dataBean.getHeadimg()).apply(options).into(civHead);
                    holder.setText(R.id.tv_item_name, dataBean.getNickName());
                    // For example, city Shanghai, height 170 and distance 2.5 give "Shanghai ·
                    // 170cm · 2.5km".
                    holder.setText(R.id.tv_item_city, dataBean.getCity() + " · " +
                            dataBean.getHeight() + "cm" + " · " + dataBean.getDistance() + "km");
                    TextView tvFocus = holder.getView(R.id.tv_focus);
                    // The button text is cleared, so only the background icon shows the follow
                    // state.
                    if (dataBean.isIsFollowed()) {
                        tvFocus.setText("");
                        tvFocus.setBackgroundResource(R.mipmap.icon_attentioned);
                    } else {
                        tvFocus.setText("");
                        tvFocus.setBackgroundResource(R.mipmap.icon_attention);
                    }
                    tvFocus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index this row was bound at. It is stored so that
                            // focusSuc and getFocusStr act on the same entry in fans.
                            curPosition = position;
                            // An unfollow asks for confirmation first; a follow is sent at once.
                            if (dataBean.isIsFollowed()) {
                                isFocus = "0";
                                focusCancelDialog.show();
                            } else {
                                isFocus = "1";
                                fansPresenter.focus();
                            }
                        }
                    });
                    TextView tvTag1 = holder.getView(R.id.tv_tag1);
                    TextView tvTag2 = holder.getView(R.id.tv_tag2);
                    TextView tvTag3 = holder.getView(R.id.tv_tag3);
                    // At most three tags are shown. Longer lists fill the same three views as a
                    // list of 3.
                    if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {
                        int size = dataBean.getTags().size();
                        switch (size) {
                            case 1:
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.GONE);
                                tvTag3.setVisibility(View.GONE);
                                tvTag1.setText(dataBean.getTags().get(0).getTagName());
                                break;
                            case 2:
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.VISIBLE);
                                tvTag3.setVisibility(View.GONE);
                                tvTag1.setText(dataBean.getTags().get(0).getTagName());
                                tvTag2.setText(dataBean.getTags().get(1).getTagName());
                                break;
                            case 3:
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.VISIBLE);
                                tvTag3.setVisibility(View.VISIBLE);
                                tvTag1.setText(dataBean.getTags().get(0).getTagName());
                                tvTag2.setText(dataBean.getTags().get(1).getTagName());
                                tvTag3.setText(dataBean.getTags().get(2).getTagName());
                                break;
                            case 4:
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.VISIBLE);
                                tvTag3.setVisibility(View.VISIBLE);
                                tvTag1.setText(dataBean.getTags().get(0).getTagName());
                                tvTag2.setText(dataBean.getTags().get(1).getTagName());
                                tvTag3.setText(dataBean.getTags().get(2).getTagName());
                                break;
                            case 5:
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.VISIBLE);
                                tvTag3.setVisibility(View.VISIBLE);
                                tvTag1.setText(dataBean.getTags().get(0).getTagName());
                                tvTag2.setText(dataBean.getTags().get(1).getTagName());
                                tvTag3.setText(dataBean.getTags().get(2).getTagName());
                                break;
                            default:
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.VISIBLE);
                                tvTag3.setVisibility(View.VISIBLE);
                                tvTag1.setText(dataBean.getTags().get(0).getTagName());
                                tvTag2.setText(dataBean.getTags().get(1).getTagName());
                                tvTag3.setText(dataBean.getTags().get(2).getTagName());
                                break;
                        }
                    } else {
                        // With no tags, all three views are hidden. This matters because
                        // RecyclerView reuses row views, which may still show an earlier row's
                        // tags.
                        tvTag1.setVisibility(View.GONE);
                        tvTag2.setVisibility(View.GONE);
                        tvTag3.setVisibility(View.GONE);
                    }

                }
            };
            //加载更多
            loadMoreWrapper = new LoadMoreWrapper<>(adapter);
            // Footer for the wrapper: a spinner shown while more pages may come, and a text used
            // for the end message, hidden at first.
            View view = View.inflate(mActivity, R.layout.defaut_loading, null);
            // Full width, so the footer spans the whole list.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mLayoutParams);
            loadingView = view.findViewById(R.id.pb_loading);
            tvLoadmore = view.findViewById(R.id.loading_text);
            tvLoadmore.setVisibility(View.GONE);
            loadMoreWrapper.setLoadMoreView(view);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Runs when the wrapper asks for more rows. The raised page number is what
                    // getPageNum returns for the next fetch.
                    pageNum++;
                    fansPresenter.getFans();
                }
            });
            // The RecyclerView is given the wrapper, not the inner adapter, which is why data
            // changes elsewhere are notified through loadMoreWrapper.
            rvFans.setAdapter(loadMoreWrapper);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mActivity, UserDetailActivity.class);
                    // Opens the detail page of the tapped user, passing the uid as "userId".
                    intent.putExtra("userId", fans.get(position).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                    return false;
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Stops the pull-to-refresh spinner so that a failed refresh does not leave it running.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.ShowSucess(mActivity, msg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getType() {
        // For example, type 1 gives "1".
        return type + "";
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void focusSuc() {
        // Sets the flag locally and rebinds the rows, so the button icon changes without fetching
        // the page again.
        if (isFocus.equals("1")) {
            fans.get(curPosition).setIsFollowed(true);
            ToastUtils.ShowSucess(mActivity, "关注成功");
        } else {
            fans.get(curPosition).setIsFollowed(false);
            ToastUtils.ShowSucess(mActivity, "取消关注成功");
        }
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void focusErr() {
        ToastUtils.ShowError(mActivity, "操作失败");
    }

    @Override
    public String getFocusStr() {
        // Clears first, so the JSON always holds only the current row's uid; for example, uid "42"
        // gives ["42"].
        userIds.clear();
        userIds.add(fans.get(curPosition).getUid());
        return gson.toJson(userIds);
    }

    @Override
    public String isFocus() {
        return isFocus;
    }
}
