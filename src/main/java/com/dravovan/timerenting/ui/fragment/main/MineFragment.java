package com.dravovan.timerenting.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.ui.activity.mine.AboutUsActivity;
import com.dravovan.timerenting.ui.activity.mine.BindAccountActivity;
import com.dravovan.timerenting.ui.activity.mine.DefriendsActivity;
import com.dravovan.timerenting.ui.activity.mine.FansActivity;
import com.dravovan.timerenting.ui.activity.mine.HomePageEditActivity;
import com.dravovan.timerenting.ui.activity.mine.MyAccountActivity;
import com.dravovan.timerenting.ui.activity.mine.MyOrderActivity;
import com.dravovan.timerenting.ui.activity.mine.SettingActivity;
import com.dravovan.timerenting.ui.activity.mine.VideoAuthActivity;
import com.dravovan.timerenting.ui.activity.order.MyOrderAllActivity;

/**
 * The 我的 tab: a list of entries, each starting a screen of the signed-in person's own.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.ll_entries)
    LinearLayout llEntries;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        addEntry("编辑个人资料", new Intent(mActivity, HomePageEditActivity.class));
        addEntry("我的订单", new Intent(mActivity, MyOrderActivity.class));
        addEntry("我发布的订单", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 1));
        addEntry("我报名的订单", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 2));
        addEntry("我点他人的", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 3));
        addEntry("他人点我的", new Intent(mActivity, MyOrderAllActivity.class).putExtra("fromType", 4));
        addEntry("我的关注", new Intent(mActivity, FansActivity.class).putExtra("type", 0));
        addEntry("我的粉丝", new Intent(mActivity, FansActivity.class).putExtra("type", 1));
        addEntry("黑名单", new Intent(mActivity, DefriendsActivity.class));
        addEntry("我的账户", new Intent(mActivity, MyAccountActivity.class));
        addEntry("视频认证", new Intent(mActivity, VideoAuthActivity.class));
        addEntry("账号绑定", new Intent(mActivity, BindAccountActivity.class));
        addEntry("设置", new Intent(mActivity, SettingActivity.class));
        addEntry("关于我们", new Intent(mActivity, AboutUsActivity.class));
    }

    @Override
    protected void lazyLoad() {
    }

    private void addEntry(String title, final Intent intent) {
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
}
