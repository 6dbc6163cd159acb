/*
 * Topic card with a fixed-ratio content area and a cover image. bindViews binds the fields through
 * the parent and then sets the ratio. bindTopicInfo writes the title and sets the cover with a
 * topic label, and applyCompactLayout trims the card.
 */
package com.ixriza.news.news.board.itemview.card.topic;

import android.content.Context;

import butterknife.BindView;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;

public class TopicFlatView extends TopicAbstractView {

  @BindView(R.id.layout_content)
  AutoFitRatioLayout mLayoutContent;
  @BindView(R.id.cover_view)
  CoverView mCoverView;

  public TopicFlatView(Context context) {
    super(context);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.board_content_topic_flat;
  }

  @Override
  protected final void bindViews() {
    // The parent call binds mLayoutContent, so it must come before setRatio.
    super.bindViews();
    mLayoutContent.setRatio(750, 380);
  }

  @Override
  public final void bindTopicInfo(BoardTopic info) {
    // Null topic info leaves the title and cover from the previous binding in place.
    if (info == null) {
      return;
    }
    setTitle(info.getName());
    ImageHtmlTag imageInfo = info.getImage();
    // Without an image, the cover's URL and label are cleared.
    if (imageInfo != null) {
      mCoverView.setImageUrl(imageInfo.getRightUrl());
      mCoverView.setForegroundTopRightResId(R.drawable.content_label_topic);
    } else {
      mCoverView.setImageUrl(null);
      mCoverView.setForegroundTopRightResId(0);
    }
  }

  public final void applyCompactLayout() {
    // moreView is inherited and may be null, hence the check.
    if (moreView != null) {
      moreView.setVisibility(GONE);
    }
    int padding = DeviceUtils.dp2px(getContext(), 7.0F);
    // Only bottom padding is set to 7 dp; the left, top and right padding are reset to zero.
    setPadding(0, 0, 0, padding);
  }
}
