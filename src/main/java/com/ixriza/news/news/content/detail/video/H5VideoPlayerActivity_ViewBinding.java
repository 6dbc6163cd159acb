/*
 * Binds the layout_content view of H5VideoPlayerActivity into its mLayoutContent field, failing if
 * the view is absent or not a RelativeLayout, and clears that field again on unbind.
 */
package com.ixriza.news.news.content.detail.video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class H5VideoPlayerActivity_ViewBinding<T extends H5VideoPlayerActivity> implements Unbinder {
    protected T target;

    public H5VideoPlayerActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutContent = null;

        this.target = null;
    }
}
