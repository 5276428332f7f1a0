/*
 * Home tab fragment that only supplies its layout; lazyLoad is empty, so no data is loaded.
 */
package com.dravovan.timerenting.ui.fragment.home;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;

public class HomeNearFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_near;
    }

    @Override
    protected void lazyLoad() {

    }
}
