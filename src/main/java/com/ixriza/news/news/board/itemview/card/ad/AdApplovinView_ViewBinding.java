/*
 * Connects AdApplovinView's fields to views found in the source view, checking the class of each
 * typed lookup, and unbind clears every field again. The binding owns no views; it only writes
 * references into the target and drops them on unbind. A layout without one of these ids fails
 * when the binding is built, and a second unbind throws.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;
import com.ixriza.news.news.ad.applovin.ApplovinMediaView;

public class AdApplovinView_ViewBinding<T extends AdApplovinView> implements Unbinder {
  protected T target;

  public AdApplovinView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field description when
    // the id is missing or the view has another class.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", UIModeDraweeView.class);
    target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", UIModeTextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_content_label, "field 'mTvLabel'", UIModeTextView.class);
    // The id must resolve to the project's ApplovinMediaView class, because getMediaView returns
    // this field.
    target.mMvmediaview = Utils.findRequiredViewAsType(source, R.id.mvmediaview, "field 'mMvmediaview'", ApplovinMediaView.class);
    // Must be an AdEventLayout, because bindViews installs its click callback on this field.
    target.mLayoutAdEvent = Utils.findRequiredViewAsType(source, R.id.layout_ad_event, "field 'mLayoutAdEvent'", AdEventLayout.class);
    target.mViewAdCoverMask = Utils.findRequiredView(source, R.id.view_ad_cover_mask, "field 'mViewAdCoverMask'");
    target.mLayoutAdChoiceContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_choice_container, "field 'mLayoutAdChoiceContainer'", LinearLayout.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", AutoFitRatioLayout.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", UIModeTextView.class);
    // Both masks are bound as plain Views with findRequiredView, so only their presence is
    // checked.
    target.mViewDownloadMask = Utils.findRequiredView(source, R.id.view_download_mask, "field 'mViewDownloadMask'");
    target.mbg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mbg'", UIModeLinearLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvMedia = null;
    target.mTvLabel = null;
    target.mMvmediaview = null;
    target.mLayoutAdEvent = null;
    target.mViewAdCoverMask = null;
    target.mLayoutAdChoiceContainer = null;
    target.mLayoutContainer = null;
    target.mTvDownload = null;
    target.mViewDownloadMask = null;
    target.mbg = null;

    // Dropping the reference releases the card and marks the binding as cleared.
    this.target = null;
  }
}
