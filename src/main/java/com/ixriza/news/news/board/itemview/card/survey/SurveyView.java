/*
 * Shows a survey card. bindViews binds the child views and sets the cover's ratio. bindContent
 * stores the content in the inherited contentInfo field and fills the title, comment count, media
 * name and media icon from the survey info. It then chooses between a labeled cover image and a
 * plain text tag, depending on whether the survey has images.
 */
package com.ixriza.news.news.board.itemview.card.survey;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.BoardArticle;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

public class SurveyView extends BoardContentItemView {

  @BindView(R.id.cover_view)
  CoverView mCoverView;
  @BindView(R.id.tv_media)
  UIModeTextView mTvMediaName;
  @BindView(R.id.iv_media)
  MediaIconView mIvMedia;
  @BindView(R.id.tv_tag)
  UIModeTextView mTvTag;

  public SurveyView(Context context) {
    super(context, null);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.board_content_survey;
  }

  @Override
  protected final void bindViews() {
    // The fields must be bound before the cover is configured, because mCoverView stays null until
    // this call.
    ButterKnife.bind(this);
    mCoverView.setRatioSize(750);
  }

  @Override
  public final void bindContent(ContentInfo content) {
    // Null content leaves the previous binding on screen unchanged.
    if (content == null) {
      return;
    }
    this.contentInfo = content;
    BoardArticle surveyInfo = this.contentInfo.getSurveyInfo();
    // The title falls back to null when there is no survey info.
    String title = surveyInfo != null ? surveyInfo.getTitle() : null;
    boolean hasRead = this.contentInfo.getHasRead();
    setTitle(hasRead, title);
    setCommentCount(surveyInfo.getCommentCount());

    MediaInfo mediaInfo = surveyInfo.getMedia();

    if (mTvMediaName != null) {
      String mediaName = mediaInfo != null ? mediaInfo.getName() : null;
      // A missing media or an empty name shows an empty string, so text from an earlier binding of
      // this reused view is replaced.
      mTvMediaName.setText(TextCheckUtils.isEmpty( mediaName) ? "" : mediaName);
    }

    if (mIvMedia != null) {
      // Without media, the icon URL is the empty string rather than null.
      String iconUrl = mediaInfo != null ? mediaInfo.getIcon() : "";
      mIvMedia.setImageUrl(iconUrl);
    }

    List<ImageHtmlTag> images = surveyInfo.getImages();
    // With at least one image, the first image's URL becomes the cover, the survey label is drawn
    // at its top right and the tag is hidden. With null or no images, the cover is hidden and the
    // tag is shown, so exactly one of the two is visible after each bind.
    if (images != null && !images.isEmpty()) {
      mCoverView.setVisibility(VISIBLE);
      mCoverView.setImageUrl(images.get(0).getRightUrl());
      mCoverView.setForegroundTopRightResId(R.drawable.content_label_survey);

      mTvTag.setVisibility(GONE);
    } else {
      mCoverView.setVisibility(GONE);

      mTvTag.setVisibility(VISIBLE);
    }
  }
}
