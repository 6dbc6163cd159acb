/*
 * ButterKnife binding for SearchMediaResultFragment: the constructor fills the list and
 * root-layout fields from the fragment's view, and unbind nulls them again.
 */
package com.ixriza.news.news.content.search;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class SearchMediaResultFragment_ViewBinding<T extends SearchMediaResultFragment> implements Unbinder {
  protected T target;

  public SearchMediaResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or holds the wrong view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRootLayout = null;
  }
}
