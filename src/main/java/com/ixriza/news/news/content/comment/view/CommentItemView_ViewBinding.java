/*
 * Fills the nine view fields of a CommentItemView from a source view by id, and clears them again
 * in unbind. Each field is looked up with Utils.findRequiredViewAsType, so every id has to exist
 * in the layout with a compatible type. After unbind the row's view fields are null.
 */
package com.ixriza.news.news.content.comment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;

public class CommentItemView_ViewBinding<T extends CommentItemView> implements Unbinder {
  protected T target;

  /**
   * Keeps the target so that unbind can clear the same object's fields later.
   */
  public CommentItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", CircularAvatarView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mTvLikeSum = Utils.findRequiredViewAsType(source, R.id.tv_like_sum, "field 'mTvLikeSum'", UIModeTextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", BaseDraweeView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Only one unbind is allowed. A second call throws, because target was set to null at the end
    // of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mTvUsername = null;
    target.mLayoutLike = null;
    target.mTvLikeSum = null;
    target.mIvLike = null;
    target.mTvContent = null;
    target.mTvCreateTime = null;
    target.mIvMore = null;
    target.mTvReply = null;

    this.target = null;
  }
}
