/*
 * Binds one reading-history entry to a row showing a cover image, a title and a set of badges.
 * bindContent branches on the content kind. A product (EC) entry shows only its price, an optional
 * discount, its title and its first image. Articles, events, topics, breaking news and themes
 * share one path that picks a cover, title, publish time, media name, video and gallery badges and
 * finally a type tag. Because rows are recycled, each branch sets the visibility of the widgets it
 * handles, and any exception during binding is caught and printed rather than thrown to the list.
 */
package com.ixriza.news.settings.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.business.framework.base.io.TimeFormatUtils;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

public class HistoryReadItemView extends BoardContentItemView {
    @BindView(R.id.tv_media)
    TextView mTvMedia;
    @BindView(R.id.tv_tag)
    UIModeTextView mTvTag;
    @BindView(R.id.tv_video_duration)
    TextView mTvVideoDuration;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_dot)
    TextView mTvDot;
    @BindView(R.id.cover_view)
    CoverView mCoverView;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;
    @BindView(R.id.iv_gallery)
    ImageView mIvGallery;
    @BindView(R.id.tv_gallery)
    TextView mTvGallery;
    @BindView(R.id.tv_discount)
    TextView mTvDisCount;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * When false, the date and its separator dot are hidden; it defaults to true, and
     * HistoryReadAdapter never changes it.
     */
    private boolean needShowPublishTime = true;

    public HistoryReadItemView(Context context) {
        // Passes a null attribute set to the parent constructor, so the view is built only from
        // code.
        super(context, null);
    }

    public void setNeedShowPublishTime(boolean needShowPublishTime) {
        this.needShowPublishTime = needShowPublishTime;
    }


    @Override
    public int getContentLayoutResId() {
        // The row layout; every id named by the @BindView fields must exist in it, or binding
        // throws.
        return R.layout.topic_item;
    }

    @Override
    public final void bindViews() {
        // Fills the @BindView fields through HistoryReadItemView_ViewBinding, so those fields stay
        // null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public final void bindContent(ContentInfo topic) {
        List<ImageHtmlTag> inflateTags;
        try {
            // A null entry, or one without base info, returns at once and leaves the row showing
            // whatever it was last bound to.
            if (topic == null || topic.getBaseInfo() == null) {
                return;
            }
            long publishTime;
            MediaInfo mediaInfo;
            int mGallPicCout;
            long videoTime;
            // Product entries hide the media, tag, duration, date, dot, video and gallery widgets
            // and show the price; if getECInfo returns null, the method returns without touching
            // any widget.
            if (topic.isEC()) {
                ProductInfo productInfo = topic.getECInfo();
                if (productInfo != null) {
                    this.mTvMedia.setVisibility(View.GONE);
                    this.mTvTag.setVisibility(View.GONE);
                    this.mTvVideoDuration.setVisibility(View.GONE);
                    this.mTvDate.setVisibility(View.GONE);
                    this.mTvDot.setVisibility(View.GONE);
                    this.mIvVideoPlay.setVisibility(View.GONE);
                    this.mIvGallery.setVisibility(View.GONE);
                    this.mTvGallery.setVisibility(View.GONE);
                    this.mTvPrice.setVisibility(View.VISIBLE);
                    // The discount label appears only for a non-empty discount string and is
                    // hidden otherwise, so a recycled row never keeps an old discount.
                    if (!TextUtils.isEmpty(productInfo.getDiscountOff())) {
                        this.mTvDisCount.setVisibility(View.VISIBLE);
                        this.mTvDisCount.setText(productInfo.getDiscountOff());
                    } else {
                        this.mTvDisCount.setVisibility(View.GONE);
                    }
                    this.mTvPrice.setText(productInfo.getCurprice());
                    setTitle(false, productInfo.getTitle());
                    inflateTags = productInfo.getImages();
                    // The first product image becomes the cover; with a null or empty list,
                    // loadCover(null) clears and hides the cover.
                    if (inflateTags == null || inflateTags.size() <= 0) {
                        loadCover(null);
                        return;
                    } else {
                        loadCover(inflateTags.get(0).getRightUrl());
                        return;
                    }
                }
                return;
            }
            // Price and discount are hidden for every non-product row, because a recycled view may
            // last have shown a product.
            this.mTvPrice.setVisibility(View.GONE);
            this.mTvDisCount.setVisibility(View.GONE);
            String coverUrl;
            // Articles, breaking news and themes use their first image as cover, events and topics
            // use their single image, and any other kind has none. For example, an article with
            // three images uses images.get(0).getRightUrl().
            if (topic != null && topic.getBaseInfo() != null) {
                if (topic.isArticle()) {
                    List<ImageHtmlTag> images = topic.getArticleInfo().getImages();
                    if (images != null && images.size() > 0) {
                        coverUrl = images.get(0).getRightUrl();
                    } else {
                        coverUrl = null;
                    }
                } else if (topic.isEvent()) {
                    ImageHtmlTag image = topic.getEventInfo().getImage();
                    if (image != null) {
                        coverUrl = image.getRightUrl();
                    } else {
                        coverUrl = null;
                    }
                } else if (topic.isTopic()) {
                    ImageHtmlTag image = topic.getTopicInfo().getImage();
                    if (image != null) {
                        coverUrl = image.getRightUrl();
                    } else {
                        coverUrl = null;
                    }
                } else if (topic.isBreaking()) {
                    List<ImageHtmlTag> images = topic.getBreakingInfo().getImages();
                    if (images != null && images.size() > 0) {
                        coverUrl = images.get(0).getRightUrl();
                    } else {
                        coverUrl = null;
                    }
                } else if (topic.isTheme()) {
                    List<ImageHtmlTag> images = topic.getThemeInfo().getImages();
                    if (images != null && images.size() > 0) {
                        coverUrl = images.get(0).getRightUrl();
                    } else {
                        coverUrl = null;
                    }
                } else {
                    coverUrl = null;
                }
            } else {
                coverUrl = null;
            }
            loadCover(coverUrl);
            NewsInfo newsInfo;
            // Only articles pass their read state to setTitle; every other kind is shown with
            // false, and an unrecognised kind gets a null title.
            if (topic.isArticle()) {
                newsInfo = topic.getArticleInfo();
                if (newsInfo != null) {
                    setTitle(newsInfo.isHasRead(), newsInfo.getTitle());
                }
            } else {
                String title = null;
                if (topic.isTopic()) {
                    if (topic.getTopicInfo() != null) {
                        title = topic.getTopicInfo().getName();
                    }

                    setTitle(false, title);
                } else if (topic.isEvent()) {
                    if (topic.getEventInfo() != null) {
                        title = topic.getEventInfo().getContent();
                    }
                    setTitle(false, title);
                } else if (topic.isBreaking()) {
                    NewsArticle newsArticle = topic.getBreakingInfo();
                    if (newsArticle != null) {
                        title = newsArticle.getTitle();
                    }
                    setTitle(false, title);
                } else if (topic.isTheme()) {
                    if (topic.getThemeInfo() != null) {
                        title = topic.getThemeInfo().getTitle();
                    }
                    setTitle(false, title);
                } else {
                    setTitle(false, null);
                }
            }
            // Each of the independent ifs below overwrites publishTime only for its own kind. A
            // kind that matches none of them, or whose info object is null, ends with 0.
            if (this.needShowPublishTime && topic != null) {
                if (topic.isArticle()) {
                    newsInfo = topic.getArticleInfo();
                    if (newsInfo == null) {
                        publishTime = 0;
                    } else {
                        publishTime = newsInfo.getPublishTime();
                    }
                } else {
                    publishTime = 0;
                }
                if (topic.isEvent()) {
                    if (topic.getEventInfo() == null) {
                        publishTime = 0;
                    } else {
                        publishTime = topic.getEventInfo().getPublishTime();
                    }
                }
                if (topic.isTopic()) {
                    if (topic.getTopicInfo() == null) {
                        publishTime = 0;
                    } else {
                        publishTime = topic.getTopicInfo().getPublishTime();
                    }
                }
                if (topic.isBreaking()) {
                    NewsArticle newsArticle2 = topic.getBreakingInfo();
                    if (newsArticle2 == null) {
                        publishTime = 0;
                    } else {
                        publishTime = newsArticle2.getPublishTime();
                    }
                }
                if (topic.isTheme()) {
                    if (topic.getThemeInfo() == null) {
                        publishTime = 0;
                    } else {
                        publishTime = topic.getThemeInfo().getPublishTime();
                    }
                }
                // values below this are in seconds, convert to milliseconds
                if (publishTime < 100000000000L) {
                    // For example, 1,500,000,000 becomes 1,500,000,000,000, while a value already
                    // at or above the threshold is left unchanged, and 0 stays 0.
                    publishTime *= 1000;
                }
                this.mTvDate.setText(NewsUtils.formatRelativeTime(publishTime));
                this.mTvDate.setVisibility(View.VISIBLE);
                this.mTvDot.setVisibility(View.VISIBLE);
            } else if (this.mTvDate.getVisibility() != View.GONE) {
                this.mTvDate.setVisibility(View.GONE);
                this.mTvDot.setVisibility(View.GONE);
            }
            if (topic == null) {
                this.mTvMedia.setVisibility(View.GONE);
            } else {
                // A missing or empty media name still leaves the field visible, with empty text;
                // the tag step further down may hide it again.
                mediaInfo = topic.getMediaInfo();
                if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getName())) {
                    this.mTvMedia.setText("");
                } else {
                    this.mTvMedia.setText(mediaInfo.getName());
                }
                this.mTvMedia.setVisibility(View.VISIBLE);
            }
            // Only articles supply gallery data, and only articles and breaking news supply video
            // data; every other kind keeps these defaults, which hide both badges.
            boolean isVideo = false;
            boolean isGallery = false;
            mGallPicCout = 0;
            videoTime = 0;
            mediaBadges:
            {
                if (topic == null) {
                    this.mIvVideoPlay.setVisibility(View.GONE);
                    this.mTvVideoDuration.setVisibility(View.GONE);
                    setGalleryPictureCount(-1);
                } else {
                    if (topic.isArticle()) {
                        newsInfo = topic.getArticleInfo();
                        if (newsInfo == null) {
                            // Leaving the labelled block when the info object is null skips every
                            // badge visibility update for this row.
                            break mediaBadges;
                        }
                        isVideo = newsInfo.isVideo();
                        isGallery = newsInfo.isGallery();
                        mGallPicCout = newsInfo.getImageCount();
                        videoTime = newsInfo.getVideoTime();
                    } else if (topic.isBreaking()) {
                        NewsArticle newsArticle3 = topic.getBreakingInfo();
                        if (newsArticle3 == null) {
                            break mediaBadges;
                        }
                        isVideo = newsArticle3.isVideo();
                        videoTime = newsArticle3.getVideoTime();
                    }
                    this.mIvVideoPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                    if (isVideo) {
                        this.mTvVideoDuration.setText(TimeFormatUtils.formatDuration(videoTime));
                        this.mTvVideoDuration.setVisibility(View.VISIBLE);
                    } else {
                        this.mTvVideoDuration.setVisibility(View.GONE);
                    }
                    if (isGallery) {
                        // A gallery whose count is 0 or less still hides the badge, because
                        // setGalleryPictureCount treats it like -1.
                        setGalleryPictureCount(mGallPicCout);
                    } else {
                        setGalleryPictureCount(-1);
                    }
                }
            }
            if (topic != null) {
                boolean show = false;
                // Events, topics, breaking items whose getIsBn is true, and themes each get a
                // label with their own text and background. Showing it hides the date, dot and
                // media name, so the label takes their place. Breaking news without that flag
                // falls through and hides the tag.
                if (topic.isEvent()) {
                    show = true;
                    this.mTvTag.setText(R.string.news_event_type_info);
                    this.mTvTag.setBackgroundResIdSkin(R.drawable.content_label_event_bg);
                } else if (topic.isTopic()) {
                    show = true;
                    this.mTvTag.setText(R.string.news_topic_type_info);
                    this.mTvTag.setBackgroundResIdSkin(R.drawable.content_label_topic_bg);
                } else if (topic.isBreaking() && topic.getBreakingInfo() != null && topic.getBreakingInfo().getIsBn()) {
                    show = true;
                    this.mTvTag.setText(R.string.news_breaking_type_info);
                    this.mTvTag.setBackgroundResIdSkin(R.drawable.content_label_breaking_bg);
                } else if (topic.isTheme()) {
                    show = true;
                    this.mTvTag.setText(R.string.news_theme_type_info);
                    this.mTvTag.setBackgroundResIdSkin(R.drawable.content_label_theme_bg);
                }
                if (show) {
                    this.mTvTag.setVisibility(View.VISIBLE);
                    this.mTvDate.setVisibility(View.GONE);
                    this.mTvDot.setVisibility(View.GONE);
                    this.mTvMedia.setVisibility(View.GONE);
                    return;
                }
                this.mTvTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The stack trace is printed and the rest of the binding is abandoned, leaving the row
            // partly updated.
            e.printStackTrace();
        }
    }

    private void loadCover(String coverUrl) {
        // Only null counts as no cover here; any other string, even an empty one, is passed to the
        // view and keeps the cover visible.
        if (coverUrl == null) {
            this.mCoverView.setImageUrl("");
            this.mCoverView.setVisibility(View.GONE);
            return;
        }
        this.mCoverView.setImageUrl(coverUrl);
        this.mCoverView.setVisibility(View.VISIBLE);
    }

    private void setGalleryPictureCount(int photoCount) {
        // A count of zero or less hides both the gallery icon and its text.
        if (photoCount <= 0) {
            this.mIvGallery.setVisibility(View.GONE);
            this.mTvGallery.setVisibility(View.GONE);
            return;
        }
        // Single-digit counts get a trailing space, so 7 becomes "7 " while 12 stays "12".
        String str = photoCount < 10 ? photoCount + " " : photoCount + "";
        this.mTvGallery.setText(str);
        this.mTvGallery.setVisibility(View.VISIBLE);
        this.mIvGallery.setVisibility(View.VISIBLE);
    }
}
