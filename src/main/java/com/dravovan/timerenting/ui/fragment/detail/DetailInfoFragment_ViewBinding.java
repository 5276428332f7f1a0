package com.dravovan.timerenting.ui.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovan.timerenting.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds each annotated view field of the fragment from the inflated layout and clears them again
 * on unbind.
 */
public class DetailInfoFragment_ViewBinding<T extends DetailInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DetailInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvTextTags = Utils.findRequiredViewAsType(source, R.id.tv_text_tags, "field 'tvTextTags'", TextView.class);
    target.tfTags = Utils.findRequiredViewAsType(source, R.id.tf_tags, "field 'tfTags'", TagFlowLayout.class);
    target.tvTextComment = Utils.findRequiredViewAsType(source, R.id.tv_text_comment, "field 'tvTextComment'", TextView.class);
    target.tfComments = Utils.findRequiredViewAsType(source, R.id.tf_comments, "field 'tfComments'", TagFlowLayout.class);
    target.tvTextAccount = Utils.findRequiredViewAsType(source, R.id.tv_text_account, "field 'tvTextAccount'", TextView.class);
    target.tvDetailAccount = Utils.findRequiredViewAsType(source, R.id.tv_detail_account, "field 'tvDetailAccount'", TextView.class);
    target.tvTextInfo = Utils.findRequiredViewAsType(source, R.id.tv_text_info, "field 'tvTextInfo'", TextView.class);
    target.tvDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_detail_info, "field 'tvDetailInfo'", TextView.class);
    target.tvTextSkills = Utils.findRequiredViewAsType(source, R.id.tv_text_skills, "field 'tvTextSkills'", TextView.class);
    target.rvSkills = Utils.findRequiredViewAsType(source, R.id.rv_skills, "field 'rvSkills'", RecyclerView.class);
  }

  /**
   * Subclasses that override must call this so the base fields are also cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, because target is set to null once the first one finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTextTags = null;
    target.tfTags = null;
    target.tvTextComment = null;
    target.tfComments = null;
    target.tvTextAccount = null;
    target.tvDetailAccount = null;
    target.tvTextInfo = null;
    target.tvDetailInfo = null;
    target.tvTextSkills = null;
    target.rvSkills = null;

    // Dropping the reference lets the fragment be collected and marks these bindings as cleared.
    this.target = null;
  }
}
