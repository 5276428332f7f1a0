/*
 * Shows the account balance and the wallet records, loaded a page at a time. onResume resets
 * pageNum to 1 and requests both the balance and the first page of records. 加载更多 raises pageNum
 * and requests the next page, and the presenter reads the page through getPageNum.
 * showWalletRecord clears the list only for page 1 and otherwise appends, then sets tvMore to say
 * whether another page can be requested.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.MyAccountContract;
import com.dravovan.timerenting.model.mine.AccountInfo;
import com.dravovan.timerenting.model.mine.WalletRecordInfo;
import com.dravovan.timerenting.presenter.MyAccountPresenter;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的账户: the balance and the wallet records, page by page; 充值 opens RechargeActivity.
 */
public class MyAccountActivity extends BaseActivity implements MyAccountContract.IMyAccountView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;
    @BindView(R.id.tv_more)
    TextView tvMore;
    private MyAccountPresenter myAccountPresenter;
    private Dialog loadingDialog;
    /**
     * The same list the adapter reads; it is changed in place and the adapter is notified, never
     * replaced.
     */
    private final List<WalletRecordInfo.DataBean> records = new ArrayList<>();
    private CommonAdapter<WalletRecordInfo.DataBean> adapter;
    /**
     * 1-based page number, read through getPageNum each time getWalletDetail runs.
     */
    private int pageNum = 1;

    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.tv_more})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(mActivity, RechargeActivity.class));
                break;
            case R.id.tv_more:
                // Raised before the request so getPageNum already returns the page being asked
                // for, e.g. 1 becomes 2 on the first tap.
                pageNum += 1;
                myAccountPresenter.getWalletDetail();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的账户");
        rvRecords.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CommonAdapter<WalletRecordInfo.DataBean>(mActivity, R.layout.item_record, records) {
            @Override
            protected void convert(ViewHolder holder, WalletRecordInfo.DataBean bean, int position) {
                holder.setText(R.id.tv_item_title, bean.getTitle());
                holder.setText(R.id.tv_item_money, bean.getMoney());
                holder.setText(R.id.tv_item_time, bean.getCreatedAt());
            }
        };
        rvRecords.setAdapter(adapter);
        myAccountPresenter = new MyAccountPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a recharge may have changed both
        pageNum = 1;
        myAccountPresenter.getMyAccount();
        myAccountPresenter.getWalletDetail();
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
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void showMyAccounts(AccountInfo myAccountInfo) {
        // Two decimals with Locale.ROOT, so the separator is always '.', e.g. a balance of 12.5
        // shows as ¥12.50.
        tvBalance.setText(String.format(Locale.ROOT, "¥%.2f", myAccountInfo.getData().getBalance()));
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }

    @Override
    public void showWalletRecord(WalletRecordInfo walletRecordInfo) {
        if (pageNum == 1) {
            records.clear();
        }
        List<WalletRecordInfo.DataBean> data = walletRecordInfo.getData();
        // An empty or missing page is taken as the end of the records.
        boolean more = data != null && data.size() > 0;
        if (more) {
            records.addAll(data);
        }
        // A non-empty page shows 加载更多. An empty page with no records at all shows 暂无记录, and an
        // empty page after earlier ones shows 没有更多了. In the last two cases the button is disabled,
        // so no further page can be requested.
        tvMore.setText(more ? "加载更多" : records.isEmpty() ? "暂无记录" : "没有更多了");
        tvMore.setEnabled(more);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }
}
