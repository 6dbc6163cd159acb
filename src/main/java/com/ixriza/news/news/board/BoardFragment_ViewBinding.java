/*
 * Butter Knife view binding. The constructor sets mLayoutMain from layout_main on the source view,
 * and unbind clears it and drops the target, so a second unbind throws IllegalStateException.
 */
package com.ixriza.news.news.board;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class BoardFragment_ViewBinding<T extends BoardFragment> implements Unbinder {
    protected T target;

    public BoardFragment_ViewBinding(T target, View source) {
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
