package com.dravovan.timerenting.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.ui.activity.mine.AboutUsActivity;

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
