/*
 * Fills the target AdThumbView's trigger, title and image fields from the source view and clears
 * them on unbind, holding the target only until then.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class AdThumbView_ViewBinding<T extends AdThumbView> implements Unbinder {
  protected T target;

  public AdThumbView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails here,
    // and the error names the quoted field.
    target.mTriggerTv = Utils.findRequiredViewAsType(source, R.id.tv_trigger, "field 'mTriggerTv'", UIModeTextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", UIModeTextView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageIv'", MeasureDraweeView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTriggerTv = null;
    target.mTitleTv = null;
    target.mImageIv = null;
    this.target = null;
  }
}
