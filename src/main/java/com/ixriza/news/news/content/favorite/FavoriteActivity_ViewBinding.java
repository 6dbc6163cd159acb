/*
 * Binds and releases FavoriteActivity's mLayoutMain: the constructor looks up layout_main in the
 * source view and fails if it is missing or not a FrameLayout, and unbind clears the field and the
 * target, so a second unbind throws.
 */
package com.ixriza.news.news.content.favorite;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class FavoriteActivity_ViewBinding<T extends FavoriteActivity> implements Unbinder {
    protected T target;

    public FavoriteActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutMain = null;

        this.target = null;
    }
}
