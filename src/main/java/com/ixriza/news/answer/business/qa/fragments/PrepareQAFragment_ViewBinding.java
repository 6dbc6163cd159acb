/*
 * Wires PrepareQAFragment's three text views to their layout ids when ButterKnife binds the
 * fragment, and nulls them again on unbind.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class PrepareQAFragment_ViewBinding<T extends PrepareQAFragment> implements Unbinder {
    protected T target;

    public PrepareQAFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view found there is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
        target.mTvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'mTvRemain'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvIndex = null;
        target.mTvRemain = null;

        this.target = null;
    }
}
