/*
 * Looks up the trigger, title and image views of an AdLargeView in a source view, throwing if any
 * id is missing or has the wrong class, and nulls them on unbind. A second unbind throws because
 * the first one clears the target at its end.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;

import butterknife.Unbinder;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

import butterknife.internal.Utils;

public class AdLargeView_ViewBinding<T extends AdLargeView> implements Unbinder {
  protected T target;

  public AdLargeView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTriggerTv = Utils.findRequiredViewAsType(source, R.id.tv_trigger, "field 'mTriggerTv'", UIModeTextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", UIModeTextView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageIv'", BaseDraweeView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTriggerTv = null;
    target.mTitleTv = null;
    target.mImageIv = null;

    this.target = null;
  }
}
