/*
 * Sets the username and content fields of a CommentReplyItemView from a source view by required id
 * lookup, and unbind clears both fields again.
 */
package com.ixriza.news.news.content.comment.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class CommentReplyItemView_ViewBinding<T extends CommentReplyItemView> implements Unbinder {
  protected T target;

  public CommentReplyItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUserName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUserName = null;
    target.mTvContent = null;

    this.target = null;
  }
}
