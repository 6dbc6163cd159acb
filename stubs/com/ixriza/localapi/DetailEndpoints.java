// Part of the local stand-in for the news app's servers (see LocalApi): what opening a feed item
// calls (detail info, the content page, related list, likes, topic, event, hot spots, video read),
// each answered from feed.json's items by id; likes are kept per device.
package com.ixriza.localapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints: article/getInfo, survey/getInfo, GET content/article/{id} and content/survey/{id}
 * (the page, no envelope),
 * article/getRelatedArticleList, content/like, content/cancelLike, topic/getInfo, event/getInfo,
 * article/hotspotFeed, article/setArticleReaded.
 */
public final class DetailEndpoints {

    private final FeedEndpoints feed;
    /** The contents ("type:id") each device likes. */
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

    DetailEndpoints(FeedEndpoints feed) {
        this.feed = feed;
    }

    void register(LocalApi api) {
        api.route("article/getInfo", this::articleInfo)
                .route("survey/getInfo", this::surveyInfo)
                .route("article/getRelatedArticleList", this::related)
                .route("content/like", r -> like(r, true))
                .route("content/cancelLike", r -> like(r, false))
                .route("topic/getInfo", this::topic)
                .route("event/getInfo", this::event)
                .route("article/hotspotFeed", this::hotspots)
                .route("article/setArticleReaded", this::videoRead);
        for (JsonObject item : all()) {
            String type = item.get("type").getAsString();
            if ("article".equals(type) || "survey".equals(type)) {
                long id = item.getAsJsonObject("content").get("id").getAsLong();
                api.route("content/" + type + "/" + id, r -> page(r, type, id));
            }
        }
    }

    /** Every item of the data, the articles inside topics and hot spots too. */
    private List<JsonObject> all() {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : feed.data.items) {
            found.add(item);
            JsonObject content = item.getAsJsonObject("content");
            for (String inner : new String[]{"articles", "contents"}) {
                if (content.has(inner)) {
                    for (JsonElement e : content.getAsJsonArray(inner)) found.add(e.getAsJsonObject());
                }
            }
        }
        return found;
    }

    private JsonObject content(Request request, String type, long id) {
        for (JsonObject item : all()) {
            JsonObject c = item.getAsJsonObject("content");
            // A withdrawn item stays in the feeds already served, but its content is gone.
            if (type.equals(item.get("type").getAsString()) && c.has("id") && c.get("id").getAsLong() == id && !item.has("withdrawn")) {
                return JsonParser.parseString(c.toString().replace("{base}", request.baseUrl)).getAsJsonObject();
            }
        }
        return null;
    }

    private boolean liked(Request request, String key) {
        Set<String> set = likes.get(FeedEndpoints.device(request));
        return set != null && set.contains(key);
    }

    /** ArticleContent: the article's counts, the device's like. */
    private Object articleInfo(Request request) throws ApiError {
        long id = request.getLong("articleId", -1);
        JsonObject c = content(request, "article", id);
        if (c == null) throw new ApiError("BUSINESS_ARTICLE_NOT_FOUND", "This story is no longer available");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("articleId", id);
        info.put("shareUrl", c.has("shareUrl") ? c.get("shareUrl").getAsString() : null);
        boolean liked = liked(request, "article:" + id);
        info.put("isLiked", liked ? 1 : 0);
        info.put("likeCount", (c.has("likeCount") ? c.get("likeCount").getAsInt() : 0) + (liked ? 1 : 0));
        info.put("commentCount", c.has("commentCount") ? c.get("commentCount").getAsInt() : 0);
        info.put("media", c.get("media"));
        return info;
    }

    /** SurveyContent: the survey's page address. */
    private Object surveyInfo(Request request) throws ApiError {
        long id = request.getLong("surveyId", -1);
        JsonObject c = content(request, "survey", id);
        if (c == null) throw new ApiError("BUSINESS_SURVEY_NOT_FOUND", "This survey is no longer available");
        boolean liked = liked(request, "survey:" + id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("surveyId", id);
        info.put("surveyUrl", c.get("surveyUrl").getAsString());
        info.put("isLiked", liked ? 1 : 0);
        info.put("likeCount", liked ? 1 : 0);
        return info;
    }

    /** ArticleDetailContent (SurveyContentResult for a survey), as the page's plain JSON. */
    private Object page(Request request, String type, long id) throws ApiError {
        JsonObject c = content(request, type, id);
        if (c == null) throw new ApiError("BUSINESS_" + type.toUpperCase() + "_NOT_FOUND", "no such " + type + ": " + id);
        JsonObject page = new JsonObject();
        page.addProperty("contentId", id);
        page.addProperty(type + "Id", id);
        // A web-view page opens its source address.
        if (c.has("sourceUrl")) page.add("sourceUrl", c.get("sourceUrl"));
        page.add("title", c.get("title"));
        page.add("content", c.has("body") ? c.get("body") : c.get("title"));
        // NewsContent keeps each image as a string holding the image's JSON.
        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
        if (c.has("images")) {
            for (JsonElement image : c.getAsJsonArray("images")) images.add(image.toString());
        }
        page.add("images", images);
        page.addProperty("publishTime", c.has("publishTime") ? c.get("publishTime").getAsLong() / 1000 : 0);
        return new LocalApi.Raw(page.toString());
    }

    /** BoardInfo: the other articles (still served) of the boards the article is on; for a video, the videos. */
    private Object related(Request request) {
        long id = request.getLong("id", -1);
        Set<JsonElement> boards = new java.util.HashSet<>();
        boolean video = false;
        for (JsonObject item : feed.data.items) {
            JsonObject c = item.getAsJsonObject("content");
            if ("article".equals(item.get("type").getAsString()) && c.get("id").getAsLong() == id) {
                item.getAsJsonArray("boards").forEach(boards::add);
                video = c.has("type") && "video".equals(c.get("type").getAsString());
            }
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject item : feed.data.items) {
            JsonObject c = item.getAsJsonObject("content");
            if (!"article".equals(item.get("type").getAsString()) || c.get("id").getAsLong() == id || item.has("withdrawn")) continue;
            boolean shared = false;
            for (JsonElement b : item.getAsJsonArray("boards")) shared |= boards.contains(b);
            // A video's list is the video feed: videos only.
            if (!shared || video && !(c.has("type") && "video".equals(c.get("type").getAsString()))) continue;
            JsonObject sent = JsonParser.parseString(item.toString().replace("{base}", request.baseUrl)).getAsJsonObject();
            sent.remove("boards");
            sent.remove("region");
            list.add(sent);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("list", list);
        info.put("isEnd", true);
        return info;
    }

    /** Keeps or drops the device's like of the content (contentType:contentId). */
    private Object like(Request request, boolean like) throws ApiError {
        String type = request.getString("contentType");
        long id = request.getLong("contentId", -1);
        if (type == null || id < 0) throw new ApiError("BAD_REQUEST", "contentType and contentId are needed");
        Set<String> set = likes.computeIfAbsent(FeedEndpoints.device(request), d -> ConcurrentHashMap.newKeySet());
        if (like) set.add(type + ":" + id);
        else set.remove(type + ":" + id);
        return "";
    }

    /** BoardTopicWrapper. */
    private Object topic(Request request) throws ApiError {
        long id = request.getLong("topicId", -1);
        JsonObject c = content(request, "topic", id);
        if (c == null) throw new ApiError("BUSINESS_TOPIC_NOT_FOUND", "no such topic: " + id);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("topic", c);
        return wrapper;
    }

    /** EventInfo. */
    private Object event(Request request) throws ApiError {
        long id = request.getLong("eventId", -1);
        JsonObject c = content(request, "event", id);
        if (c == null) throw new ApiError("EVENT_NOT_FOUND", "no such event: " + id);
        JsonObject info = new JsonObject();
        info.addProperty("eventId", id);
        info.add("imageInfo", c.get("image"));
        info.addProperty("isFavorited", 0);
        info.add("title", c.get("content"));
        return info;
    }

    /** ContentListResult: the articles of the hot spots, newest first, the page after minFeaturedTime. */
    private Object hotspots(Request request) {
        boolean more = "more".equals(request.getString("mode"));
        long minTime = request.getLong("minFeaturedTime", 0);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject item : feed.data.items) {
            if (!"hotspot".equals(item.get("type").getAsString())) continue;
            for (JsonElement e : item.getAsJsonObject("content").getAsJsonArray("contents")) {
                long t = e.getAsJsonObject().getAsJsonObject("content").get("featuredTime").getAsLong();
                if (!more || minTime <= 0 || t < minTime) {
                    list.add(JsonParser.parseString(e.toString().replace("{base}", request.baseUrl)));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("isEnd", true);
        result.put("refreshTime", System.currentTimeMillis());
        return result;
    }

    private Object videoRead(Request request) throws ApiError {
        long id = request.getLong("id", -1);
        if (content(request, "article", id) == null) throw new ApiError("BUSINESS_ARTICLE_NOT_FOUND", "no such article: " + id);
        return "";
    }
}
