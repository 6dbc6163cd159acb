/*
 * Binds the topic card's eleven child views from a source view onto the fields of a TopicItemView
 * target, and clears them again on unbind. The constructor needs a view hierarchy that holds every
 * listed id. unbind works only once: a second call finds target already null and throws.
 */
package com.ixriza.news.news.board.itemview.card.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.itemview.CoverView;

public class TopicItemView_ViewBinding<T extends TopicItemView> implements Unbinder {
  protected T target;

  public TopicItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the field's type. The quoted
    // field name only labels the error ButterKnife raises when the view is absent or has another
    // type.
    target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", UIModeTextView.class);
    target.mTvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvVideoDuration'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", CoverView.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    target.mIvGallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery, "field 'mIvGallery'", ImageView.class);
    target.mTvGallery = Utils.findRequiredViewAsType(source, R.id.tv_gallery, "field 'mTvGallery'", TextView.class);
    target.mTvDisCount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDisCount'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMedia = null;
    target.mTvTag = null;
    target.mTvVideoDuration = null;
    target.mTvDate = null;
    target.mTvDot = null;
    target.mCoverView = null;
    target.mIvVideoPlay = null;
    target.mIvGallery = null;
    target.mTvGallery = null;
    target.mTvDisCount = null;
    target.mTvPrice = null;

    // Dropping the target reference releases it and makes the null check above reject any later
    // unbind.
    this.target = null;
  }
}
