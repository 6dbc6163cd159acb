/*
 * Connects QACommentDialog's mEtComment field to the et_comment view of the inflated layout and
 * clears it on unbind. The constructor fails through findRequiredViewAsType if that view is
 * missing or is not an EditText.
 */
package com.ixriza.news.answer.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class QACommentDialog_ViewBinding<T extends QACommentDialog> implements Unbinder {

    protected T target;

    public QACommentDialog_ViewBinding(T target, View source) {
        this.target = target;
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // unbind nulls target at its end, so a second call lands here and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEtComment = null;

        this.target = null;
    }
}
