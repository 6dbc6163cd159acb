/*
 * Wires the option row's QAOptionView into the holder's field on construction and nulls it on
 * unbind; a second unbind throws because the target is already cleared.
 */
package com.ixriza.news.answer.business.qa.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.widget.view.QAOptionView;

public class QAAdapter$QABaseViewHolder_ViewBinding<T extends QAAdapter.QABaseViewHolder> implements Unbinder {
    protected T target;

    public QAAdapter$QABaseViewHolder_ViewBinding(T t, View view) {
        target = t;
        // This throws if the layout has no view with this id.
        t.mTvOption = Utils.findRequiredViewAsType(view, R.id.qaov_option, "field 'mTvOption'", QAOptionView.class);
    }

    @Override
    public final void unbind() {
        T t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTvOption = null;
        target = null;
    }
}
