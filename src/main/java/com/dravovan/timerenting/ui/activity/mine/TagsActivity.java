/*
 * Lets the signed-in person choose their own tags from a three-column grid. initData builds the
 * adapter over the shared tags list and asks the presenter for every tag; showTags refills that
 * same list, so the adapter sees the new items. A tap flips one tag's isSelected flag and redraws
 * only that cell. On save the presenter reads getToken and getTagStr back from this view, and
 * toNewPage raises a static flag on HomePageEditActivity before the screen closes.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.TagsLikeContract;
import com.dravovan.timerenting.model.mine.TagInfo;
import com.dravovan.timerenting.presenter.TagsLikePresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one's own tags: tap to select or unselect, 保存 sends the selected ids as a JSON array.
 */
public class TagsActivity extends BaseActivity implements TagsLikeContract.ITagsLikeView {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv_select) RecyclerView rvSelect;

    /**
     * The adapter holds this exact list, so showTags must clear and refill it rather than assign a
     * new list; a new list would leave the adapter showing the old one.
     */
    private List<TagInfo.DataBean> tags = new ArrayList<>();
    private CommonAdapter<TagInfo.DataBean> adapter;
    private TagsLikePresenter tagsLikePresenter;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The presenter pulls the selection through getTagStr at this moment, so whatever
                // the flags hold when the button is tapped is what gets sent.
                tagsLikePresenter.selectTags();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的标签");
        rvSelect.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Each cell's look comes wholly from its tag's isSelected value, so any rebind after a
        // scroll or a notify matches the data.
        adapter = new CommonAdapter<TagInfo.DataBean>(mActivity, R.layout.item_select, tags) {
            @Override
            protected void convert(ViewHolder holder, TagInfo.DataBean tag, int position) {
                // The shared item layout has an image slot that tags do not use, so it is hidden
                // on every bind.
                holder.setVisible(R.id.iv_item_img, false);
                holder.setText(R.id.tv_item_name, tag.getTagName());
                showSelected(holder, tag.getIsSelected() == 1);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TagInfo.DataBean tag = tags.get(position);
                // Any value other than 1 counts as unselected, so both 0 and an unexpected 2
                // become 1, and 1 becomes 0.
                tag.setIsSelected(tag.getIsSelected() == 1 ? 0 : 1);
                // Only the tapped cell is rebound, because no other tag's state changed.
                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvSelect.setAdapter(adapter);
        tagsLikePresenter = new TagsLikePresenter(this);
        tagsLikePresenter.getAllTags();
    }

    /** Selected items are red with white text, the others grey with dark text. */
    static void showSelected(ViewHolder holder, boolean selected) {
        // Both the background and the text colour are set on every call, because a recycled holder
        // may still carry the other state.
        holder.getView(R.id.ll_item).setBackgroundResource(selected ? R.drawable.mine_select_on : R.drawable.mine_select_off);
        TextView name = holder.getView(R.id.tv_item_name);
        name.setTextColor(ContextCompat.getColor(name.getContext(), selected ? R.color.white : R.color.text333));
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getTagStr() {
        // Ids are collected in list order. For example, selected tags 4 and 9 give the JSON text
        // [4,9], and no selection gives [].
        List<Integer> ids = new ArrayList<>();
        for (TagInfo.DataBean tag : tags) {
            if (tag.getIsSelected() == 1) {
                ids.add(tag.getTagId());
            }
        }
        return new Gson().toJson(ids);
    }

    @Override
    public void showTags(TagInfo tagInfo) {
        // The list is cleared before the null check, so a response without data empties the grid
        // instead of leaving the old tags.
        tags.clear();
        if (tagInfo.getData() != null) {
            tags.addAll(tagInfo.getData());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and overwrites this field, and hideProgress closes only
        // the latest one, so calls must come in pairs.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String res) {
        ToastUtils.ShowSucess(mActivity, res);
    }

    @Override
    public void toNewPage() {
        // Sets the static isChange field on HomePageEditActivity to 1 and then closes; no activity
        // result is set, so this field is the only mark of the save.
        HomePageEditActivity.isChange = 1;
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }
}
