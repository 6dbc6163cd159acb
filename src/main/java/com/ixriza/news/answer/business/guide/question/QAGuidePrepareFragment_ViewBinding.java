/*
 * Binds the title and tip text views from the layout to the fragment's fields, failing if either
 * is missing. unbind nulls them and throws if called a second time.
 */
package com.ixriza.news.answer.business.guide.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixriza.news.answer.R;

import butterknife.internal.Utils;

public class QAGuidePrepareFragment_ViewBinding<T extends QAGuidePrepareFragment> implements Unbinder {
  protected T target;

  public QAGuidePrepareFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTip = null;

    // Clearing target is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
