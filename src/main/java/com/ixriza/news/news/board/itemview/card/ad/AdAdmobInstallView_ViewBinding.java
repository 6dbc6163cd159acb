/*
 * Connects AdAdmobInstallView's fields to views found in the source view, and unbind clears them
 * again. Compared with the content-ad binding it also looks up mv_content as a MediaView and binds
 * a NativeAppInstallAdView in place of the content ad view. Each lookup is checked, so a layout
 * without one of these ids or with a view of another class fails when the binding is built.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;

public class AdAdmobInstallView_ViewBinding<T extends AdAdmobInstallView> implements Unbinder {
  protected T target;

  public AdAdmobInstallView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field, such as "field 'mLabel'", when
    // the id is absent or the view's class does not match.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_content_label, "field 'mLabel'", UIModeTextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvLabel'", UIModeTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", UIModeDraweeView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", UIModeTextView.class);
    target.mViewCoverMask = Utils.findRequiredView(source, R.id.view_ad_cover_mask, "field 'mViewCoverMask'");
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    // The id must resolve to a MediaView, because bindViews registers this field with the ad view.
    target.mMvContent = Utils.findRequiredViewAsType(source, R.id.mv_content, "field 'mMvContent'", MediaView.class);
    target.mAutoFitRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mAutoFitRatioLayout'", AutoFitRatioLayout.class);
    target.mbg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mbg'", UIModeLinearLayout.class);
    // The ad view is bound last, but bindViews only uses it after this constructor has returned.
    target.mNativeAppInstallAdView = Utils.findRequiredViewAsType(source, R.id.native_install_ad, "field 'mNativeAppInstallAdView'", NativeAppInstallAdView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLabel = null;
    target.mTvLabel = null;
    target.mIvIcon = null;
    target.mTvDownload = null;
    target.mViewCoverMask = null;
    target.mIvContent = null;
    target.mMvContent = null;
    target.mAutoFitRatioLayout = null;
    target.mbg = null;
    target.mNativeAppInstallAdView = null;

    // Clearing target releases the card and makes a repeated unbind detectable.
    this.target = null;
  }
}
