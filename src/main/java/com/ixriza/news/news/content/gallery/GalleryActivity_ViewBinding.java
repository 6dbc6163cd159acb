/*
 * Wires a GalleryActivity to its layout. The constructor finds each required view by id, casts it
 * and stores it in the activity's bound fields, then routes clicks on the download and close icons
 * through debouncing listeners to onDownload and onClose. unbind reverses this by clearing the
 * fields and both click listeners, and it may run only once per binding.
 */
package com.ixriza.news.news.content.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.app.framework.component.view.ProgressImageView;
import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;

public class GalleryActivity_ViewBinding<T extends GalleryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can remove the click listener; unlike the download icon, the close icon is
   * never stored on the activity.
   */
  private View viewIvDownload;

  private View viewIvClose;

  public GalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", BaseViewPager.class);
    target.mLayoutFront = Utils.findRequiredViewAsType(source, R.id.layout_front, "field 'mLayoutFront'", RelativeLayout.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLayoutContentMain = Utils.findRequiredViewAsType(source, R.id.layout_content_main, "field 'mLayoutContentMain'", ViewGroup.class);
    // The download icon is both a field and a click target, so it is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mDownloadIv' and method 'onDownload'");
    target.mDownloadIv = Utils.castView(view, R.id.iv_download, "field 'mDownloadIv'", ProgressImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownload();
      }
    });
    // The close icon only needs a click handler, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLayoutFront = null;
    target.mTvSum = null;
    target.mTvPage = null;
    target.mTvContent = null;
    target.mLayoutContentMain = null;
    target.mDownloadIv = null;

    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
