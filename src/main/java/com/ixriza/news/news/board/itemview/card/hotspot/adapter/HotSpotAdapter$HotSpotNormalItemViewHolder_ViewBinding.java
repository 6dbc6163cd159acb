/*
 * Attaches the three views of a hot-spot card holder (cover image, title and video-play icon),
 * found by id in the item view, and clears them on unbind. A missing id makes the constructor
 * fail, so the item layout must contain all three. unbind may run only once and throws on a second
 * call.
 */
package com.ixriza.news.news.board.itemview.card.hotspot.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.itemview.CoverView;

public class HotSpotAdapter$HotSpotNormalItemViewHolder_ViewBinding<T extends HotSpotAdapter.HotSpotNormalItemViewHolder> implements Unbinder {
  protected T target;

  public HotSpotAdapter$HotSpotNormalItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHotnewsPic = Utils.findRequiredViewAsType(source, R.id.iv_hotnews_pic, "field 'ivHotnewsPic'", CoverView.class);
    target.tvHotnewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_news_title, "field 'tvHotnewsTitle'", UIModeTextView.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHotnewsPic = null;
    target.tvHotnewsTitle = null;
    target.ivVideoPlay = null;

    // Clearing target last is what makes the null check above reject a second unbind.
    this.target = null;
  }
}
