/*
 * Binds ResultQAFragment's tip, result and chest views and routes clicks on the share view to
 * onclick; unbind clears the fields and the click listener.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class ResultQAFragment_ViewBinding<T extends ResultQAFragment> implements Unbinder {
    protected T target;
    private View shareView;

    public ResultQAFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", AppCompatTextView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", AppCompatTextView.class);
        target.mIvChest = Utils.findRequiredViewAsType(source, R.id.iv_chest, "field 'mIvChest'", MeasureDraweeView.class);
        // The share view is kept in a field so unbind can remove its listener later.
        this.shareView = Utils.findRequiredView(source, R.id.tv_share_result, "method 'onclick'");
        // DebouncingOnClickListener collapses a burst of rapid clicks into a single onclick call.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onclick();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target is null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTip = null;
        target.mTvResult = null;
        target.mIvChest = null;

        // Removing the listener releases the inner class, which holds the fragment.
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
