/*
 * Row view that can show an article, topic, event or product. bindContent picks a path from the
 * content's type, and bindArticle binds a bare article. bindProduct shows price and discount
 * instead of media, date and video info. Each path resets the visibility of views it does not use,
 * because the same view is rebound to different items. While attached, the view listens on the
 * default EventBus for read events, marks a matching article as read and redraws its title.
 */
package com.ixriza.news.news.board.itemview.card.topic;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.event.IdNameEvent;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicItemView extends BoardContentItemView {

  @BindView(R.id.tv_media)
  TextView mTvMedia;
  @BindView(R.id.tv_tag)
  UIModeTextView mTvTag;
  @BindView(R.id.cover_view)
  CoverView mCoverView;
  @BindView(R.id.iv_video_play)
  ImageView mIvVideoPlay;
  @BindView(R.id.iv_gallery)
  ImageView mIvGallery;
  @BindView(R.id.tv_video_duration)
  TextView mTvVideoDuration;
  @BindView(R.id.tv_gallery)
  TextView mTvGallery;
  @BindView(R.id.tv_date)
  TextView mTvDate;
  @BindView(R.id.tv_dot)
  TextView mTvDot;
  @BindView(R.id.tv_price)
  TextView mTvPrice;
  @BindView(R.id.tv_discount)
  TextView mTvDisCount;
  /**
   * Set by bindContent, where it is null for non-article content, and by bindArticle. bindProduct
   * leaves it unchanged. The read event handler compares against its id.
   */
  private NewsInfo articleInfo;
  /**
   * When false, read events are ignored. The constructor turns it on.
   */
  private boolean needMarkRead;
  /**
   * Defaults to true from the constructor. When false, bindPublishTime hides the date and the dot.
   */
  private boolean needShowPublishTime;
  private ProductInfo productInfo;
  /**
   * Notified after a matching read event has updated the title.
   */
  private ContentReadListener readListener;

  public void setNeedMarkReadStatus(boolean needMarkRead) {
    this.needMarkRead = needMarkRead;
  }

  public void setNeedShowPublishTime(boolean showPublishTime) {
    this.needShowPublishTime = showPublishTime;
  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread, so the handler may touch views
   * directly. When the event's id matches the shown article and its name is "article", the article
   * is flagged read, the title is redrawn with hasRead true and the listener is told.
   */
  Event eventSubscriber = new Event() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(IdNameEvent event) {
      if (needMarkRead && articleInfo != null) {
        if (event.id == articleInfo.getId() && TextCheckUtils.equalsNullSafe(event.name, "article")) {
          articleInfo.setHasRead(true);
          setTitle(true, articleInfo.getTitle());
          if (readListener != null) {
            readListener.onContentRead(articleInfo, TopicItemView.this);
          }
        }
      }
    }
  };

  public TopicItemView(Context context) {
    super(context, null);
    // Defaults are set here. Callers such as TopicIncludeView change the publish time flag before
    // binding.
    setNeedShowPublishTime(true);
    setNeedMarkReadStatus(true);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.topic_item;
  }

  @Override
  protected final void bindViews() {
    ButterKnife.bind(this);
  }

  @Override
  public final void bindContent(ContentInfo data) {
    // Null content, or content without base info, keeps the previous binding.
    if (data == null || data.getBaseInfo() == null) {
      return;
    }
    // Product content goes to bindProduct and returns early, so contentInfo is not updated on that
    // path.
    if (data.isEC()) {
      bindProduct(data.getECInfo());
      return;
    }
    // Price and discount may still be visible from an earlier product binding of this same view,
    // so they are hidden here.
    mTvDisCount.setVisibility(View.GONE);
    mTvPrice.setVisibility(View.GONE);
    this.contentInfo = data;
    this.articleInfo = contentInfo.isArticle() ? contentInfo.getArticleInfo() : null;
    String coverUrl = null;
    // The cover comes from the first article image, or from the event or topic image. Any other
    // type, or a missing image, leaves coverUrl null, which hides the cover.
    if (contentInfo != null && contentInfo.getBaseInfo() != null) {
      if (contentInfo.isArticle()) {
        List<ImageHtmlTag> images = articleInfo.getImages();
        if (images != null && images.size() > 0) {
          coverUrl = images.get(0).getRightUrl();
        }
      } else if (contentInfo.isEvent()) {
        ImageHtmlTag imageHtmlTag = contentInfo.getEventInfo().getImage();
        if (imageHtmlTag != null) {
          coverUrl = imageHtmlTag.getRightUrl();
        }
      } else if (contentInfo.isTopic()) {
        ImageHtmlTag imageHtmlTag = contentInfo.getTopicInfo().getImage();
        if (imageHtmlTag != null) {
          coverUrl = imageHtmlTag.getRightUrl();
        }
      }
    }
    setCoverUrl(coverUrl);
    // Only articles carry a read state. Other types always pass hasRead false.
    boolean hasRead = false;
    String title = null;
    if (contentInfo.isArticle()) {
      hasRead = articleInfo.isHasRead();
      title = articleInfo.getTitle();
    } else if (contentInfo.isTopic()) {
      if (contentInfo.getTopicInfo() != null) {
        title = contentInfo.getTopicInfo().getName();
      }
    } else if (contentInfo.isEvent()) {
      if (contentInfo.getEventInfo() != null) {
        title = contentInfo.getEventInfo().getContent();
      }
    } else {
      title = contentInfo.getBaseInfo().getTitle();
    }
    setTitle(hasRead, title);
    // articleInfo is null for non-article content, so these helpers hide the date, media, video
    // and gallery views.
    bindPublishTime(articleInfo);
    bindMedia(articleInfo);
    bindVideoAndGallery(articleInfo);
    if (contentInfo == null) {
      return;
    }
    // Events and topics get a colored tag with 2 dp rounded corners, using the event tag color for
    // events and green for topics. Every other type hides the tag.
    if (contentInfo.isEvent() || contentInfo.isTopic()) {
      if (contentInfo.isEvent()) {
        mTvTag.setText(R.string.news_event_type_info);
      } else if (contentInfo.isTopic()) {
        mTvTag.setText(R.string.news_topic_type_info);
      }
      GradientDrawable shape = new GradientDrawable();
      shape.setShape(GradientDrawable.RECTANGLE);
      int color = contentInfo.isEvent() ? R.color.search_item_event_tag_color : R.color.green;
      shape.setColor(getResources().getColor(color));
      float cornerRadius = DeviceUtils.dp2px(getContext(), 2.0f);
      shape.setCornerRadius(cornerRadius);
      mTvTag.setBackground(shape);
      mTvTag.setVisibility(VISIBLE);
    } else {
      mTvTag.setVisibility(GONE);
    }

  }

  /**
   * Binds an article without a ContentInfo, as topic rows do. It leaves contentInfo, the tag view
   * and the price views untouched.
   */
  public final void bindArticle(NewsInfo info) {
    if (info == null) {
      return;
    }
    this.articleInfo = info;
    setTitle(articleInfo.isHasRead(), articleInfo.getTitle());
    bindMedia(articleInfo);
    bindPublishTime(articleInfo);
    bindVideoAndGallery(articleInfo);
    List<ImageHtmlTag> images = articleInfo.getImages();
    if (images != null && images.size() > 0) {
      final String imageUrl = images.get(0).getRightUrl();
      setCoverUrl(imageUrl);
    } else {
      setCoverUrl((String) null);
    }
  }

  /**
   * Hides the media, tag, date, dot, video and gallery views and shows the price and discount
   * text. The title is always drawn with hasRead false.
   */
  public final void bindProduct(ProductInfo info) {
    if (info == null) {
      return;
    }
    this.productInfo = info;
    mTvMedia.setVisibility(View.GONE);
    mTvTag.setVisibility(View.GONE);
    mTvVideoDuration.setVisibility(View.GONE);
    mTvDate.setVisibility(View.GONE);
    mTvDot.setVisibility(View.GONE);
    mIvVideoPlay.setVisibility(View.GONE);
    mIvGallery.setVisibility(View.GONE);

    mTvPrice.setVisibility(View.VISIBLE);
    mTvGallery.setVisibility(View.GONE);
    mTvDisCount.setVisibility(View.VISIBLE);

    mTvDisCount.setText(productInfo.getDiscountOff());
    mTvPrice.setText(productInfo.getCurprice());
    setTitle(false, productInfo.getTitle());
    List<ImageHtmlTag> images = this.productInfo.getImages();
    if (images != null && images.size() > 0) {
      final String imageUrl = images.get(0).getRightUrl();
      setCoverUrl(imageUrl);
    } else {
      setCoverUrl((String) null);
    }
  }

  /**
   * Only null hides the cover, and it also sets an empty URL so the previous image is not kept. An
   * empty string is passed through as a URL and leaves the cover visible.
   */
  private void setCoverUrl(String url) {
    if (url == null) {
      mCoverView.setImageUrl("");
      mCoverView.setVisibility(GONE);
    } else {
      mCoverView.setImageUrl(url);
      mCoverView.setVisibility(VISIBLE);
    }
  }

  /**
   * A null article hides the play icon, duration and gallery views. Otherwise the play icon and
   * formatted duration appear only for video, and the gallery count appears only for galleries.
   */
  private void bindVideoAndGallery(NewsInfo newsInfo) {
    if (newsInfo == null) {
      mIvVideoPlay.setVisibility(GONE);
      mTvVideoDuration.setVisibility(GONE);
      // Any count of zero or below, such as -1 here, hides both gallery views.
      setGalleryPictureCount(-1);
    } else {
      mIvVideoPlay.setVisibility(newsInfo.isVideo() ? VISIBLE : GONE);
      if (newsInfo.isVideo()) {
        String time = NumberFormatUtils.formatDuration(newsInfo.getVideoTime());
        mTvVideoDuration.setText(time);
        mTvVideoDuration.setVisibility(VISIBLE);
      } else {
        mTvVideoDuration.setVisibility(GONE);
      }
      if (newsInfo.isGallery()) {
        int imageCount = newsInfo.getImageCount();
        setGalleryPictureCount(imageCount);
      } else {
        setGalleryPictureCount(-1);
      }
    }
  }

  private void bindMedia(NewsInfo info) {
    if (info == null) {
      mTvMedia.setVisibility(GONE);
    } else {
      MediaInfo media = info.getMedia();
      // A missing media or an empty name becomes an empty string, but the media view stays visible
      // for any non-null article.
      String mediaName = media != null && !TextUtils.isEmpty(media.getName()) ? media.getName() : "";
      mTvMedia.setText(mediaName);
      mTvMedia.setVisibility(VISIBLE);
    }
  }

  private void bindPublishTime(NewsInfo newsInfo) {
    if (!needShowPublishTime || newsInfo == null) {
      // The date and dot are hidden together. The check skips this work when the date is already
      // hidden.
      if (mTvDate.getVisibility() != View.GONE) {
        mTvDate.setVisibility(GONE);
        mTvDot.setVisibility(GONE);
      }
    } else {
      // Smaller values are in seconds and are converted to milliseconds.
      long publishTime;
      // The threshold is 100,000,000,000: a value of 2,000,000,000 falls below it and becomes
      // 2,000,000,000,000. Values at or above the threshold pass through unchanged.
      if (newsInfo.getPublishTime() >= 100L * 1000000000L) {
        publishTime = newsInfo.getPublishTime();
      } else {
        publishTime = newsInfo.getPublishTime() * 1000L;
      }
      String timeStr = NewsUtils.formatRelativeTime(publishTime);
      mTvDate.setText(timeStr);
      mTvDate.setVisibility(VISIBLE);
      mTvDot.setVisibility(VISIBLE);
    }
  }

  private void setGalleryPictureCount(int cnt) {
    if (cnt <= 0) {
      mIvGallery.setVisibility(GONE);
      mTvGallery.setVisibility(GONE);
    } else {
      // Counts below 10 get a trailing space, so 7 becomes "7 " while 12 stays "12".
      String text = cnt < 10 ? String.valueOf(cnt) + " " : String.valueOf(cnt);
      mTvGallery.setText(text);
      mTvGallery.setVisibility(VISIBLE);
      mIvGallery.setVisibility(VISIBLE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is tied to attach and detach, so a row that is off screen stops receiving read
    // events and is not kept reachable by the bus.
    EventBus.getDefault().register(eventSubscriber);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(eventSubscriber);
  }

  public void setOnContentReadListener(ContentReadListener listener) {
    readListener = listener;
  }

  /**
   * Callback for rows whose article was just marked read through an event. It receives the article
   * and this row.
   */
  public static interface ContentReadListener {
    void onContentRead(NewsInfo info, View view);
  }
}
