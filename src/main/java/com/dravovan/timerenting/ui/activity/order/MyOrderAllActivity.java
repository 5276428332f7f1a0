/*
 * Hosts one order list, chosen by the fromType extra. Values 1 and 2 show a MyOrderFragment and 3
 * and 4 a MyPrivateFragment, each under its own title, all in R.id.order_fragment.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.ui.fragment.mine.MyOrderFragment;
import com.dravovan.timerenting.ui.fragment.mine.MyPrivateFragment;

/**
 * 全部状态的订单
 * 1、我发布的订单
 * 2、我报名的订单
 * 3、我点他人的
 * 4、他人点我的
 */

public class MyOrderAllActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Defaults to 1 when the caller passes no fromType extra.
     */
    private int fromType;//1:我发布的订单 2、我报名的订单 3.我点他人的 4、他人点我的
    private MyOrderFragment myOrderFragment;
    private MyPrivateFragment myPrivateFragment;
    @OnClick({R.id.iv_back})
    public void OnClick(){
        this.finish();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_order_all;
    }

    @Override
    public void initData() {
        super.initData();
        fromType = getIntent().getIntExtra("fromType", 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A value outside 1–4 adds no fragment and sets no title, but the empty transaction is
        // still committed.
        switch (fromType) {
            case 1:
                tvTitle.setText("我发布的订单");
                // fromType 1 and 3 pass 1 to their fragment and 2 and 4 pass 2, so each fragment
                // class serves two of the four lists.
                myOrderFragment = new MyOrderFragment(1);
                ft.add(R.id.order_fragment, myOrderFragment);
                break;
            case 2:
                tvTitle.setText("我报名的订单");
                myOrderFragment = new MyOrderFragment(2);
                ft.add(R.id.order_fragment, myOrderFragment);
                break;
            case 3:
                tvTitle.setText("我点他人的");
                myPrivateFragment = new MyPrivateFragment(1);
                ft.add(R.id.order_fragment, myPrivateFragment);
                break;
            case 4:
                tvTitle.setText("他人点我的");
                myPrivateFragment = new MyPrivateFragment(2);
                ft.add(R.id.order_fragment, myPrivateFragment);
                break;
        }
        ft.commit();

    }
}
