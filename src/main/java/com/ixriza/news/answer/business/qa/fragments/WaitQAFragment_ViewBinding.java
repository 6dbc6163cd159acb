/*
 * Binds WaitQAFragment's time, content and logo views and sends clicks on the rule and invite
 * views to onViewClicked, which tells them apart by id. unbind nulls the fields, removes both
 * click listeners and forgets the fragment.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class WaitQAFragment_ViewBinding<T extends WaitQAFragment> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept only so that unbind can detach their listeners.
     */
    private View ruleView;
    private View inviteView;

    public WaitQAFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        this.ruleView = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
        // Each listener is a DebouncingOnClickListener, which collapses rapid repeated clicks into
        // one call.
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // The clicked view is passed on so that onViewClicked can branch on its id.
                target.onViewClicked(clickedView);
            }
        });
        this.inviteView = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTime = null;
        target.mTvContent = null;
        target.mIvLogo = null;

        // Detaching the listeners releases the inner classes that hold the fragment.
        ruleView.setOnClickListener(null);
        ruleView = null;

        inviteView.setOnClickListener(null);
        inviteView = null;

        this.target = null;
    }
}
