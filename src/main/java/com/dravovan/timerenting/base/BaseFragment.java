/*
 * lazyLoad() runs only once both flags allow it. prepared is set once the view exists, and loaded
 * stops repeats. onCreateView and setUserVisibleHint both try to load, so whichever of them comes
 * second starts it. onDestroyView clears both flags, so a recreated view loads again.
 */
package com.dravovan.timerenting.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.SharedPreferencesUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: inflates and binds the layout, calls initData(), then lazyLoad() once, when
 * the fragment is first visible.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected SharedPreferencesUtil spUtil;
    private Unbinder unbinder;
    /**
     * True from the end of onCreateView until onDestroyView; setUserVisibleHint can arrive before
     * the view exists, and this flag keeps lazyLoad from running then.
     */
    private boolean prepared;
    private boolean loaded;

    public abstract int getLayoutResId();

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mActivity = getActivity();
        spUtil = new SharedPreferencesUtil(mActivity, Const.SP_NAME);
        initData();
        prepared = true;
        loadIfVisible();
        return view;
    }

    public void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (prepared && !loaded && getUserVisibleHint()) {
            // loaded is set before lazyLoad is called, so a visibility change made during lazyLoad
            // finds it already set and does not start it again.
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        prepared = false;
        loaded = false;
        // Releases the view references that onCreateView bound.
        unbinder.unbind();
    }
}
