/*
 * Lets the user pick one of six complaint reasons from a single-select list, type extra text and
 * submit it. The list rows, their selected flags and complainId are kept in step by the row click
 * handler. Submitting calls ComplainPresenter, which was built with this activity as its view, and
 * the getters at the end supply the token, target user id, chosen reason id and trimmed text. A
 * success message closes the screen, while an error only shows a toast so the user can retry.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.ComplainContract;
import com.dravovan.timerenting.model.home.ComplainInfo;
import com.dravovan.timerenting.presenter.ComplainPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ComplainsActivity extends BaseActivity implements ComplainContract.IComplainView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.et_content)
    EditText etContent;


    /**
     * Backing list for the adapter: row clicks change the selected flags here, and the icons only
     * change after the adapter is notified.
     */
    private List<ComplainInfo> complains = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CommonAdapter<ComplainInfo> adapter;
    /**
     * String form of the chosen reason's id. getComplainId returns it at submit time, so it must
     * match the row that is drawn as selected.
     */
    private String complainId;
    /**
     * Taken from the "userId" intent extra; getStringExtra gives null when the extra is absent.
     */
    private String userId;
    private ComplainPresenter complainPresenter;
    private Dialog loadingDialog;

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The presenter reads the values it needs through this activity's getters, so
                // nothing is passed here.
                complainPresenter.complain();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaints;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("投诉");
        userId = getIntent().getStringExtra("userId");
        complainPresenter = new ComplainPresenter(this);
        // Only the first entry is built with a leading 1 instead of 0, which convert compares
        // against to draw the selected icon.
        complains.add(new ComplainInfo(1, getResources().getString(R.string.complain_item1), 1));
        complains.add(new ComplainInfo(0, getResources().getString(R.string.complain_item2), 2));
        complains.add(new ComplainInfo(0, getResources().getString(R.string.complain_item3), 3));
        complains.add(new ComplainInfo(0, getResources().getString(R.string.complain_item4), 4));
        complains.add(new ComplainInfo(0, getResources().getString(R.string.complain_item5), 5));
        complains.add(new ComplainInfo(0, getResources().getString(R.string.complain_item6), 6));
        // Seeded from the first entry so that a submit without any tap still sends a reason id;
        // the + "" turns the numeric id into a string.
        complainId=complains.get(0).getComplainId()+"";
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        rvContent.setHasFixedSize(true);
        adapter = new CommonAdapter<ComplainInfo>(mActivity, R.layout.item_complains, complains) {
            @Override
            protected void convert(ViewHolder holder, ComplainInfo complainInfo, int position) {
                ImageView ivSelect = holder.getView(R.id.iv_item_select);
                // Both branches set the image, so a recycled row never keeps the icon of the row
                // it showed before.
                if (complainInfo.getIsSelected() == 1)
                    ivSelect.setImageResource(R.drawable.ic_complain_selected);
                else
                    ivSelect.setImageResource(R.mipmap.unselected_circle);
                holder.setText(R.id.tv_item_content, complainInfo.getComplainStr());
            }
        };
        //使用集成adapter
        rvContent.setAdapter(adapter);
        //rv_content的item点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single-select: store the tapped id, clear every flag, then mark only the tapped
                // row.
                complainId = complains.get(position).getComplainId() + "";
                for (ComplainInfo complainInfo : complains) {
                    complainInfo.setIsSelected(0);
                }
                complains.get(position).setIsSelected(1);
                // The whole list is redrawn because the row that was selected before may be
                // anywhere in it.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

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
        // finish() runs only on success, so the screen closes once the complaint has gone through.
        ToastUtils.ShowSucess(mActivity, info);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        // Read from shared preferences, with an empty string when no token is stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getUid() {
        return userId;
    }

    @Override
    public String getComplainId() {
        return complainId;
    }

    @Override
    public String getContent() {
        // Trimmed, so input made only of spaces becomes an empty string.
        return etContent.getText().toString().trim();
    }
}
