/*
 * Fills each view field of an AdFacebookView from a source view tree and clears them again on
 * unbind. Each lookup uses ButterKnife's required-view helpers, which throw when the id is absent
 * or, for the typed calls, when the view is not the expected class, naming the field in the
 * message. unbind sets all ten fields and the stored target to null, so a second call throws.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.facebook.ads.MediaView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;

import butterknife.internal.Utils;

public class AdFacebookView_ViewBinding<T extends AdFacebookView> implements Unbinder {
  /**
   * This is null after unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  public AdFacebookView_ViewBinding(T target, View source) {
    this.target = target;

    // The order of the lookups does not matter, because each field depends only on its own id in
    // source.
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvLabel'", UIModeTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", UIModeDraweeView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", UIModeTextView.class);
    // Plain findRequiredView is used here and for the download mask because both fields are
    // declared as View.
    target.mViewCoverMask = Utils.findRequiredView(source, R.id.view_ad_cover_mask, "field 'mViewCoverMask'");
    target.mMvMediaView = Utils.findRequiredViewAsType(source, R.id.mvmediaview, "field 'mMvMediaView'", MediaView.class);
    target.mAutoFitRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mAutoFitRatioLayout'", AutoFitRatioLayout.class);
    target.mbg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mbg'", UIModeLinearLayout.class);
    target.mAdChoiceContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad_choice_container, "field 'mAdChoiceContainerLayout'", LinearLayout.class);
    target.mViewDownloadMask = Utils.findRequiredView(source, R.id.view_download_mask, "field 'mViewDownloadMask'");
    target.mAdEventLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad_event, "field 'mAdEventLayout'", AdEventLayout.class);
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
    target.mbg = null;
    target.mAdChoiceContainerLayout = null;
    target.mViewDownloadMask = null;
    target.mAdEventLayout = null;

    // Clearing the reference last drops the binding's hold on the view and makes the guard above
    // fire on any later call.
    this.target = null;
  }
}
