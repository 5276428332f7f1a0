package com.dravovan.timerenting.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovan.timerenting.R;

/**
 * Binds the views of OrderPublishActivity's layout into its fields and routes their clicks to
 * target.OnClick. It holds target strongly until unbind() clears it, so unbind must run when the
 * activity's views go away.
 */
public class OrderPublishActivity_ViewBinding<T extends OrderPublishActivity> implements Unbinder {
  protected T target;

  private View view2131558668;

  private View view2131558595;

  private View view2131558640;

  private View view2131558591;

  private View view2131558675;

  private View view2131558644;

  private View view2131558649;

  private View view2131558653;

  private View view2131558546;

  private View view2131558665;

  /**
   * Must run on the UI thread. source is the root view the ids are looked up in. Any id missing
   * from source makes findRequiredView throw, and a view of the wrong class makes castView throw.
   * The quoted strings only name the field or method in that error message.
   */
  @UiThread
  public OrderPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCityText = Utils.findRequiredViewAsType(source, R.id.tv_city_text, "field 'tvCityText'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.ivNeedsLeft = Utils.findRequiredViewAsType(source, R.id.iv_needs_left, "field 'ivNeedsLeft'", ImageView.class);
    target.tvNeedsText = Utils.findRequiredViewAsType(source, R.id.tv_needs_text, "field 'tvNeedsText'", TextView.class);
    target.tvNeedsContent = Utils.findRequiredViewAsType(source, R.id.tv_needs_content, "field 'tvNeedsContent'", TextView.class);
    // Clickable views are kept in their own fields as well as in target's fields. unbind() needs
    // them to remove the listener, whose anonymous class captures target.
    view = Utils.findRequiredView(source, R.id.ll_needs, "field 'llNeeds' and method 'OnClick'");
    target.llNeeds = Utils.castView(view, R.id.ll_needs, "field 'llNeeds'", LinearLayout.class);
    view2131558668 = view;
    // Every clickable view here shares the single OnClick(View) entry point, so target has to tell
    // them apart by view id. A debouncing listener drops a second click that arrives before the
    // first has been let through, so a fast double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivLocationLeft = Utils.findRequiredViewAsType(source, R.id.iv_location_left, "field 'ivLocationLeft'", ImageView.class);
    target.tvLocationText = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'tvLocationText'", TextView.class);
    target.tvLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_location_content, "field 'tvLocationContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'OnClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    view2131558595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivTimeLeft = Utils.findRequiredViewAsType(source, R.id.iv_time_left, "field 'ivTimeLeft'", ImageView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'OnClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivSexLeft = Utils.findRequiredViewAsType(source, R.id.iv_sex_left, "field 'ivSexLeft'", ImageView.class);
    target.tvSexText = Utils.findRequiredViewAsType(source, R.id.tv_sex_text, "field 'tvSexText'", TextView.class);
    target.tvSexContent = Utils.findRequiredViewAsType(source, R.id.tv_sex_content, "field 'tvSexContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'OnClick'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    view2131558591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivPersonLeft = Utils.findRequiredViewAsType(source, R.id.iv_person_left, "field 'ivPersonLeft'", ImageView.class);
    target.tvPersonText = Utils.findRequiredViewAsType(source, R.id.tv_person_text, "field 'tvPersonText'", TextView.class);
    target.tvPersonContent = Utils.findRequiredViewAsType(source, R.id.tv_person_content, "field 'tvPersonContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'llPerson' and method 'OnClick'");
    target.llPerson = Utils.castView(view, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivRemarkLeft = Utils.findRequiredViewAsType(source, R.id.iv_remark_left, "field 'ivRemarkLeft'", ImageView.class);
    target.tvRemarkText = Utils.findRequiredViewAsType(source, R.id.tv_remark_text, "field 'tvRemarkText'", TextView.class);
    target.tvRemarkContent1 = Utils.findRequiredViewAsType(source, R.id.tv_remark_content1, "field 'tvRemarkContent1'", TextView.class);
    target.tvRemarkContent2 = Utils.findRequiredViewAsType(source, R.id.tv_remark_content2, "field 'tvRemarkContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'OnClick'");
    target.llRemark = Utils.castView(view, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    view2131558644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivMoneyLeft = Utils.findRequiredViewAsType(source, R.id.iv_money_left, "field 'ivMoneyLeft'", ImageView.class);
    target.tvMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tvMoneyText'", TextView.class);
    target.tvMoneyContent = Utils.findRequiredViewAsType(source, R.id.tv_money_content, "field 'tvMoneyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'OnClick'");
    target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    view2131558649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The publish button gets the same debounced handler, which keeps a quick double tap from
    // reaching OnClick twice.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'OnClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131558653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // llCity is bound as a field only, with no click listener, unlike the other ll_ rows.
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    // iv_back and tv_more get only a listener and no target field. Their views are kept just so
    // unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131558546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'OnClick'");
    this.view2131558665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or these fields and listeners stay attached.
   * Calling it a second time throws IllegalStateException, because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target is the only sign that unbind already ran. This check relies on this.target
    // being cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds views after unbinding. Accessing any
    // of them afterwards yields null.
    target.tvTitle = null;
    target.tvCityText = null;
    target.rvCity = null;
    target.ivNeedsLeft = null;
    target.tvNeedsText = null;
    target.tvNeedsContent = null;
    target.llNeeds = null;
    target.ivLocationLeft = null;
    target.tvLocationText = null;
    target.tvLocationContent = null;
    target.llLocation = null;
    target.ivTimeLeft = null;
    target.tvTimeText = null;
    target.tvTimeContent = null;
    target.llTime = null;
    target.ivSexLeft = null;
    target.tvSexText = null;
    target.tvSexContent = null;
    target.llSex = null;
    target.ivPersonLeft = null;
    target.tvPersonText = null;
    target.tvPersonContent = null;
    target.llPerson = null;
    target.ivRemarkLeft = null;
    target.tvRemarkText = null;
    target.tvRemarkContent1 = null;
    target.tvRemarkContent2 = null;
    target.llRemark = null;
    target.ivMoneyLeft = null;
    target.tvMoneyText = null;
    target.tvMoneyContent = null;
    target.llMoney = null;
    target.tvPublish = null;
    target.llCity = null;

    // Removing each listener drops the reference from the view back to target. Skipping this would
    // let a view that outlives the activity keep it alive and still deliver clicks to it.
    view2131558668.setOnClickListener(null);
    view2131558668 = null;
    view2131558595.setOnClickListener(null);
    view2131558595 = null;
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558591.setOnClickListener(null);
    view2131558591 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558644.setOnClickListener(null);
    view2131558644 = null;
    view2131558649.setOnClickListener(null);
    view2131558649 = null;
    view2131558653.setOnClickListener(null);
    view2131558653 = null;
    view2131558546.setOnClickListener(null);
    view2131558546 = null;
    view2131558665.setOnClickListener(null);
    view2131558665 = null;

    // This is cleared last so that a failure partway through leaves target set, and the
    // double-unbind check above only trips after a full run.
    this.target = null;
  }
}
