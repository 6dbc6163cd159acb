/*
 * Butter Knife view binding. The constructor sets mRecycleView from recycler_view and mIvMask from
 * iv_mask on the source view, each required and of the stated type. unbind nulls both and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.ixriza.news.news.board;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class MoreNewsFragment_ViewBinding<T extends MoreNewsFragment> implements Unbinder {
    protected T target;

    public MoreNewsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", BaseRecyclerView.class);
        target.mIvMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'mIvMask'", ImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;
        target.mIvMask = null;

        this.target = null;
    }
}
