/*
 * Connects GalleryInstantFragment's bound fields to views in its inflated layout and routes clicks
 * on the download icon to onDownload. The constructor looks up each view by id, and a missing view
 * or wrong type fails with an exception naming the field. unbind nulls every field and the stored
 * view and removes the click listener.
 */
package com.ixriza.news.news.content.detail.temp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.app.framework.component.view.ProgressImageView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.AlwaysScrollViewPager;

public class GalleryInstantFragment_ViewBinding<T extends GalleryInstantFragment> implements Unbinder {

  protected T target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View downloadView;

  public GalleryInstantFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mExpandView = Utils.findRequiredView(source, R.id.expand_view, "field 'mExpandView'");
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AlwaysScrollViewPager.class);
    target.mLayoutHeaderGallery = Utils.findRequiredView(source, R.id.layout_header_gallery, "field 'mLayoutHeaderGallery'");
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
    target.mLayoutFront = Utils.findRequiredView(source, R.id.layout_front, "field 'mLayoutFront'");
    // One lookup serves both the download field and its click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mDownloadIv' and method 'onDownload'");
    target.mDownloadIv = Utils.castView(view, R.id.iv_download, "field 'mDownloadIv'", ProgressImageView.class);
    downloadView = view;
    // The debouncing listener ignores further clicks that arrive in rapid succession, so a burst
    // of taps triggers onDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onDownload();
      }
    });
    target.mLayoutLoadState = Utils.findRequiredViewAsType(source, R.id.layout_load_state, "field 'mLayoutLoadState'", ViewGroup.class);
    target.mLayoutContentMain = Utils.findRequiredViewAsType(source, R.id.layout_content_main, "field 'mLayoutContentMain'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;
    target.mExpandView = null;
    target.mLayoutBottom = null;
    target.mViewPager = null;
    target.mLayoutHeaderGallery = null;
    target.mTvSum = null;
    target.mTvPage = null;
    target.mLayoutFront = null;
    target.mDownloadIv = null;
    target.mLayoutLoadState = null;
    target.mLayoutContentMain = null;

    // Removes the listener so the view no longer calls back into the fragment.
    downloadView.setOnClickListener(null);
    downloadView = null;

    this.target = null;
  }
}
