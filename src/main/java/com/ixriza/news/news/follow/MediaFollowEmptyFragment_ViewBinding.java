/*
 * Binds MediaFollowEmptyFragment to its inflated view. The constructor looks up each required view
 * by id and throws if one is missing or has the wrong type. Add-media clicks are routed to
 * setTvAddMedia through a debouncing listener. unbind reverses all of this and may be called only
 * once.
 */
package com.ixriza.news.news.follow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;

public class MediaFollowEmptyFragment_ViewBinding<T extends MediaFollowEmptyFragment> implements Unbinder {
  protected T target;

  private View addMediaView;

  public MediaFollowEmptyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivMediaIcon = Utils.findRequiredViewAsType(source, R.id.iv_media_icon, "field 'ivMediaIcon'", UIModeImageView.class);
    addMediaView = Utils.findRequiredView(source, R.id.tv_add_media, "method 'setTvAddMedia'");
    addMediaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.setTvAddMedia();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMediaIcon = null;

    addMediaView.setOnClickListener(null);
    addMediaView = null;

    this.target = null;
  }
}
