/*
 * Shows the user's orders on two swipeable tabs. One MyOrderFragment is created with 1 for orders
 * the user published, and one with 2 for orders the user signed up for. Each fragment carries its
 * tab title in its arguments under "title", and the pager adapter reads it back in getPageTitle,
 * so setTitle must run before the adapter is attached. The TabLayout builds its tabs from those
 * titles.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.ui.fragment.mine.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private MyOrderFragment myOrderFragment1;
    private MyOrderFragment myOrderFragment2;
    private List<Fragment> fragments;
    private MyFragmentAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @OnClick(R.id.iv_left)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的订单");
        myOrderFragment1 = new MyOrderFragment(1);
        myOrderFragment2 = new MyOrderFragment(2);
        fragments = new ArrayList<Fragment>();
        fragments.add(setTitle(myOrderFragment1,"我发布的订单"));
        fragments.add(setTitle(myOrderFragment2,"我报名的订单"));
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0, true);
        // A limit of 2 keeps both pages created while swiping between them.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setupWithViewPager(viewpager);
        // Fixed mode splits the bar width evenly between the two tabs.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the held instances, so the fragments built in initData are the ones shown.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * 标签标题取自 fragment 参数中的 title
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getArguments().getString("title");
        }
    }

    /**
     * Replaces any earlier arguments with a bundle that holds only the title, and returns the same
     * fragment so it can be added to the list inline.
     */
    private Fragment setTitle(Fragment fragment, String title) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        fragment.setArguments(mBundle);
        return fragment;
    }
}
