/*
 * Connects the activity's fields and click handlers to views found by id in a given root view.
 * Each lookup is required and cast to the field's type, and the message names the field and method
 * it was meant for. The skip text and the bottom layout get debounced listeners that call
 * setTvSkip and onNextBegin. unbind nulls the fields, detaches both listeners and may run only
 * once.
 */
package com.ixriza.news.news.follow.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class MediaGroupMediaGuidanceActivity_ViewBinding<T extends MediaGroupMediaGuidanceActivity> implements Unbinder {
  protected T target;

  private View skipView;

  /**
   * Kept, like skipView, so unbind can detach its click listener.
   */
  private View bottomView;

  public MediaGroupMediaGuidanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_media_panel, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mTvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'mTvBegin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'setTvSkip'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    skipView = view;
    // The debouncing listener drops rapid repeat clicks before calling setTvSkip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvSkip();
      }
    });
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom' and method 'onNextBegin'");
    target.layoutBottom = Utils.castView(view, R.id.layout_bottom, "field 'layoutBottom'", FrameLayout.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through to onNextBegin.
        target.onNextBegin(p0);
      }
    });
    target.mLayoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_fl_anim, "field 'mLayoutAnim'", FrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ff_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvBegin = null;
    target.mTvSkip = null;
    target.mTvFollowCount = null;
    target.layoutBottom = null;
    target.mLayoutAnim = null;
    target.mContainer = null;

    skipView.setOnClickListener(null);
    skipView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;

    this.target = null;
  }
}
