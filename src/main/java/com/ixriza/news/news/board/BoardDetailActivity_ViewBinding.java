/*
 * Butter Knife view binding. The constructor sets mRootLayout from root_layout on the source view,
 * and unbind clears it and drops the target, so a second unbind throws IllegalStateException.
 */
package com.ixriza.news.news.board;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class BoardDetailActivity_ViewBinding<T extends BoardDetailActivity> implements Unbinder {
    protected T target;

    public BoardDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootLayout = null;

        this.target = null;
    }
}
