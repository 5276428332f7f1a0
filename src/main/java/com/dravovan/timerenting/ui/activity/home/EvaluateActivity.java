/*
 * Lets the user pick one evaluation option for the user named by the uid extra and submit it.
 * initData loads the options through EvaluateModel into the list that backs the adapter, and
 * preselects the first option once they arrive. A tap on a row moves selected and redraws; rows
 * compare themselves to selected by identity to draw the mark. Submit sends the stored token, the
 * chosen evaId and the uid, then closes the screen on success. selected is the state shared by the
 * adapter, the click listener and submit.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.home.EvaluateInfo;
import com.dravovan.timerenting.model.home.EvaluateModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates the user given by the "uid" extra: one choice among the evaluation options, the first
 * preselected; submitting sends its evaId and closes the screen.
 */
public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;

    /**
     * The adapter holds this list itself, so it must be filled in place; replacing the list would
     * leave the adapter showing the old one.
     */
    private List<EvaluateInfo.DataBean> options = new ArrayList<>();
    /**
     * Null until options arrive, and stays null if none do; submit checks for that.
     */
    private EvaluateInfo.DataBean selected;
    private CommonAdapter<EvaluateInfo.DataBean> adapter;
    private EvaluateModel evaluateModel = new EvaluateModel();
    private String uid;
    /**
     * Replaced by each request: one dialog while the options load, a new one for each submit.
     */
    private Dialog loadingDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("评价");
        uid = getIntent().getStringExtra("uid");
        rvEvaluate.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CommonAdapter<EvaluateInfo.DataBean>(mActivity, R.layout.item_complains, options) {
            @Override
            protected void convert(ViewHolder holder, EvaluateInfo.DataBean dataBean, int position) {
                ImageView ivSelect = holder.getView(R.id.iv_item_select);
                // Compared by reference, so only the exact object from options that the user
                // picked gets the selected icon.
                if (dataBean == selected)
                    ivSelect.setImageResource(R.drawable.ic_complain_selected);
                else
                    ivSelect.setImageResource(R.mipmap.unselected_circle);
                holder.setText(R.id.tv_item_content, dataBean.getEvaName());
            }
        };
        rvEvaluate.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selected = options.get(position);
                // Rebinding every row clears the mark on the row that was selected before, not
                // just drawing it on the new one.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Shown while the options load and closed in both callbacks, whether the call succeeds or
        // fails.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
        evaluateModel.getEvaOptions(new OnHttpCallBack<EvaluateInfo>() {
            @Override
            public void onSuccessful(EvaluateInfo evaluateInfo) {
                LoadingDialogUtil.closeDialog(loadingDialog);
                // Adds to the same list the adapter holds, so notifyDataSetChanged below is enough
                // to show the options.
                options.addAll(evaluateInfo.getData());
                // An empty answer leaves selected null, so submit shows a toast and sends nothing.
                if (!options.isEmpty()) {
                    selected = options.get(0);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFaild(String message) {
                LoadingDialogUtil.closeDialog(loadingDialog);
                ToastUtils.ShowError(mActivity, message);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Covers both no options loaded and a failed load.
                if (selected == null) {
                    ToastUtils.ShowError(mActivity, "请选择评价");
                    break;
                }
                loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
                // The numeric evaId is sent as a string, e.g. 3 becomes "3"; a token that was
                // never stored is sent as "".
                evaluateModel.evaluate(spUtil.getStringValue("token", ""), selected.getEvaId() + "", uid,
                        new OnHttpCallBack<CommonEmptyInfo>() {
                            @Override
                            public void onSuccessful(CommonEmptyInfo result) {
                                LoadingDialogUtil.closeDialog(loadingDialog);
                                ToastUtils.ShowSucess(mActivity, "评价成功");
                                // The screen closes only on success; on failure it stays open so
                                // the user can try again.
                                finish();
                            }

                            @Override
                            public void onFaild(String message) {
                                LoadingDialogUtil.closeDialog(loadingDialog);
                                ToastUtils.ShowError(mActivity, message);
                            }
                        });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
