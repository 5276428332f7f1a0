package com.dravovan.timerenting.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovan.timerenting.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @desc ButterKnife生成的绑定类
 */

public class OrderPrivateDeatailActivity_ViewBinding<T extends OrderPrivateDeatailActivity> implements Unbinder {
    /**
     * Holds the activity until unbind(); null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * The three views with click listeners are kept so unbind() can detach them.
     */
    private View view2131558655;

    private View view2131558663;

    private View view2131558546;

    @UiThread
    public OrderPrivateDeatailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivItemSkill = Utils.findRequiredViewAsType(source, R.id.iv_item_skill, "field 'ivItemSkill'", CircleImageView.class);
        // findRequiredView throws if the layout lacks the id. The message names the field and the
        // method so a layout mismatch is easy to trace.
        view = Utils.findRequiredView(source, R.id.iv_item_head, "field 'ivItemHead' and method 'OnClick'");
        target.ivItemHead = Utils.castView(view, R.id.iv_item_head, "field 'ivItemHead'", CircleImageView.class);
        view2131558655 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run OnClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvItemSkillName = Utils.findRequiredViewAsType(source, R.id.tv_item_skill_name, "field 'tvItemSkillName'", TextView.class);
        target.tvItemOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_item_order_no, "field 'tvItemOrderNo'", TextView.class);
        target.tvItemLocation = Utils.findRequiredViewAsType(source, R.id.tv_item_location, "field 'tvItemLocation'", TextView.class);
        target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
        target.tvItemDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_duration, "field 'tvItemDuration'", TextView.class);
        target.tvItemFee = Utils.findRequiredViewAsType(source, R.id.tv_item_fee, "field 'tvItemFee'", TextView.class);
        target.tvItemRemark = Utils.findRequiredViewAsType(source, R.id.tv_item_remark, "field 'tvItemRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_item_sign_up, "field 'tvItemSignUp' and method 'OnClick'");
        target.tvItemSignUp = Utils.castView(view, R.id.tv_item_sign_up, "field 'tvItemSignUp'", TextView.class);
        view2131558663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        view2131558546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivItemSkill = null;
        target.ivItemHead = null;
        target.tvItemSkillName = null;
        target.tvItemOrderNo = null;
        target.tvItemLocation = null;
        target.tvItemTime = null;
        target.tvItemDuration = null;
        target.tvItemFee = null;
        target.tvItemRemark = null;
        target.tvItemSignUp = null;
        target.refresh = null;

        // Listeners are removed so the views stop referencing the activity through the anonymous
        // classes.
        view2131558655.setOnClickListener(null);
        view2131558655 = null;
        view2131558663.setOnClickListener(null);
        view2131558663 = null;
        view2131558546.setOnClickListener(null);
        view2131558546 = null;

        this.target = null;
    }
}
