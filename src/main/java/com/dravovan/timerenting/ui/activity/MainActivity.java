/*
 * Builds a bottom bar of tabs at startup and keeps each tab's TextView paired with its fragment by
 * index in two parallel lists. select switches tabs by showing one fragment and hiding the others,
 * so fragments that were added once stay alive. After tab 0 is shown, initData starts a version
 * request through VersionPresenter. getChannel, showVersion and showErrorMsg implement the version
 * view contract; showVersion compares the server's version name with the installed one, which
 * packageInfo reads.
 */
package com.dravovan.timerenting.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.VersionContract;
import com.dravovan.timerenting.model.VersionInfo;
import com.dravovan.timerenting.presenter.VersionPresenter;
import com.dravovan.timerenting.ui.fragment.main.HomeNewFragment;
import com.dravovan.timerenting.ui.fragment.main.MessageFragment;
import com.dravovan.timerenting.ui.fragment.main.MineFragment;
import com.dravovan.timerenting.ui.fragment.main.OrderFragment;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.ScreenUtils;
import com.talvavel.commonutils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: a bottom bar of tabs, each showing a fragment of its own. On start it asks once
 * for the latest version of the app's channel and tells of a newer one.
 */
public class MainActivity extends BaseActivity implements VersionContract.IVersionView {
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    /**
     * Parallel to fragments: the tab at index i controls the fragment at index i, and addTab
     * appends to both lists together.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first select(0) is not skipped by the early return in
     * select.
     */
    private int current = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        ScreenUtils.translateStatusBar(mActivity);
        LocationUtils.saveLocation(this, spUtil);
        // The order of these calls fixes each tab's index: the first call is tab 0 and the fourth
        // is tab 3.
        addTab("首页", new HomeNewFragment());
        addTab("订单", new OrderFragment());
        addTab("消息", new MessageFragment());
        addTab("我的", new MineFragment());
        select(0);
        // Runs after the first tab is shown, so the version dialog or error toast appears over a
        // screen that is already built.
        new VersionPresenter(this).getVersion();
    }

    private void addTab(String title, Fragment fragment) {
        // Read before the lists grow, so the first tab gets 0; the click listener captures this
        // value rather than looking the tab up later.
        final int index = tabs.size();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        // Width 0 with weight 1 splits the bar evenly, so each of the four tabs takes a quarter of
        // it.
        llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        fragments.add(fragment);
    }

    /**
     * Shows the tab's fragment, adding it the first time, and hides the others.
     */
    public void select(int index) {
        // Tapping the tab that is already shown skips the transaction and the recoloring.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Every tab is recolored on each switch, so the tab that was selected before goes back
            // to the plain color.
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.commonRed : R.color.text333));
            if (i == index) {
                // The fragment is added on its first visit and only shown after that, so its view
                // and state survive switching away.
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_content, fragment);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // commitNow applies the change at once, so isAdded is already true when select runs again;
        // a deferred commit could let a quick second tap add the same fragment twice.
        ft.commitNow();
        current = index;
    }

    /** The app's own manifest entry: its versionName and its meta-data. */
    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always has its own package entry, so this failure is turned into an
            // unchecked exception and not handled.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getChannel() {
        return packageInfo().applicationInfo.metaData.getString("CHANNEL");
    }

    @Override
    public void showVersion(VersionInfo versionInfo) {
        VersionInfo.DataBean latest = versionInfo.getData();
        // The two names are compared as plain strings, so any difference shows the dialog; no
        // ordering of versions is computed.
        if (!latest.getVersionName().equals(packageInfo().versionName)) {
            new CommonDialog(this, "发现新版本", latest.getVersionName() + "\n" + latest.getNote(), "知道了").show();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(this, msg);
    }
}
