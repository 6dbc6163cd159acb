package com.ixriza.news.base.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.base.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class CommonConfirmDialog_ViewBinding<T extends CommonConfirmDialog> implements Unbinder {
  protected T target;

  /**
   * Every binding is required: findRequiredViewAsType throws if an id is missing from the layout
   * or has the wrong type. The title and content ids come from com.ixriza.news.base.R, and the
   * button ids come from com.ixriza.news.R.
   */
  public CommonConfirmDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, com.ixriza.news.R.id.tv_left, "field 'mTvLeft'", UIModeTextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, com.ixriza.news.R.id.tv_right, "field 'mTvRight'", UIModeTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    this.target = null;
  }
}
