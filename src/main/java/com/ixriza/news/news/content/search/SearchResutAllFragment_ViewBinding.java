/*
 * Fills the fragment's two bound views from the inflated layout, and unbind() clears them and the
 * target once.
 */
package com.ixriza.news.news.content.search;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class SearchResutAllFragment_ViewBinding<T extends SearchResutAllFragment> implements Unbinder {
    protected T target;

    public SearchResutAllFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the layout has no view with that id or the view is of
        // a different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRootLayout = null;

        this.target = null;
    }
}
