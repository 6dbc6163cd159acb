/*
 * ButterKnife binding for QAOptionView: the constructor finds the bar and the two labels under
 * source by id, checks their types and stores them on the target. unbind clears them and the
 * target and may run only once. No click listeners are bound.
 */
package com.ixriza.news.answer.widget.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class QAOptionView_ViewBinding<T extends QAOptionView> implements Unbinder {

    protected T target;

    public QAOptionView_ViewBinding(T target, View source) {
        this.target = target;

        target.mPbOption = Utils.findRequiredViewAsType(source,
                                              R.id.pb_option,
                                              "field 'mPbOption'",
                                              ProgressBar.class);
        // Fails with the quoted field name if the id is missing or the view is not a TextView.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvOption = Utils.findRequiredViewAsType(source,
                                              R.id.tv_option,
                                              "field 'mTvOption'",
                                              TextView.class);
    }

    @Override
    public final void unbind() {
        T t = target;
        if (t == null) {
            // Thrown on a second call, because the first one left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.mPbOption = null;
        t.mTvNum = null;
        t.mTvOption = null;

        target = null;
    }
}
