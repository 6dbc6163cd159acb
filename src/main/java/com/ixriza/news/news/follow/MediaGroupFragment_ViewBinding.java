/*
 * Assigns MediaGroupFragment's recycler view and root layout from a source view, failing if either
 * id is missing or of the wrong type, and clears both again on unbind.
 */
package com.ixriza.news.news.follow;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

import butterknife.internal.Utils;

public class MediaGroupFragment_ViewBinding<T extends MediaGroupFragment> implements Unbinder {
    protected T target;

    public MediaGroupFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, since the target reference is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRootLayout = null;
        this.target = null;
    }
}
