/*
 * Finds the page's drawee view, progress bar, mask and retry layout by id and assigns them to its
 * fields, casting only the first two to concrete types. unbind nulls all four and clears the
 * target, and a second call throws IllegalStateException.
 */
package com.ixriza.news.news.content.gallery;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.app.framework.imageloder.fresco.ZoomableDraweeView;
import com.ixriza.news.R;

public class PictureItemLayout_ViewBinding<T extends PictureItemLayout> implements Unbinder {
  protected T target;

  public PictureItemLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhotoDraweeView = Utils.findRequiredViewAsType(source, R.id.zoomable_drawee_view, "field 'mPhotoDraweeView'", ZoomableDraweeView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    target.mLayoutRetry = Utils.findRequiredView(source, R.id.layout_retry, "field 'mLayoutRetry'");
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoDraweeView = null;
    target.mProgressBar = null;
    target.mViewMask = null;
    target.mLayoutRetry = null;

    this.target = null;
  }
}
