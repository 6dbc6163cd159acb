/*
 * ButterKnife binding for SearchResultActivity: the constructor fills the search bar, the tab
 * container and the pager from the activity's view tree, and unbind clears all three.
 */
package com.ixriza.news.news.content.search;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;
import com.ixriza.news.news.board.view.SearchView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or holds a view of another type, so the
    // activity never sees a null field after binding.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchView'", SearchView.class);
    target.mTabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'mTabLayoutContainer'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mViewPager'", BaseViewPager.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.mSearchView = null;
    target.mTabLayoutContainer = null;
    target.mViewPager = null;
  }
}
