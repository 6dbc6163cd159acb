/*
 * Gson deserializer that builds a ContentInfo from a JSON object in two passes. First the scalar
 * fields type, style, contentSet, isSticky, viewType and groupId are copied, each only when the
 * key is present and not JSON null. Then the nested "content" object is deserialized through the
 * context into one payload class, chosen by the first ContentInfo is* check that returns true on
 * the partly filled object, and stored with the matching setter.
 */
package com.ixriza.news.news.board.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.content.search.result.ShowMoreMediaList;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.lang.reflect.Type;

/**
 * ContentInfo 的 Gson 反序列化器
 */
public final class ContentInfoDeserializer implements JsonDeserializer {

    /**
     * getAsJsonObject throws if json is not an object. A missing or null key leaves that
     * ContentInfo field at its default rather than failing.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        ContentInfo contentInfo = new ContentInfo();
        // The scalar fields are set before the content branch below, which runs its is* checks on
        // this same object.
        JsonElement typeElement = jsonObject.get("type");
        if (typeElement != null && !typeElement.isJsonNull()) {
            contentInfo.setType(typeElement.getAsString());
        }
        JsonElement styleElement = jsonObject.get("style");
        if (styleElement != null && !styleElement.isJsonNull()) {
            contentInfo.setStyle(styleElement.getAsString());
        }
        JsonElement contentSetElement = jsonObject.get("contentSet");
        if (contentSetElement != null && !contentSetElement.isJsonNull()) {
            contentInfo.setContentSet(contentSetElement.getAsString());
        }
        JsonElement isStickyElement = jsonObject.get("isSticky");
        if (isStickyElement != null && !isStickyElement.isJsonNull()) {
            // getAsInt throws if isSticky holds a string that is not a number.
            contentInfo.setIsSticky(isStickyElement.getAsInt());
        }
        JsonElement viewTypeElement = jsonObject.get("viewType");
        if (viewTypeElement != null && !viewTypeElement.isJsonNull()) {
            contentInfo.setViewType(viewTypeElement.getAsString());
        }
        JsonElement groupIdElement = jsonObject.get("groupId");
        if (groupIdElement != null && !groupIdElement.isJsonNull()) {
            contentInfo.setGroupId(groupIdElement.getAsString());
        }


        JsonElement contentJson = jsonObject.get("content");
        if (contentJson != null && !contentJson.isJsonNull()) {
            // The checks run in a fixed order and only the first true one applies, so an earlier
            // branch wins over a later one. A content object that matches none of them is dropped,
            // and only the scalar fields are kept.
            if (contentInfo.isArticle()) {
                //文章
                NewsInfo newsInfo = context.deserialize(contentJson, NewsInfo.class);
                contentInfo.setArticleInfo(newsInfo);
            } else if (contentInfo.isSurvey()) {
                //投票
                BoardArticle boardArticle = context.deserialize(contentJson, BoardArticle.class);
                contentInfo.setSurveyInfo(boardArticle);
            } else if (contentInfo.isPost()) {
                //帖子
                BoardPost boardPost = context.deserialize(contentJson, BoardPost.class);
                contentInfo.setPostInfo(boardPost);
            } else if (contentInfo.isBreaking()) {
                //速报
                NewsArticle newsArticle = context.deserialize(contentJson, NewsArticle.class);
                contentInfo.setBreakingInfo(newsArticle);
            } else if (contentInfo.isEvent()) {
                EventInfo eventInfo = context.deserialize(contentJson, EventInfo.class);
                contentInfo.setEventInfo(eventInfo);
            } else if (contentInfo.isTopic()) {
                //热点话题
                BoardTopic boardTopic = context.deserialize(contentJson, BoardTopic.class);
                contentInfo.setTopicInfo(boardTopic);
            } else if (contentInfo.isAd()) {
                //广告
                AdItem adItem = (AdItem) context.deserialize(contentJson, AdItem.class);
                contentInfo.setAdInfo(adItem);
            } else if (contentInfo.isTheme()) {
                //专题
                BoardFeature boardFeature = context.deserialize(contentJson, BoardFeature.class);
                contentInfo.setThemeInfo(boardFeature);
            } else if (contentInfo.isMedia()) {
                // 媒体号
                MediaInfo mediaInfo = context.deserialize(contentJson, MediaInfo.class);
                contentInfo.setMediaInfo(mediaInfo);
            } else if (contentInfo.isMedias()) {
                // 媒体号集合
                MediaListInfo medisListInfo = context.deserialize(contentJson, MediaListInfo.class);
                contentInfo.setMediasInfo(medisListInfo);
            } else if (contentInfo.isHotSpot()) {
                // 热门聚合
                HotSpotInfo hotSpotContentsInfo = context.deserialize(contentJson, HotSpotInfo.class);
                contentInfo.setHotSpotContentsInfoInfo(hotSpotContentsInfo);
            } else if (contentInfo.isMediaSearchGroup()) {
                // 搜索结果组
                ShowMoreMediaList groups = context.deserialize(contentJson, ShowMoreMediaList.class);
                contentInfo.setMediaSearchGroup(groups);
            } else if (contentInfo.isEC()) {
                ProductInfo productInfo = context.deserialize(contentJson, ProductInfo.class);
                contentInfo.setEcInfo(productInfo);
            }

        }
        // The return type is Object because the raw JsonDeserializer interface is implemented.
        // Every path that does not throw returns a non-null ContentInfo.
        return contentInfo;
    }
}
