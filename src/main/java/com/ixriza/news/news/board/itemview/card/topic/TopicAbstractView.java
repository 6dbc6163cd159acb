/*
 * Base for topic cards. bindContent stores the content and hands its topic info to the subclass's
 * bindTopicInfo, and setTitle lets subclasses write the shared topic title view.
 */
package com.ixriza.news.news.board.itemview.card.topic;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;

public abstract class TopicAbstractView extends BoardContentItemView {

  @BindView(R.id.tv_topic_title)
  TextView mTvTopicTitle;

  public TopicAbstractView(Context context) {
    super(context, null);
  }

  @Override
  protected void bindViews() {
    ButterKnife.bind(this);
  }

  protected abstract void bindTopicInfo(BoardTopic boardTopic);

  @Override
  public final void bindContent(ContentInfo content) {
    // With null content, the previous contentInfo is kept and bindTopicInfo is never called.
    if (content == null) {
      return;
    }
    // This must be set before bindTopicInfo runs, because subclasses read contentInfo while
    // binding.
    this.contentInfo = content;
    bindTopicInfo(contentInfo.getTopicInfo());
  }

  protected final void setTitle(String title) {
    // The guard covers the time before bindViews has run, when the title view is still null.
    if (mTvTopicTitle != null) {
      mTvTopicTitle.setText(title);
    }
  }
}
