/*
 * Binds RuleQAFragment's single text view from tv_rule and nulls it on unbind; binding throws if
 * the view is absent or is not a TextView, and a second unbind throws.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class RuleQAFragment_ViewBinding<T extends RuleQAFragment> implements Unbinder {
    protected T target;

    public RuleQAFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvRule = null;

        // Clearing target is how a repeated unbind is detected.
        this.target = null;
    }
}
