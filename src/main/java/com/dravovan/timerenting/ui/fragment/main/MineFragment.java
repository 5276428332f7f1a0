/*
 * Builds the profile tab: a header with the person's avatar, name, ID and entry status, and a
 * fixed list of entries that each start one activity. initData creates the presenter and the login
 * dialog and adds the entries in display order. load runs on resume while the tab is visible, when
 * the tab is shown again, and after the login dialog closes. When signed in, load asks the
 * presenter for the profile and the status; when signed out, it resets the header to a sign-in
 * prompt.
 */
package com.dravovan.timerenting.ui.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.contract.MineContract;
import com.dravovan.timerenting.model.mine.EnterStatusInfo;
import com.dravovan.timerenting.model.mine.PersonInfo;
import com.dravovan.timerenting.presenter.MinePresenter;
import com.dravovan.timerenting.ui.activity.mine.AboutUsActivity;
import com.dravovan.timerenting.ui.activity.mine.BindAccountActivity;
import com.dravovan.timerenting.ui.activity.mine.DefriendsActivity;
import com.dravovan.timerenting.ui.activity.mine.FansActivity;
import com.dravovan.timerenting.ui.activity.mine.HomePageEditActivity;
import com.dravovan.timerenting.ui.activity.mine.MyAccountActivity;
import com.dravovan.timerenting.ui.activity.mine.MyOrderActivity;
import com.dravovan.timerenting.ui.activity.mine.SettingActivity;
import com.dravovan.timerenting.ui.activity.mine.VideoAuthActivity;
import com.dravovan.timerenting.ui.activity.mine.WechatActivity;
import com.dravovan.timerenting.ui.activity.order.MyOrderAllActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtils;

/**
 * The 我的 tab: the signed-in person (avatar, name, ID, entry status) above a list of entries, each
 * starting a screen of the person's own. Signed out, it asks to sign in. Reloads whenever it is shown again.
 */
public class MineFragment extends BaseFragment implements MineContract.IMineView {
    @BindView(R.id.ll_entries)
    LinearLayout llEntries;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    private MinePresenter minePresenter;
    private LoginDialog loginDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        minePresenter = new MinePresenter(this);
        loginDialog = new LoginDialog(mActivity);
        // Reloads after any dismissal, so a sign-in made in the dialog shows at once.
        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                load();
            }
        });
        // Each Intent is built once here and reused on every tap, and the entries open without a
        // sign-in check.
        addEntry("编辑个人资料", new Intent(mActivity, HomePageEditActivity.class));
        addEntry("我的订单", new Intent(mActivity, MyOrderActivity.class));
        // The four order entries differ only in their fromType extra, numbered 1 to 4 in the order
        // listed.
        addEntry("我发布的订单", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 1));
        addEntry("我报名的订单", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 2));
        addEntry("我点他人的", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 3));
        addEntry("他人点我的", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 4));
        // The following list and the fans list open the same activity, told apart by type 0 or 1.
        addEntry("我的关注", new Intent(mActivity, FansActivity.class).putExtra("type", 0));
        addEntry("我的粉丝", new Intent(mActivity, FansActivity.class).putExtra("type", 1));
        addEntry("黑名单", new Intent(mActivity, DefriendsActivity.class));
        addEntry("我的账户", new Intent(mActivity, MyAccountActivity.class));
        addEntry("视频认证", new Intent(mActivity, VideoAuthActivity.class));
        addEntry("账号绑定", new Intent(mActivity, BindAccountActivity.class));
        addEntry("微信号", new Intent(mActivity, WechatActivity.class));
        addEntry("设置", new Intent(mActivity, SettingActivity.class));
        addEntry("关于我们", new Intent(mActivity, AboutUsActivity.class));
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    @OnClick(R.id.ll_user)
    public void OnClick(View view) {
        // A tap on the header matters only when signed out; when signed in it does nothing.
        if (!LoginUtils.checkLogin(mActivity, spUtil)) {
            loginDialog.show();
        }
    }

    private void load() {
        if (LoginUtils.checkLogin(mActivity, spUtil)) {
            minePresenter.userShow();
            minePresenter.update();
        } else {
            // Every header field is reset, so signing out does not leave the previous person's
            // details on screen.
            ivHead.setImageResource(R.drawable.mine_head);
            tvName.setText("点击登录");
            tvId.setText("");
            tvEnter.setText("");
        }
    }

    private void addEntry(String title, final Intent intent) {
        // The entry layout's root view must be a TextView for this cast to work.
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_mine_entry, llEntries, false);
        entry.setText(title);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        llEntries.addView(entry);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showUserInfo(PersonInfo personInfo) {
        PersonInfo.DataBean data = personInfo.getData();
        // An empty avatar leaves the current image, which may be the default or a previous one.
        if (!StringUtil.isEmpty(data.getHeadimg())) {
            Glide.with(mActivity).load(data.getHeadimg()).into(ivHead);
        }
        // Shows 未设置 (not set) when the nickname is empty.
        tvName.setText(StringUtil.isEmpty(data.getNickName()) ? "未设置" : data.getNickName());
        tvId.setText("ID：" + data.getUid());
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
    public void showError(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }

    @Override
    public void showEnter(EnterStatusInfo.DataBean dataBean) {
        // Only status 1 counts as entered; any other value shows 未入驻.
        tvEnter.setText(dataBean.getStatus() == 1 ? "已入驻" : "未入驻");
    }
}
