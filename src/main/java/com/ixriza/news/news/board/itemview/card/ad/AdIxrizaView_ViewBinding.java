/*
 * Resolves the six bound views of an AdIxrizaView from a source view and clears them on unbind.
 * Each required lookup throws if the id is missing or has the wrong class, naming the field in the
 * message. After unbind the target reference is null, so a second unbind throws
 * IllegalStateException.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;

import butterknife.Unbinder;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;

import butterknife.internal.Utils;

public class AdIxrizaView_ViewBinding<T extends AdIxrizaView> implements Unbinder {
  protected T target;

  public AdIxrizaView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvLabel'", UIModeTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", UIModeDraweeView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", UIModeTextView.class);
    // The cover mask is looked up without a type because the field is a plain View.
    target.mViewCoverMask = Utils.findRequiredView(source, R.id.view_ad_cover_mask, "field 'mViewCoverMask'");
    target.mIvImageContent = Utils.findRequiredViewAsType(source, R.id.iv_image_content, "field 'mIvImageContent'", MeasureDraweeView.class);
    target.mAutoFitRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mAutoFitRatioLayout'", AutoFitRatioLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLabel = null;
    target.mIvIcon = null;
    target.mTvDownload = null;
    target.mViewCoverMask = null;
    target.mIvImageContent = null;
    target.mAutoFitRatioLayout = null;

    // Dropping the target makes the guard at the top of unbind fire on any later call.
    this.target = null;
  }
}
