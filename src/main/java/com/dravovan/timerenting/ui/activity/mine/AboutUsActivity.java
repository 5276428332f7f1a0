/*
 * Shows a static about-us page: initData puts the title into the layout's shared header, and
 * tapping the back icon closes the activity.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.iv_left)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("关于我们");
    }
}
