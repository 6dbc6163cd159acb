/*
 * Connects AdAdmobContentView's fields to their views: the constructor looks up each id in the
 * source view and stores the typed result in the matching field of the target, and unbind clears
 * those fields. The description strings such as "field 'mLabel'" appear only in the exception
 * thrown when an id is missing or has the wrong type.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;

public class AdAdmobContentView_ViewBinding<T extends AdAdmobContentView> implements Unbinder {
  protected T target;

  public AdAdmobContentView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class, so binding fails at once rather than leaving a null field.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_content_label, "field 'mLabel'", UIModeTextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvLabel'", UIModeTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", UIModeDraweeView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", UIModeTextView.class);
    // The mask is kept as a plain View, so no type check or cast is applied.
    target.mViewCoverMask = Utils.findRequiredView(source, R.id.view_ad_cover_mask, "field 'mViewCoverMask'");
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mAutoFitRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mAutoFitRatioLayout'", AutoFitRatioLayout.class);
    target.mbg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mbg'", UIModeLinearLayout.class);
    target.mNativeContentAdView = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'mNativeContentAdView'", NativeContentAdView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLabel = null;
    target.mTvLabel = null;
    target.mIvIcon = null;
    target.mTvDownload = null;
    target.mViewCoverMask = null;
    target.mIvContent = null;
    target.mAutoFitRatioLayout = null;
    target.mbg = null;
    target.mNativeContentAdView = null;

    // Dropping the target reference lets the card be collected, and marks this binding as cleared
    // for the check above.
    this.target = null;
  }
}
