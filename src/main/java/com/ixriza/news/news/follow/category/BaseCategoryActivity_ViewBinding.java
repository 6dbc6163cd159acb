/*
 * Wires the base category views for ButterKnife. The constructor looks up the three required views
 * in source and stores them on the target. unbind nulls them together with the target reference.
 */
package com.ixriza.news.news.follow.category;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import butterknife.internal.Utils;

public class BaseCategoryActivity_ViewBinding<T extends BaseCategoryActivity> implements Unbinder {
    protected T target;

    public BaseCategoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type fails here, and the quoted field name is used
        // in the error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.ff_container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of quietly doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerView = null;
            target.mLayoutBottom = null;
            target.mContainer = null;
            this.target = null;
        }
    }
}
