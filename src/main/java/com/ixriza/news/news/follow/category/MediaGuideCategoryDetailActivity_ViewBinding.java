/*
 * Wires the guide detail screen's views and clicks into the activity on top of the base category
 * bindings. The follow-count text and the animated frame are looked up by id. The bottom layout
 * and the skip text forward debounced clicks to setTvBegin and setTvSkip. unbind reverses this,
 * nulling the view fields and detaching both listeners.
 */
package com.ixriza.news.news.follow.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class MediaGuideCategoryDetailActivity_ViewBinding<T extends MediaGuideCategoryDetailActivity> extends BaseCategoryActivity_ViewBinding<T> {
  private View setTvBegin;

  private View setTvSkip;

  public MediaGuideCategoryDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    target.mLayoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_fl_anim, "field 'mLayoutAnim'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_bottom, "method 'setTvBegin'");
    setTvBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setTvBegin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'setTvSkip'");
    setTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setTvSkip();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTvFollowCount = null;
    target.mLayoutAnim = null;

    // Removing the listeners stops the retained views from holding the anonymous callbacks that
    // reference the activity.
    setTvBegin.setOnClickListener(null);
    setTvBegin = null;
    setTvSkip.setOnClickListener(null);
    setTvSkip = null;
  }
}
