/*
 * Binds the report screen's views. The constructor looks up the text field and the scroll view by
 * id under the given root, checks that each exists with the expected type, and stores them in the
 * activity's fields. unbind nulls both fields and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.ixriza.news.news.content.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
    protected T target;

    public ReportActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtOtherReason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'mEtOtherReason'", EditText.class);
        target.mLayoutContentMain = Utils.findRequiredViewAsType(source, R.id.layout_content_main, "field 'mLayoutContentMain'", ScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtOtherReason = null;
        target.mLayoutContentMain = null;

        this.target = null;
    }
}
