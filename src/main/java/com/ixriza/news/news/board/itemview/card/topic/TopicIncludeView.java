/*
 * Topic card that lists the topic's articles as rows inside mLayoutItems. bindTopicInfo sets the
 * title and shows either the sticky icon or the label, based on the stored content's sticky flag.
 * It then reuses existing row views, creating new ones only when the list grows and hiding any
 * surplus. Each row carries its article as its tag, and one shared click listener reads that tag
 * to open the article.
 */
package com.ixriza.news.news.board.itemview.card.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.R;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;

import java.util.List;

public class TopicIncludeView extends TopicAbstractView {

  @BindView(R.id.tv_media)
  TextView mTvLabel;
  @BindView(R.id.iv_sticky)
  ImageView mIvSticky;
  @BindView(R.id.layout_items)
  LinearLayout mLayoutItems;

  public TopicIncludeView(Context context) {
    super(context);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.board_content_topic_include;
  }

  @Override
  protected final void bindTopicInfo(BoardTopic info) {
    if (info == null) {
      return;
    }

    // This reads the contentInfo field, which bindContent sets just before calling this method.
    // Only a value of 1 counts as sticky.
    boolean isSticky = contentInfo.getIsSticky() == 1;
    setTitle(info.getName());
    if (isSticky) {
      mIvSticky.setVisibility(VISIBLE);
      mTvLabel.setVisibility(GONE);
    } else {
      mIvSticky.setVisibility(GONE);
      mTvLabel.setVisibility(VISIBLE);
    }

    List<ContentInfo> articles = info.getArticles();
    // A null list leaves the rows from the previous binding untouched.
    if (articles != null) {
      int count = articles.size();
      for (int i = 0; i < count; i++) {
        ContentInfo contentInfo = articles.get(i);
        final NewsInfo articleInfo = contentInfo.getArticleInfo();

        TopicItemView topicItemView;
        View itemView;
        // Rows are reused by position: with 3 children and 5 articles, children 0 to 2 are rebound
        // and two new rows are appended. Every child must be a TopicItemView for the cast to
        // succeed.
        if (i < mLayoutItems.getChildCount()) {
          itemView = mLayoutItems.getChildAt(i);
          topicItemView = (TopicItemView) itemView;
          topicItemView.setVisibility(VISIBLE);
        } else {
          topicItemView = new TopicItemView(getContext());
          topicItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          ViewGroupUtils.addViewSafely(mLayoutItems, topicItemView);
        }
        // Publish time is switched off before binding, because bindArticle reads this flag while
        // it binds.
        topicItemView.setNeedShowPublishTime(false);
        topicItemView.bindArticle(articleInfo);
        // The tag is how the shared click listener finds out which article was tapped.
        topicItemView.setTag(articleInfo);
        topicItemView.setOnClickListener(itemClickListener);
      }
      // Rows beyond the article count are hidden: with 5 children and 3 articles, children 3 and 4
      // become GONE but stay in the layout for later reuse.
      while (count < mLayoutItems.getChildCount()) {
        View view = mLayoutItems.getChildAt(count);
        view.setVisibility(GONE);
        count++;
      }
    }
  }

  private OnClickListener itemClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      NewsInfo article = (NewsInfo) v.getTag();
      // A fresh ContentInfo of type article is built around the tapped article and handed to the
      // navigator.
      ContentInfo content = new ContentInfo();
      content.setContentSelfId(article.getId());
      content.setType("article");
      content.setArticleInfo(article);
      NewsNavigator.getInstance();
      NewsNavigator.openContent(getContext(), content, "topic", true);
    }
  };
}
