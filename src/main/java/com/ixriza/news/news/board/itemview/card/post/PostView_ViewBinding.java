/*
 * Connects a PostView to the views in its inflated layout. The constructor looks up each required
 * child by id, casts it and stores it in the target's fields, and it wires clicks on the like icon
 * to the target's like method. unbind reverses this by nulling every field and removing the click
 * listener, and it may run only once per binding.
 */
package com.ixriza.news.news.board.itemview.card.post;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.app.framework.component.view.BoomLikeView;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;

public class PostView_ViewBinding<T extends PostView> implements Unbinder {
  protected T target;

  /**
   * Holds the like icon as a plain View so that unbind can still remove its click listener after
   * the target's typed field has been nulled.
   */
  private View likeView;

  public PostView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", CircularAvatarView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUserName'", TextView.class);
    target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", TextView.class);
    target.mIvMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'mIvMedia'", MediaIconView.class);
    target.mDraweeImageView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mDraweeImageView'", CoverView.class);
    target.mImageLayouts = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mImageLayouts'", GridLayout.class);
    // The like icon is looked up once and used twice, as a typed field and as the click source.
    // Like every required lookup here, it fails if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mLikeIv' and method 'like'");
    target.mLikeIv = Utils.castView(view, R.id.iv_like, "field 'mLikeIv'", BoomLikeView.class);
    likeView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call like twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.like();
      }
    });
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareTv'", TextView.class);
    target.mTvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'mTvShowAll'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mTvUserName = null;
    target.mTvMedia = null;
    target.mIvMedia = null;
    target.mDraweeImageView = null;
    target.mImageLayouts = null;
    target.mLikeIv = null;
    target.mShareTv = null;
    target.mTvShowAll = null;

    // Clearing the listener drops the anonymous class's captured reference to the target, so the
    // like view no longer keeps the PostView reachable.
    likeView.setOnClickListener(null);
    likeView = null;

    this.target = null;
  }
}
