/*
 * Binds the six fields of an AdMobvistaView, including the SDK MVMediaView, from a source view
 * tree and nulls them on unbind. Each lookup throws when the id is missing or the view has the
 * wrong class, naming the field. unbind throws if called after an earlier unbind.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;

import butterknife.Unbinder;

import com.mobvista.msdk.nativex.view.MVMediaView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;

import butterknife.internal.Utils;

public class AdMobvistaView_ViewBinding<T extends AdMobvistaView> implements Unbinder {
  protected T target;

  public AdMobvistaView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvLabel'", UIModeTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", UIModeDraweeView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", UIModeTextView.class);
    target.mViewCoverMask = Utils.findRequiredView(source, R.id.view_ad_cover_mask, "field 'mViewCoverMask'");
    // This is a typed lookup, so a layout with another view class at this id fails here rather
    // than at first use.
    target.mMvMediaView = Utils.findRequiredViewAsType(source, R.id.mvmediaview, "field 'mMvMediaView'", MVMediaView.class);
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
    target.mMvMediaView = null;
    target.mAutoFitRatioLayout = null;

    this.target = null;
  }
}
