/*
 * Lists the users on the blacklist and lets one of them be removed. initData builds a confirmation
 * dialog and asks the presenter for the list. showDefriends fills the shared defriends list and
 * builds the adapter on its first call. Tapping a row stores that row's uid, which getUid hands
 * back, and opens the dialog; its OK button calls defriend(). After a successful removal, showInfo
 * empties the list and fetches it again.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.DefriendContract;
import com.dravovan.timerenting.model.mine.DefriendListInfo;
import com.dravovan.timerenting.presenter.DefriendPresenter;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DefriendsActivity extends BaseActivity implements DefriendContract.IDefriendView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_defriends)
    RecyclerView rvDefriends;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created once, on the first showDefriends call, and bound to the defriends list itself, so
     * later changes to that list only need a notify.
     */
    private CommonAdapter<DefriendListInfo.DataBean> adapter;
    private LinearLayoutManager layoutManager;
    private List<DefriendListInfo.DataBean> defriends = new ArrayList<>();
    private Dialog loadingDialog;
    private DefriendPresenter defriendPresenter;
    private CommonDialog commonDialog;
    /**
     * Uid of the last tapped row, as a string; null until a row is tapped.
     */
    private String uid;

    @OnClick(R.id.iv_left)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_defriends;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("黑名单");
        // The OK listener reads defriendPresenter only when it is tapped, so the field is set by
        // then even though the presenter is created after the dialog.
        commonDialog = new CommonDialog(mActivity, "提示", "确认将该用户从黑名单中移除？", "确认",
                "取消", false, new CommonDialog.OkListener() {
            @Override
            public void ok() {
                defriendPresenter.defriend();
            }
        });
        defriendPresenter = new DefriendPresenter(this);
        defriendPresenter.getDefriends();
    }

    @Override
    public void showProgress() {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    /**
     * Called after a successful removal. showDefriends appends to the list, so it must be cleared
     * before refetching, or every remaining user would appear twice. The adapter is told at once,
     * so no row of the old list can be tapped while the refetch is under way or after it fails.
     */
    @Override
    public void showInfo(String info) {
        defriends.clear();
        adapter.notifyDataSetChanged();
        defriendPresenter.getDefriends();
        ToastUtils.ShowSucess(mActivity, info);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        // Reads the stored "token" value, passing "" as the fallback.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void showDefriends(DefriendListInfo info) {
        // Rows are appended, not replaced, which is why showInfo clears the list first. A null or
        // empty result only shows the empty text and leaves the list as it is.
        if (info.getData() != null && info.getData().size() > 0) {
            defriends.addAll(info.getData());
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter is built even when the first result is empty, so later calls only need to
        // notify it.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvDefriends.setLayoutManager(layoutManager);
            rvDefriends.setHasFixedSize(true);
            adapter = new CommonAdapter<DefriendListInfo.DataBean>(mActivity,
                    R.layout.item_defriends, defriends) {
                @Override
                protected void convert(ViewHolder holder, DefriendListInfo.DataBean dataBean, int position) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = RequestOptions.bitmapTransform(new GlideRoundTransform());
                    // Loads the avatar into the row image with a rounded-corner transform.
                    Glide.with(mActivity).load(dataBean.getHeadImg()).apply(requestOptions)
                            .into((ImageView) holder.getView(R.id.iv_item_head));
                    holder.setText(R.id.tv_item_name, dataBean.getNickName());
                }
            };
            rvDefriends.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Concatenating with "" turns the uid into a string whatever type the bean
                    // returns. The value is kept for getUid while the confirmation dialog is open.
                    uid = defriends.get(position).getUid() + "";
                    commonDialog.show();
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
    public String getUid() {
        return uid;
    }

}
