/*
 * Wraps one feed item whose type string picks which of several payload objects is live, and keeps
 * that payload in two forms: the object itself and a JSON copy in contentStr that goes into
 * database rows. The create factory sets the type first, and each payload setter then copies the
 * payload id into contentSelfId and re-serializes through getBaseInfo, so the type must already be
 * set. Rows built from scalar columns carry only contentStr, and parseContentStr turns it back
 * into the payload field that matches the type. Counter and flag changes reach the payload through
 * getBaseInfo, and updateDB writes the fresh JSON into every stored row with the same
 * contentSelfId and type, then queues a favorites refresh.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixriza.business.framework.base.core.annotation.DataModel;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.content.favorite.FavoriteDataLoader;
import com.ixriza.news.news.content.favorite.FavoriteInfo;
import com.ixriza.news.news.content.favorite.FavoriteUpdateRunnable;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.search.result.ShowMoreMediaList;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@DataModel
public class ContentInfo implements Parcelable {

    /**
     * Values of type. Each isX check compares against one of these, and getBaseInfo and
     * parseContentStr dispatch on them. The refresh placeholder value has a check but no branch in
     * either dispatch.
     */
    public final static String TYPE_ARTICLE = "article";
    public final static String TYPE_SURVEY = "survey";
    public final static String TYPE_POST = "post";
    public final static String TYPE_BREAKING = "bn";
    public final static String TYPE_EVENT = "event";
    public final static String TYPE_TOPIC = "topic";
    public final static String TYPE_MEDIA = "media";
    public final static String TYPE_MEDIAS = "medias";
    public final static String TYPE_MEDIA_SEARCH_GROUP = "group";
    public final static String TYPE_AD = "ad";
    public final static String TYPE_THEME = "theme";
    public final static String TYPE_HOTSPOT = "hotspot";
    public final static String TYPE_EC = "goods";
    public final static String TYPE_REFRESH_PLACEHOLDER = "refresh_placeholder";

    /**
     * Values of viewType. Only the switch and web values have helper checks below.
     */
    public final static String VIEW_TYPE_INSTANT = "instantView";
    public final static String VIEW_TYPE_WEB = "webView";
    public final static String VIEW_TYPE_SWITCH = "switchView";
    public final static String VIEW_TYPE_BROWSER = "browserView";

    /**
     * Values of style tested by the isXStyle helpers. A null style counts as the card style in
     * isCardStyle.
     */
    public static final String STYLE_COMMON_THUMB_PIC = "commonThumbPic";
    public static final String STYLE_LIST_LARGE_PIC = "listLargePic";
    public static final String STYLE_LIST_MULTI_THUMB_PIC = "listMultiThumbPic";
    public static final String STYLE_CARD_LARGE_PIC = "cardLargePic";
    public static final String STYLE_LIST_THUMB_PIC = "listThumbPic";
    public static final String STYLE_LIST_TEXT = "listText";

    /**
     * Sets only the id and the type. A payload setter called afterwards overwrites contentSelfId
     * with the payload's own id, and it needs the type set here to serialize the right object.
     */
    public static ContentInfo create(long contentSelfId, String type) {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentSelfId(contentSelfId);
        contentInfo.setType(type);
        return contentInfo;
    }

    /**
     * Boxed so it can be null. writeToParcel uses writeValue, so a null id survives parcelling.
     */
    private Long id;
    private long order;
    private String type;
    /**
     * JSON of the current payload. updateContentStr rebuilds it and parseContentStr reads it back.
     * The scalar constructor receives the payload only in this form.
     */
    private String contentStr;
    private String contentSet;
    private String style;
    private int isSticky = 0;
    /**
     * Stays -1 until set. generateReportParams reports it unless CategoryManager flags the board
     * as special.
     */
    private long boardId = -1;
    /**
     * Id of the payload, -1 until create or a payload setter sets it. updateDB matches stored rows
     * on this value together with type.
     */
    private long contentSelfId = -1;
    private String groupId;
    private boolean hasRead = false;
    private String viewType;
    /**
     * Marked transient, so Gson and Java serialization skip it. writeToParcel also leaves it out.
     * It stays -1 until setDisplayStartTime is called.
     */
    private transient long displayStartTime = -1;
    /**
     * Not parcelled, so a copy rebuilt through CREATOR starts with false.
     */
    private boolean isTitleExpanded;

    public boolean isTitleExpanded() {
        return isTitleExpanded;
    }

    public void setTitleExpanded(boolean titleExpanded) {
        isTitleExpanded = titleExpanded;
    }

    /**
     * getBaseInfo reads only the field that matches type. The others may stay null, and their
     * getters fill them lazily with empty objects.
     */
    private NewsInfo articleInfo;
    private BoardArticle surveyInfo;
    private BoardPost postInfo;
    private NewsArticle breakingInfo;
    private EventInfo eventInfo;
    private BoardTopic topicInfo;
    private AdItem adInfo;
    private BoardFeature themeInfo;
    /**
     * ecInfo through mediaInfo are package-visible. Only mediaInfo is left out of both contentStr
     * and the parcel, and only the media type reads it.
     */
    ProductInfo ecInfo;
    MediaListInfo mediasInfo;
    ShowMoreMediaList mediaSearchGroup;
    HotSpotInfo hotSpotContentsInfoInfo;
    MediaInfo mediaInfo;

    /**
     * Maps type to its payload as a ContentBase. The getters create empty payloads on demand, so a
     * matched type never yields null here. Ad, media, group, refresh-placeholder, unknown and null
     * types yield null. Example: type "post" with no post set returns a fresh, empty BoardPost.
     */
    public ContentBase getBaseInfo() {
        if (isArticle()) {
            return getArticleInfo();
        } else if (isSurvey()) {
            return getSurveyInfo();
        } else if (isPost()) {
            return getPostInfo();
        } else if (isBreaking()) {
            return getBreakingInfo();
        } else if (isEvent()) {
            return getEventInfo();
        } else if (isTopic()) {
            return getTopicInfo();
        } else if (isAd()) {
            // ads have no base info
        } else if (isTheme()) {
            return getThemeInfo();
        } else if (isMedias()) {
            return getMediasInfo();
        } else if (isHotSpot()) {
            return getHotSpotContentsInfoInfo();
        } else if (isEC()) {
            return getECInfo();
        }
        return null;
    }

    /**
     * Ads are serialized from adInfo. Every other type serializes whatever getBaseInfo returns for
     * the current type, so the type must be set before this runs. A Gson failure is printed and
     * leaves the old contentStr in place.
     */
    public void updateContentStr() {
        try {
            Gson gson = new Gson();
            if(isAd()){
                contentStr = gson.toJson(getAdInfo());
            }else{
                contentStr = gson.toJson(getBaseInfo());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Changes only the in-memory payload. Unlike updateLikeCount, it neither refreshes contentStr
     * nor writes the database.
     */
    public void setLikeCount(int likeCount) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            contentBase.setLikeCount(likeCount);
        }
    }

    /**
     * Returns -1 when getBaseInfo yields null, for example for ads.
     */
    public int getCommentCount() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.getCommentCount();
        }
        return -1;
    }

    /**
     * Persists through updateDB, which re-serializes the payload first, so the new count lands in
     * contentStr of every matching row.
     */
    public void updateCommentCount(int count) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            contentBase.setCommentCount(count);
            updateDB();
        }
    }

    /**
     * Reads, changes and writes back the payload count, then persists it. Example: 4 comments
     * become 5, and every row with the same contentSelfId and type gets the new JSON.
     */
    public void increaseCommentCount() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            contentBase.setCommentCount(contentBase.getCommentCount() + 1);
            updateDB();
        }
    }

    /**
     * Acts only when the payload is a BoardPost, which is the case for type post. For any other
     * type nothing changes and nothing is saved.
     */
    public void updateLikeCount(int count) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase instanceof BoardPost) {
            ((BoardPost) contentBase).setLikeCount(count);
            updateContentStr();
            updateDB();
        }
    }

    /**
     * Follows the same post-only rule as updateLikeCount, here for the share count.
     */
    public void updateShareCount(int count) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase instanceof BoardPost) {
            ((BoardPost) contentBase).setShareCount(count);
            updateContentStr();
            updateDB();
        }
    }

    /**
     * Returns 0, not -1, when there is no base payload, unlike getCommentCount.
     */
    public int getLikeCount() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.getLikeCount();
        }
        return 0;
    }

    /**
     * Only posts carry a share count. Every other type reports 0.
     */
    public int getShareCount() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase instanceof BoardPost) {
            return ((BoardPost) contentBase).getShareCount();
        }
        return 0;
    }


    /**
     * Refreshes contentStr, then loads every stored row with this contentSelfId and type, which
     * may be more than one. It copies only the JSON into each row and updates them all in one
     * transaction, leaving their other columns untouched. Any exception is printed and swallowed,
     * and the favorites step below still runs.
     */
    public void updateDB() {
        try {
            updateContentStr();
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            List contentInfoList = contentInfoDao.queryBuilder()
                    .where(ContentInfoDao.Properties.ContentSelfId.eq(getContentSelfId()),
                    ContentInfoDao.Properties.Type.eq(getType())).build().list();
            if (contentInfoList != null) {
                for (ContentInfo contentInfo : (List<ContentInfo>) contentInfoList) {
                    contentInfo.setContentStr(getContentStr());
                }
                contentInfoDao.updateInTx(contentInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新收藏数据
        FavoriteInfo favoriteInfo = FavoriteDataLoader.toFavoriteInfo(this);
        // Runs through the limited thread pool, so the favorite record may be updated after
        // updateDB has returned.
        ThreadPools.executeLimited(new FavoriteUpdateRunnable(favoriteInfo));
    }

    public long getContentSelfId() {
        return contentSelfId;
    }

    public void setContentSelfId(long contentSelfId) {
        this.contentSelfId = contentSelfId;
    }

    public boolean isArticle() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_ARTICLE);
    }

    public boolean isSurvey() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_SURVEY);
    }

    public boolean isPost() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_POST);
    }

    public boolean isBreaking() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_BREAKING);
    }

    public boolean isEvent() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_EVENT);
    }

    public boolean isTopic() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_TOPIC);
    }

    public boolean isMedia() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_MEDIA);
    }

    public boolean isAd() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_AD);
    }

    public boolean isTheme() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_THEME);
    }

    public boolean isMedias() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_MEDIAS);
    }

    public boolean isMediaSearchGroup() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_MEDIA_SEARCH_GROUP);
    }

    public boolean isHotSpot() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_HOTSPOT);
    }

    public boolean isEC() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_EC);
    }

    public boolean isRefreshPlaceHolder() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_REFRESH_PLACEHOLDER);
    }

    /**
     * Each lazy getter returns the stored payload, or creates an empty one and keeps it, so
     * callers never get null. The new empty object reaches contentStr only when updateContentStr
     * next runs.
     */
    public NewsInfo getArticleInfo() {
        if (articleInfo == null) {
            articleInfo = new NewsInfo();
        }
        return articleInfo;
    }

    /**
     * Each payload setter takes the payload id as contentSelfId and re-serializes. A null argument
     * clears the field but leaves contentSelfId and contentStr as they were.
     */
    public void setArticleInfo(NewsInfo info) {
        this.articleInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public BoardArticle getSurveyInfo() {
        if (surveyInfo == null) {
            surveyInfo = new BoardArticle();
        }
        return surveyInfo;
    }

    public void setSurveyInfo(BoardArticle info) {
        this.surveyInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public BoardPost getPostInfo() {
        if (postInfo == null) {
            postInfo = new BoardPost();
        }
        return postInfo;
    }

    public void setPostInfo(BoardPost info) {
        this.postInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public NewsArticle getBreakingInfo() {
        if (breakingInfo == null) {
            breakingInfo = new NewsArticle();
        }
        return breakingInfo;
    }

    public void setBreakingInfo(NewsArticle info) {
        this.breakingInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public EventInfo getEventInfo() {
        if (eventInfo == null) {
            eventInfo = new EventInfo();
        }
        return eventInfo;
    }

    public void setEventInfo(EventInfo info) {
        this.eventInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public BoardTopic getTopicInfo() {
        if (topicInfo == null) {
            topicInfo = new BoardTopic();
        }
        return topicInfo;
    }

    public void setTopicInfo(BoardTopic info) {
        this.topicInfo = info;
        if (info != null) {
            // checkRead runs before serialization, so whatever it changes on the topic is included
            // in contentStr.
            info.checkRead();
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public void setEcInfo(ProductInfo info) {
        this.ecInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public ProductInfo getECInfo() {
        if (ecInfo == null) {
            ecInfo = new ProductInfo();
        }
        return ecInfo;
    }

    public BoardFeature getThemeInfo() {
        if (themeInfo == null) {
            themeInfo = new BoardFeature();
        }
        return themeInfo;
    }

    public MediaListInfo getMediasInfo() {
        if (mediasInfo == null) {
            mediasInfo = new MediaListInfo();
        }
        return mediasInfo;
    }

    public void setMediasInfo(MediaListInfo info) {
        this.mediasInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    public void setMediaSearchGroup(ShowMoreMediaList mediaSearchGroup) {
        this.mediaSearchGroup = mediaSearchGroup;
        if (mediaSearchGroup != null) {
            setContentSelfId(mediaSearchGroup.getId());
            updateContentStr();
        }
    }

    /**
     * Unlike the other payload getters, this one creates nothing. It returns null until the group
     * is set or parsed.
     */
    public ShowMoreMediaList getMediaSearchGroup() {
        return mediaSearchGroup;
    }

    public HotSpotInfo getHotSpotContentsInfoInfo() {
        if (hotSpotContentsInfoInfo == null) {
            hotSpotContentsInfoInfo = new HotSpotInfo();
        }
        return hotSpotContentsInfoInfo;
    }

    public void setHotSpotContentsInfoInfo(HotSpotInfo hotSpotContentsInfoInfo) {
        this.hotSpotContentsInfoInfo = hotSpotContentsInfoInfo;
        if (this.hotSpotContentsInfoInfo != null) {
            setContentSelfId(this.hotSpotContentsInfoInfo.getId());
            updateContentStr();
        }
    }

    public void setThemeInfo(BoardFeature info) {
        this.themeInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }

    /**
     * updateContentStr serializes ads from this field directly, because getBaseInfo returns null
     * for them.
     */
    public AdItem getAdInfo() {
        if (adInfo == null) {
            adInfo = new AdItem();
        }
        return adInfo;
    }

    public void setAdInfo(AdItem info) {
        this.adInfo = info;
        if (info != null) {
            setContentSelfId(info.getId());
            updateContentStr();
        }
    }


    /**
     * Reverses updateContentStr: it fills only the payload field that matches type from the JSON
     * and leaves the others alone. The media and refresh-placeholder types have no branch, so
     * nothing is parsed for them. A parse failure is printed, and the field keeps its previous
     * value.
     */
    public void parseContentStr() {
        try {
            Gson gson = new Gson();
            if (isArticle()) {
                articleInfo = gson.fromJson(contentStr, NewsInfo.class);
            } else if (isSurvey()) {
                surveyInfo = gson.fromJson(contentStr, BoardArticle.class);
            } else if (isPost()) {
                postInfo = gson.fromJson(contentStr, BoardPost.class);
            } else if (isBreaking()) {
                breakingInfo = gson.fromJson(contentStr, NewsArticle.class);
            } else if (isEvent()) {
                eventInfo = gson.fromJson(contentStr, EventInfo.class);
            } else if (isTopic()) {
                topicInfo = gson.fromJson(contentStr, BoardTopic.class);
            } else if (isAd()) {
                adInfo = gson.fromJson(contentStr, AdItem.class);
            } else if (isTheme()) {
                themeInfo = gson.fromJson(contentStr, BoardFeature.class);
            } else if (isMedias()) {
                mediasInfo = gson.fromJson(contentStr, MediaListInfo.class);
            } else if (isHotSpot()) {
                hotSpotContentsInfoInfo = gson.fromJson(contentStr, HotSpotInfo.class);
            } else if (isMediaSearchGroup()) {
                mediaSearchGroup = gson.fromJson(contentStr, ShowMoreMediaList .class);
            }else if(isEC()){
                ecInfo = gson.fromJson(contentStr, ProductInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getContentUrl() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.getContentUrl();
        }
        return null;
    }

    /**
     * Falls back to the string "-1" when there is no base payload or its child type is null or
     * empty. For example, an ad gives "-1".
     */
    public String getContentChildType() {
        ContentBase contentBase = getBaseInfo();
        String result = null;
        if (contentBase != null) {
            result = contentBase.getContentChildType();
        }

        if(!TextUtils.isEmpty(result)){
            return result;
        }
        return "-1";
    }

    /**
     * This time getter and getFeaturedTime both return -1 when getBaseInfo yields null.
     */
    public long getPublishTime() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.getPublishTime();
        }
        return -1;
    }

    public long getFeaturedTime() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.getFeaturedTime();
        }
        return -1;
    }

    public String getShareUrl() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.getShareUrl();
        }
        return null;
    }

    public void setShareUrl(String url) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            contentBase.setShareUrl(url);
        }
    }

    /**
     * Delegates to the payload. Returns null for ads and any other type without a base payload.
     */
    public ShareContent generateShareInfo() {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            return contentBase.generateShareInfo();
        }
        return null;
    }

    public boolean getIsLiked() {
        ContentBase contentBase = getBaseInfo();
        return contentBase != null && contentBase.getIsLiked();
    }

    /**
     * Persisted at once through updateDB, whereas setIsFavorite below changes only memory.
     */
    public void setIsLiked(boolean isLiked) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            contentBase.setIsLiked(isLiked);
            updateDB();
        }
    }

    public boolean getIsFavorite() {
        ContentBase contentBase = getBaseInfo();
        return contentBase != null && contentBase.getIsFavorite();
    }

    /**
     * Only the in-memory payload changes. A caller that wants the change stored must call
     * updateDB.
     */
    public void setIsFavorite(boolean isFavorite) {
        ContentBase contentBase = getBaseInfo();
        if (contentBase != null) {
            contentBase.setIsFavorite(isFavorite);
        }
    }

    /**
     * Stored for the media type only. For other types, getMediaInfo reads the payload's media and
     * ignores this field.
     */
    public void setMediaInfo(MediaInfo mediaInfo){
        this.mediaInfo = mediaInfo;
    }

    /**
     * Reads the media from the payload of article, breaking, theme, survey, post and EC items, and
     * from this object's own field for media items. Any other type gives null. The getters used
     * here create empty payloads, so the result may come from a blank payload.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = null;
        if (isArticle()) {
            mediaInfo = getArticleInfo().getMedia();
        } else if (isBreaking()) {
            mediaInfo = getBreakingInfo().getMedia();
        } else if (isTheme()) {
            mediaInfo = getThemeInfo().getMedia();
        } else if (isSurvey()) {
            mediaInfo = getSurveyInfo().getMedia();
        } else if (isMedia()) {
            mediaInfo = this.mediaInfo;
        } else if (isPost()) {
            mediaInfo = getPostInfo().getMedia();
        }else if (isEC()) {
            mediaInfo = getECInfo().getMedia();
        }
        return mediaInfo;
    }

    /**
     * Writes into the payload only. contentStr and stored rows keep the old media until
     * updateContentStr or updateDB runs. Types without a branch are ignored.
     */
    public void updateContentMediaInfo(MediaInfo mediaInfo) {
        if (isArticle()) {
            getArticleInfo().setMedia(mediaInfo);
        } else if (isBreaking()) {
            getBreakingInfo().setMedia(mediaInfo);
        } else if (isTheme()) {
            getThemeInfo().setMedia(mediaInfo);
        } else if (isSurvey()) {
            getSurveyInfo().setMedia(mediaInfo);
        } else if (isMedia()) {
            this.mediaInfo = mediaInfo;
        } else if (isPost()) {
            getPostInfo().setMedia(mediaInfo);
        }
    }

    /**
     * Builds tracking extras. Items with a base payload supply the id and child type from it, ads
     * supply the ad id, and media items supply the media id and use the type as tag. Each filled
     * branch puts the board id in updateTime, or -1 for a special board; boardId 12 on a normal
     * board gives 12. Other types without a base payload return an empty ContentExtras.
     */
    public ContentExtras generateReportParams(String source) {
        ContentExtras  extras = new ContentExtras();
        ContentBase contentBase = getBaseInfo();
        if(contentBase != null){
            extras.topicId = contentBase.getId();
            extras.label  = this.type;
            extras.tag = contentBase.getContentChildType();
            extras.source = source;
            extras.status = getContentSet();
            extras.summary = getStyle();
            extras.updateTime = CategoryManager.getInstance().isSpecialBoard(this.boardId) ? -1 : this.boardId;
            extras.extraStatus = getGroupId();
        }else{
            if (isAd()) {
                AdItem adItem = getAdInfo();
                extras.topicId = adItem != null ? adItem.getId() : 0;
                extras.label = type;
                extras.source = source;
                extras.status = getContentSet();
                extras.summary = getStyle();
                extras.updateTime = CategoryManager.getInstance().isSpecialBoard(this.boardId) ? -1 : this.boardId;
                extras.extraStatus = getGroupId();
            } else if (isMedia()) {
                MediaInfo mediaInfo = getMediaInfo();
                extras.topicId = mediaInfo != null ? mediaInfo.getMediaId() : 0;
                extras.label = type;
                extras.tag = type;
                extras.source = source;
                extras.status = getContentSet();
                extras.summary = getStyle();
                extras.updateTime = CategoryManager.getInstance().isSpecialBoard(this.boardId) ? -1 : this.boardId;
                extras.extraStatus = getGroupId();
            }
        }
        return extras;
    }

    /**
     * Sets channel only for a non-empty code, so a null or empty code leaves whatever the
     * one-argument version produced.
     */
    public ContentExtras generateReportParams(String source, String channelCode) {
        ContentExtras extras = generateReportParams(source);
        if (!TextUtils.isEmpty(channelCode)) {
            extras.channel = channelCode;
        }
        return extras;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public int getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(int isSticky) {
        this.isSticky = isSticky;
    }

    /**
     * Returns "-1" instead whenever TextCheckUtils.isEmpty reports the stored value empty.
     * getGroupId below follows the same rule.
     */
    public String getContentSet() {
        if (!TextCheckUtils.isEmpty(contentSet)) {
            return contentSet;
        }
        return "-1";
    }

    public void setContentSet(String contentSet) {
        this.contentSet = contentSet;
    }

    public long getDisplayStartTime() {
        return displayStartTime;
    }

    public void setDisplayStartTime(long displayStartTime) {
        this.displayStartTime = displayStartTime;
    }

    public String getGroupId() {
        if (!TextCheckUtils.isEmpty(groupId)) {
            return groupId;
        }
        return "-1";
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * A null style counts as the card style. The other style checks all return false for null.
     */
    public boolean isCardStyle() {
        return style == null ||  STYLE_CARD_LARGE_PIC.equals(style);
    }

    public boolean isListThumbStyle() {
        return STYLE_LIST_THUMB_PIC.equals(style);
    }

    public boolean isCommonThumbStyle(){
        return STYLE_COMMON_THUMB_PIC.equals(style);
    }

    public boolean isListTextStyle(){
        return STYLE_LIST_TEXT.equals(style);
    }

    public boolean isListLargeStyle(){
        return STYLE_LIST_LARGE_PIC.equals(style);
    }

    public boolean isListMultiThumbStyle(){
        return STYLE_LIST_MULTI_THUMB_PIC.equals(style);
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public boolean isSwitchViewType(){
        return VIEW_TYPE_SWITCH.equals(viewType);
    }

    public boolean isWebView(){
        return VIEW_TYPE_WEB.equals(viewType);
    }

    public ContentInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one method must be
     * mirrored in the other, or later fields are read from the wrong bytes. The medias, hot-spot,
     * group and media payloads, the display start time and the title-expanded flag are not carried
     * and come back with their initial values.
     */
    protected ContentInfo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        order = in.readLong();
        type = in.readString();
        contentStr = in.readString();
        contentSet = in.readString();
        style = in.readString();
        isSticky = in.readInt();
        articleInfo = in.readParcelable(NewsInfo.class.getClassLoader());
        surveyInfo = in.readParcelable(BoardArticle.class.getClassLoader());
        postInfo = in.readParcelable(BoardPost.class.getClassLoader());
        breakingInfo = in.readParcelable(NewsArticle.class.getClassLoader());
        eventInfo = in.readParcelable(EventInfo.class.getClassLoader());
        topicInfo = in.readParcelable(BoardTopic.class.getClassLoader());
        adInfo = in.readParcelable(AdItem.class.getClassLoader());
        themeInfo = in.readParcelable(BoardFeature.class.getClassLoader());
        ecInfo = in.readParcelable(ProductInfo.class.getClassLoader());
        boardId = in.readLong();
        contentSelfId = in.readLong();
        groupId = in.readString();
        hasRead = in.readByte() != 0;
        viewType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue pairs with readValue, so a null id survives.
        dest.writeValue(id);
        dest.writeLong(order);
        dest.writeString(type);
        dest.writeString(contentStr);
        dest.writeString(contentSet);
        dest.writeString(style);
        dest.writeInt(isSticky);
        dest.writeParcelable(articleInfo, flags);
        dest.writeParcelable(surveyInfo, flags);
        dest.writeParcelable(postInfo, flags);
        dest.writeParcelable(breakingInfo, flags);
        dest.writeParcelable(eventInfo, flags);
        dest.writeParcelable(topicInfo, flags);
        dest.writeParcelable(adInfo, flags);
        dest.writeParcelable(themeInfo, flags);
        dest.writeParcelable(ecInfo, flags);
        dest.writeLong(boardId);
        dest.writeLong(contentSelfId);
        dest.writeString(groupId);
        // The boolean is stored as the byte 1 or 0 and read back as true when non-zero.
        dest.writeByte((byte) (hasRead ? 1 : 0));
        dest.writeString(viewType);
    }

    /**
     * Takes only scalar fields and no payload. parseContentStr must run to turn contentStr into a
     * payload before the type-based accessors see real data.
     */
    public ContentInfo(Long id, long order, String type, String contentStr, String contentSet, String style, String viewType, int isSticky, long boardId, long contentSelfId, String groupId, boolean hasRead) {
        this.id = id;
        this.order = order;
        this.type = type;
        this.contentStr = contentStr;
        this.contentSet = contentSet;
        this.style = style;
        this.viewType = viewType;
        this.isSticky = isSticky;
        this.boardId = boardId;
        this.contentSelfId = contentSelfId;
        this.groupId = groupId;
        this.hasRead = hasRead;
    }

    /**
     * Rebuilds items through the Parcel constructor, which restores the fixed subset written by
     * writeToParcel.
     */
    public static final Creator<ContentInfo> CREATOR = new Creator<ContentInfo>() {
        @Override
        public ContentInfo createFromParcel(Parcel in) {
            return new ContentInfo(in);
        }

        @Override
        public ContentInfo[] newArray(int size) {
            return new ContentInfo[size];
        }
    };
}
