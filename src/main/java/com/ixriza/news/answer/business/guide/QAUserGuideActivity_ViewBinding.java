/*
 * Fills QAUserGuideActivity's header and background fields from the content view and clears them
 * again on unbind.
 */
package com.ixriza.news.answer.business.guide;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class QAUserGuideActivity_ViewBinding<T extends QAUserGuideActivity> implements Unbinder {
    protected T target;

    public QAUserGuideActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Both lookups throw if the layout lacks the id, so onCreate can use mHeader without a
        // null check.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.qa_header, "field 'mHeader'", QAGuideHeader.class);
        target.mUserGuideBg = Utils.findRequiredViewAsType(source, R.id.ll_user_guide_bg, "field 'mUserGuideBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mHeader = null;
        target.mUserGuideBg = null;

        this.target = null;
    }
}
