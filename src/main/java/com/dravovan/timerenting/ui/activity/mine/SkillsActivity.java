/*
 * Lets the user pick their skills from the full list that SkillsPresenter fetches. Each bean's
 * isSelected flag (1 selected, 0 not) holds the selection itself, and a tap flips it and redraws
 * that item. On save the presenter reads getSkillstr, which turns the selected category ids into a
 * JSON array. toNewPage then sets HomePageEditActivity.isChange and closes the screen.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.SkillsContract;
import com.dravovan.timerenting.model.mine.SkillInfo;
import com.dravovan.timerenting.presenter.SkillsPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one's own skills: tap to select or unselect, 保存 sends the selected ids as a JSON array.
 */
public class SkillsActivity extends BaseActivity implements SkillsContract.ISkillsView {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv_select) RecyclerView rvSelect;

    /**
     * Backs the adapter and is the only place the selection lives, so the clear in showSkills also
     * drops any unsaved picks.
     */
    private List<SkillInfo.DataBean> skills = new ArrayList<>();
    private CommonAdapter<SkillInfo.DataBean> adapter;
    private SkillsPresenter skillsPresenter;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                skillsPresenter.selectSkills();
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
        tvTitle.setText("我的技能");
        rvSelect.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new CommonAdapter<SkillInfo.DataBean>(mActivity, R.layout.item_select, skills) {
            @Override
            protected void convert(ViewHolder holder, SkillInfo.DataBean skill, int position) {
                Glide.with(mActivity).load(skill.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_img));
                holder.setText(R.id.tv_item_name, skill.getCategoryName());
                TagsActivity.showSelected(holder, skill.getIsSelected() == 1);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SkillInfo.DataBean skill = skills.get(position);
                // 1 becomes 0, and any other value counts as unselected and becomes 1.
                skill.setIsSelected(skill.getIsSelected() == 1 ? 0 : 1);
                // Only the tapped item is rebound, not the whole grid.
                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvSelect.setAdapter(adapter);
        skillsPresenter = new SkillsPresenter(this);
        skillsPresenter.getAllSkills();
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getSkillstr() {
        // Ids follow list order, e.g. with the items of ids 3 and 7 selected the result is
        // "[3,7]", and with none it is "[]".
        List<Integer> ids = new ArrayList<>();
        for (SkillInfo.DataBean skill : skills) {
            if (skill.getIsSelected() == 1) {
                ids.add(skill.getCategoryId());
            }
        }
        return new Gson().toJson(ids);
    }

    @Override
    public void showSkills(SkillInfo skillInfo) {
        // Replaced in place because the adapter holds this same list object.
        skills.clear();
        if (skillInfo.getData() != null) {
            skills.addAll(skillInfo.getData());
        }
        adapter.notifyDataSetChanged();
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
    public void showInfo(String res) {
        ToastUtils.ShowSucess(mActivity, res);
    }

    @Override
    public void toNewPage() {
        HomePageEditActivity.isChange = 1;
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }
}
