/*
 * Persisted read-history record that stores a content entry's kind, id, layout fields, last read
 * time and serialized content string, and converts to and from ContentInfo. updateInfo parses the
 * stored string and picks a per-kind helper. The helper fills in only fields that are missing or,
 * for image lists, that differ in count, then re-serializes into contentStr. updateInfo returns
 * true only when contentStr was rewritten, which tells UpdateReadRunnable to write the row back.
 * The DAO queries these records by content id, type and read time.
 */
package com.ixriza.news.settings.history.data;

import android.text.TextUtils;

import com.ixriza.business.framework.base.common.annotation.DataModel;
import com.ixriza.news.news.board.data.BoardFeature;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.EventInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

@DataModel
public class HistoryReadInfo {

    /**
     * Boxed so it can be null for a record not yet stored, as when built from a ContentInfo.
     */
    private Long id;

    /**
     * Content kind; together with contentSelfId it selects the record in the RecordReadRunnable
     * and UpdateReadRunnable queries.
     */
    private String type;

    /**
     * Starts at -1 until set; matched against HistoryUpdateInfo.contentId when updating.
     */
    private long contentSelfId = -1;

    private String style;

    //布局小类型
    private String viewType;

    //最后阅读时间
    private long readTime;

    /**
     * Serialized content payload; parsed by ContentInfo.parseContentStr and rewritten by the
     * update helpers below.
     */
    private String contentStr;


    public HistoryReadInfo() {
    }

    /**
     * Copies the five content fields; readTime stays 0 and id stays null until RecordReadRunnable
     * stamps the time and inserts the record.
     */
    public HistoryReadInfo(ContentInfo contentInfo) {
        setType(contentInfo.getType());
        setContentSelfId(contentInfo.getContentSelfId());
        setContentStr(contentInfo.getContentStr());
        setStyle(contentInfo.getStyle());
        setViewType(contentInfo.getViewType());
    }

    /**
     * Full-field constructor; the contentJson argument becomes contentStr.
     */
    public HistoryReadInfo(Long id, String type, String contentJson, long contentSelfId, String style, String viewType, long readTime) {
        this.id = id;
        this.type = type;
        this.contentStr = contentJson;
        this.contentSelfId = contentSelfId;
        this.style = style;
        this.viewType = viewType;
        this.readTime = readTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getContentSelfId() {
        return this.contentSelfId;
    }

    public void setContentSelfId(long contentSelfId) {
        this.contentSelfId = contentSelfId;
    }

    public String getStyle() {
        return this.style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getViewType() {
        return this.viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }


    /**
     * 将阅读历史转换为内容信息
     */
    public ContentInfo transformToContentInfo() {
        // Builds a fresh ContentInfo whose raw string is left unparsed; callers call
        // parseContentStr before reading any per-kind info.
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentSelfId(getContentSelfId());
        contentInfo.setType(getType());
        contentInfo.setContentStr(getContentStr());
        contentInfo.setStyle(getStyle());
        contentInfo.setViewType(getViewType());
        return contentInfo;
    }


    /**
     * 更新历史内容信息
     */
    public boolean updateInfo(HistoryUpdateInfo info) {
        if (info == null) return false;
        // Works on a fresh copy, so this record changes only if a helper writes contentStr back.
        ContentInfo contentInfo = transformToContentInfo();
        contentInfo.parseContentStr();
        // Kinds are tested in this order and the first match wins; a record of none of these kinds
        // returns false and is left unchanged.
        if (contentInfo.isTheme()) {
            return updateTheme(contentInfo, info);
        } else if (contentInfo.isTopic()) {
            return updateTopic(contentInfo, info);
        } else if (contentInfo.isBreaking()) {
            return updateBreaking(contentInfo, info);
        } else if (contentInfo.isArticle()) {
            return updateArticle(contentInfo, info);
        } else if (contentInfo.isEC()) {
            return updateECInfo(contentInfo, info);
        } else if (contentInfo.isEvent()) {
            return updateEvent(contentInfo, info);
        }
        return false;
    }

    /**
     * Fills in a product entry. The title is set only if the stored one is empty and the new one
     * is not. The image list is set if the update has images and the stored list is null or of
     * another size. Media is set if the stored media is missing or nameless and the new one has a
     * name.
     */
    private boolean updateECInfo(ContentInfo contentInfo, HistoryUpdateInfo info) {
        if (info == null) return false;
        String title = info.title;
        MediaInfo mediaInfo = info.media;
        List<ImageHtmlTag> images = info.images;
        int imageCount = images == null ? 0 : images.size();
        ProductInfo themeInfo = contentInfo.getECInfo();
        if (themeInfo == null) return false;
        boolean updateTitle = false;
        boolean updateMedia = false;
        boolean updateImage = false;
        if (TextUtils.isEmpty(themeInfo.getTitle())) {
            if (!TextUtils.isEmpty(title)) {
                updateTitle = true;
            }
        }
        // Example: stored 1 image, update 3 → replaced; stored 3, update 3 → kept; an update with
        // no images never clears stored ones.
        if (themeInfo.getImages() == null && imageCount != 0 || themeInfo.getImages() != null && imageCount != 0 && themeInfo.getImages().size() != imageCount) {
            updateImage = true;
        }
        if (themeInfo.getMedia() == null || TextUtils.isEmpty(themeInfo.getMedia().getName())) {
            if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getName())) {
                updateMedia = true;
            }
        }
        if (updateImage || updateTitle || updateMedia) {
            if (updateTitle) {
                themeInfo.setTitle(title);
            }
            if (updateImage) {
                themeInfo.setImages(images);
            }
            if (updateMedia) {
                themeInfo.setMedia(mediaInfo);
            }
            // Re-serializes the changed payload and copies it into this record so that the DAO
            // update persists it.
            contentInfo.updateContentStr();
            setContentStr(contentInfo.getContentStr());
            return true;
        }
        return false;
    }

    /**
     * Applies the same fill-only-missing rules as the product helper, here to the feature payload.
     */
    private boolean updateTheme(ContentInfo contentInfo, HistoryUpdateInfo info) {
        if (info == null) return false;
        String title = info.title;
        MediaInfo mediaInfo = info.media;
        List<ImageHtmlTag> images = info.images;
        int imageCount = images == null ? 0 : images.size();
        BoardFeature themeInfo = contentInfo.getThemeInfo();
        if (themeInfo == null) return false;
        boolean updateTitle = false;
        boolean updateMedia = false;
        boolean updateImage = false;
        if (TextUtils.isEmpty(themeInfo.getTitle())) {
            if (!TextUtils.isEmpty(title)) {
                updateTitle = true;
            }
        }
        if (themeInfo.getImages() == null && imageCount != 0 || themeInfo.getImages() != null && imageCount != 0 && themeInfo.getImages().size() != imageCount) {
            updateImage = true;
        }
        if (themeInfo.getMedia() == null || TextUtils.isEmpty(themeInfo.getMedia().getName())) {
            if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getName())) {
                updateMedia = true;
            }
        }
        if (updateImage || updateTitle || updateMedia) {
            if (updateTitle) {
                themeInfo.setTitle(title);
            }
            if (updateImage) {
                themeInfo.setImages(images);
            }
            if (updateMedia) {
                themeInfo.setMedia(mediaInfo);
            }
            contentInfo.updateContentStr();
            setContentStr(contentInfo.getContentStr());
            return true;
        }
        return false;
    }

    /**
     * Topics carry one image, set only when none is stored; the name is set only when the stored
     * one is empty.
     */
    private boolean updateTopic(ContentInfo contentInfo, HistoryUpdateInfo info) {
        if (info == null) return false;
        String title = info.title;
        ImageHtmlTag image = info.image;
        BoardTopic topicInfo = contentInfo.getTopicInfo();
        if (topicInfo == null) return false;
        boolean updateTitle = false;
        boolean updateImage = false;
        if (TextUtils.isEmpty(topicInfo.getName())) {
            if (!TextUtils.isEmpty(title)) {
                updateTitle = true;
            }
        }
        if (topicInfo.getImage() == null && image != null) {
            updateImage = true;
        }
        if (updateImage || updateTitle) {
            if (updateTitle) {
                topicInfo.setName(title);
            }
            if (updateImage) {
                topicInfo.setImage(image);
            }
            contentInfo.updateContentStr();
            setContentStr(contentInfo.getContentStr());
            return true;
        }
        return false;
    }

    /**
     * Adds a publish-time rule to the title, image and media rules: the new time is taken only
     * when the stored one is 0 or negative and the new one is positive.
     */
    private boolean updateBreaking(ContentInfo contentInfo, HistoryUpdateInfo info) {
        if (info == null) return false;
        String title = info.title;
        MediaInfo mediaInfo = info.media;
        List<ImageHtmlTag> images = info.images;
        int imageCount = images == null ? 0 : images.size();
        long time = info.publishTime;
        NewsArticle breakingInfo = contentInfo.getBreakingInfo();
        if (breakingInfo == null) return false;
        boolean updateTitle = false;
        boolean updateImage = false;
        boolean updateTime = false;
        boolean updateMedia = false;
        if (TextUtils.isEmpty(breakingInfo.getTitle())) {
            if (!TextUtils.isEmpty(title)) {
                updateTitle = true;
            }
        }
        if (breakingInfo.getImages() == null && imageCount != 0 || breakingInfo.getImages() != null && imageCount != 0 && breakingInfo.getImages().size() != imageCount) {
            updateImage = true;
        }
        // Example: stored 0 and update 1500 → 1500; stored 1200 → kept even if the update differs.
        if (breakingInfo.getPublishTime() <= 0 && time > 0) {
            updateTime = true;
        }
        if (breakingInfo.getMedia() == null || TextUtils.isEmpty(breakingInfo.getMedia().getName())) {
            if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getName())) {
                updateMedia = true;
            }
        }
        if (updateImage || updateTitle || updateMedia || updateTime) {
            if (updateTitle) {
                breakingInfo.setTitle(title);
            }
            if (updateImage) {
                breakingInfo.setImages(images);
            }
            if (updateTime) {
                breakingInfo.setPublishTime(time);
            }
            if (updateMedia) {
                breakingInfo.setMedia(mediaInfo);
            }
            contentInfo.updateContentStr();
            setContentStr(contentInfo.getContentStr());
            return true;
        }
        return false;
    }

    /**
     * Follows the same rules as the breaking helper, and also sets the article's image count when
     * its images are replaced.
     */
    private boolean updateArticle(ContentInfo contentInfo, HistoryUpdateInfo info) {
        if (info == null) return false;
        String title = info.title;
        MediaInfo mediaInfo = info.media;
        List<ImageHtmlTag> images = info.images;
        int imageCount = images == null ? 0 : images.size();
        long time = info.publishTime;
        NewsInfo articleInfo = contentInfo.getArticleInfo();
        if (articleInfo == null) return false;
        boolean updateTitle = false;
        boolean updateImage = false;
        boolean updateTime = false;
        boolean updateMedia = false;
        if (TextUtils.isEmpty(articleInfo.getTitle())) {
            if (!TextUtils.isEmpty(title)) {
                updateTitle = true;
            }
        }
        if (articleInfo.getImages() == null && imageCount != 0 || articleInfo.getImages() != null && imageCount != 0 && articleInfo.getImages().size() != imageCount) {
            updateImage = true;
        }
        if (articleInfo.getPublishTime() <= 0 && time > 0) {
            updateTime = true;
        }
        if (articleInfo.getMedia() == null || TextUtils.isEmpty(articleInfo.getMedia().getName())) {
            if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getName())) {
                updateMedia = true;
            }
        }
        if (updateImage || updateTitle || updateTime || updateMedia) {
            if (updateTitle) {
                articleInfo.setTitle(title);
            }
            if (updateImage) {
                articleInfo.setImages(images);
                // Keeps the count field in step with the list just set; imageCount is the update
                // list's size.
                articleInfo.setImageCount(imageCount);
            }
            if (updateTime) {
                articleInfo.setPublishTime(time);
            }
            if (updateMedia) {
                articleInfo.setMedia(mediaInfo);
            }
            contentInfo.updateContentStr();
            setContentStr(contentInfo.getContentStr());
            return true;
        }
        return false;
    }

    /**
     * Events store their title text in the content field; as with topics, the single image is
     * filled only when missing.
     */
    private boolean updateEvent(ContentInfo contentInfo, HistoryUpdateInfo info) {
        if (info == null) return false;
        String title = info.title;
        ImageHtmlTag image = info.image;
        EventInfo eventInfo = contentInfo.getEventInfo();
        if (eventInfo == null) return false;
        boolean updateTitle = false;
        boolean updateImage = false;
        if (TextUtils.isEmpty(eventInfo.getContent())) {
            if (!TextUtils.isEmpty(title)) {
                updateTitle = true;
            }
        }
        if (eventInfo.getImage() == null && image != null) {
            updateImage = true;
        }
        if (updateImage || updateTitle) {
            if (updateTitle) {
                eventInfo.setContent(title);
            }
            if (updateImage) {
                eventInfo.setImage(image);
            }
            contentInfo.updateContentStr();
            setContentStr(contentInfo.getContentStr());
            return true;
        }
        return false;
    }

}
