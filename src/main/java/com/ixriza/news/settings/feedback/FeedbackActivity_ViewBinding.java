/*
 * Assigns FeedbackActivity's mEtFeedback from the R.id.et_feedback view inside source and clears
 * it again on unbind. Because unbind also nulls target, a second unbind call throws
 * IllegalStateException.
 */
package com.ixriza.news.settings.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {

    protected T target;

    public FeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback,
                "field 'mEtFeedback'", EditText.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEtFeedback = null;

        this.target = null;
    }
}
