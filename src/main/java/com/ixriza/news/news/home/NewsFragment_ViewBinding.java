/*
 * Butter Knife binding that, in its constructor, looks up five views by id in the source view and
 * assigns them to NewsFragment fields. unbind sets those fields and its own target reference to
 * null.
 */
package com.ixriza.news.news.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent, and the quoted field name goes into that
    // failure message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", BaseViewPager.class);
    target.mTabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'mTabLayoutContainer'", FrameLayout.class);
    target.mLayoutTop = Utils.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mHeader = Utils.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayoutContainer = null;
    target.mLayoutTop = null;
    target.mHeader = null;
    target.mTvSearch = null;

    this.target = null;
  }
}
