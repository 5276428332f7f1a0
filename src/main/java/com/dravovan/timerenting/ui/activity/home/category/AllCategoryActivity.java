/*
 * Shows categories in two panes: a list of kinds on the left, highlighted by selected, and a
 * SortDetailFragment on the right that is built when the presenter delivers data. A tap on a kind
 * highlights it and tells the fragment which row to jump to. check is also the CheckListener
 * callback handed to the fragment through setListener, so the fragment can move the highlight. The
 * "type" extra, 1 by default, goes to the fragment's constructor.
 */
package com.dravovan.timerenting.ui.activity.home.category;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.AllCategoryContract;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.presenter.AllCategoryPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * All categories: the kinds on the left, their categories on the right (SortDetailFragment).
 * Extra int "type": 2 picks a category for OrderPublishActivity and returns it.
 */
public class AllCategoryActivity extends BaseActivity implements AllCategoryContract.IAllCategoryView, CheckListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;

    private ArrayList<AllCategoryInfo.DataBean> kinds = new ArrayList<>();
    private CommonAdapter<AllCategoryInfo.DataBean> sortAdapter;
    private SortDetailFragment sortDetail;
    private Dialog loadingDialog;
    /**
     * Index of the highlighted kind; 0 highlights the first kind before the user taps anything.
     */
    private int selected = 0;

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_category;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("全部分类");
        rvSort.setLayoutManager(new LinearLayoutManager(mActivity));
        sortAdapter = new CommonAdapter<AllCategoryInfo.DataBean>(mActivity, R.layout.item_sort_kind, kinds) {
            @Override
            protected void convert(ViewHolder holder, AllCategoryInfo.DataBean dataBean, int position) {
                TextView tvKind = holder.getView(R.id.tv_kind);
                tvKind.setText(dataBean.getKind());
                tvKind.setTextColor(position == selected ? Color.parseColor("#FF4E6A") : Color.parseColor("#333333"));
                tvKind.setBackgroundColor(position == selected ? Color.WHITE : Color.parseColor("#F4F4F4"));
            }
        };
        sortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Highlights the tapped kind before the right pane jumps, with isScroll false
                // because the change comes from a tap.
                check(position, false);
                // Row of the kind's title on the right: each kind before it takes a title row plus its categories.
                int row = 0;
                for (int i = 0; i < position; i++) {
                    row += 1 + kinds.get(i).getCategory().size();
                }
                // Kinds with 3 and 2 categories mean that tapping the third kind jumps to row
                // (1+3)+(1+2) = 7. sortDetail exists here because a kind can only be tapped after
                // showData has run.
                sortDetail.setData(row);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvSort.setAdapter(sortAdapter);
        new AllCategoryPresenter(this).getAllCategory();
    }

    @Override
    public void check(int position, boolean isScroll) {
        // The isScroll flag is not read: a tap and a report from scrolling update the highlight
        // the same way.
        selected = position;
        sortAdapter.notifyDataSetChanged();
        // Keeps the highlighted kind visible when scrolling on the right moves it off screen.
        rvSort.scrollToPosition(position);
    }

    @Override
    public void showData(AllCategoryInfo allCategoryInfo) {
        // Cleared and refilled in place, because both the adapter and the fragment's arguments use
        // this same list.
        kinds.clear();
        if (allCategoryInfo.getData() != null) {
            kinds.addAll(allCategoryInfo.getData());
        }
        sortAdapter.notifyDataSetChanged();
        // A new fragment is built each time data arrives, and replace swaps out any earlier one.
        sortDetail = new SortDetailFragment(getIntent().getIntExtra("type", 1));
        Bundle bundle = new Bundle();
        bundle.putSerializable("right", kinds);
        sortDetail.setArguments(bundle);
        sortDetail.setListener(this);
        // commitAllowingStateLoss avoids an IllegalStateException if the response comes after the
        // activity saved its state, though that transaction may then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, sortDetail).commitAllowingStateLoss();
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
    public void showErrorMsg(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }
}
