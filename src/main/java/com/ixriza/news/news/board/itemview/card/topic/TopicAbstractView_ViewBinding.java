/*
 * Binds the topic title view for TopicAbstractView. Subclass bindings call this constructor first
 * and chain their unbind through it, and a second unbind throws.
 */
package com.ixriza.news.news.board.itemview.card.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class TopicAbstractView_ViewBinding<T extends TopicAbstractView> implements Unbinder {
  protected T target;

  public TopicAbstractView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTopicTitle = null;

    this.target = null;
  }
}
