/*
 * Connects MessageCenterActivity's swipe layout and recycler fields to the views with those ids
 * under viewRoot. ButterKnife's findRequiredViewAsType throws, naming the field, if an id is
 * missing or the view has the wrong type. unbind nulls both fields and the target.
 */
package com.ixriza.news.settings.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared, so a second
     * unbind throws IllegalStateException.
     */
    protected T target;

    public MessageCenterActivity_ViewBinding(T t, View viewRoot) {
        this.target = t;
        t.mSwipeRefreshLayout = Utils.findRequiredViewAsType(viewRoot, R.id.swiperefreshlayout,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        t.mRecyclerView = Utils.findRequiredViewAsType(viewRoot, R.id.recyclerview, "field 'mRecyclerView'",
                BaseRecyclerView.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mSwipeRefreshLayout = null;
        t.mRecyclerView = null;
        this.target = null;
    }
}
