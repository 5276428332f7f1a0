/*
 * Subclasses give the layout id and may override initData(), which runs last in onCreate. By then
 * the views are bound, and mActivity and spUtil are set, so initData can use all three; spUtil
 * reads the shared preferences named by Const.SP_NAME.
 */
package com.dravovan.timerenting.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.SharedPreferencesUtil;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds its views, then calls initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected SharedPreferencesUtil spUtil;

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        mActivity = this;
        spUtil = new SharedPreferencesUtil(this, Const.SP_NAME);
        initData();
    }

    public void initData() {
    }
}
