/*
 * Binds the header, search text, tab container and view pager of MediaFollowedFragment by id. Each
 * lookup throws if the view is missing or has another type. No listeners are set, so unbind only
 * clears the four fields and the target and rejects a second call.
 */
package com.ixriza.news.news.follow;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class MediaFollowedFragment_ViewBinding<T extends MediaFollowedFragment> implements Unbinder {
  protected T target;

  public MediaFollowedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mTabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'mTabLayoutContainer'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_media_container, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so this guard turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mTvSearch = null;
    target.mTabLayoutContainer = null;
    target.mViewPager = null;

    this.target = null;
  }
}
