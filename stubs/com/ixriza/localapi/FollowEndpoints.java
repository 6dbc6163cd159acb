// Part of the local stand-in for the news app's servers (see LocalApi): search and followed media.
// The media and their categories come from follow.json beside the data file, the articles from
// news.json; each device's follows and push switches are kept here, by the device id it sends.
package com.ixriza.localapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * search/article, search/media; media/getFollowed, article/followMedia, article/cancelFollowMedia,
 * media/feed, message/mediaPushOpen; media/getMediaGroupList, media/getMediaListByGroup;
 * the follow guide's media/getDisplayMediaGroup (the categories) and media/getGroupedRecommendMedias.
 */
public final class FollowEndpoints {

    /** follow.json (Gson names = file keys). */
    static final class FollowData {
        String otherGroupsTitle;
        List<Group> groups = new ArrayList<>();
        List<Media> media = new ArrayList<>();
    }

    static final class Group {
        int id;
        String name;
        String icon;
    }

    static final class Media {
        long id;
        int group;
        String name;
        String intro;
        String icon;
    }

    private final NewsData news;
    private final FollowData data;
    /** The media each device follows, by device id, in the order followed. */
    public final Map<String, Set<Long>> follows = new ConcurrentHashMap<>();
    /** The media each device gets pushes from, by device id. */
    public final Map<String, Set<Long>> pushes = new ConcurrentHashMap<>();

    FollowEndpoints(NewsData news, File file) throws IOException {
        this.news = news;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, FollowData.class);
        }
    }

    void register(LocalApi api) {
        api.route("search/article", this::searchArticles)
                .route("search/media", this::searchMedia)
                .route("media/getFollowed", this::followed)
                .route("article/followMedia", r -> follow(r, true))
                .route("article/cancelFollowMedia", r -> follow(r, false))
                .route("media/feed", this::feed)
                .route("message/mediaPushOpen", this::pushOpen)
                .route("media/getMediaGroupList", this::groupList)
                .route("media/getMediaListByGroup", this::groupMedia)
                .route("media/getDisplayMediaGroup", this::displayGroups)
                .route("media/getGroupedRecommendMedias", this::groupedRecommend);
    }

    /** The device id of the common params (in the params or the `common` header). */
    private static String device(Request request) {
        String id = request.getString("deviceid");
        if (id == null && request.common.has("deviceid")) id = request.common.get("deviceid").getAsString();
        return id == null ? "" : id;
    }

    private Set<Long> set(Map<String, Set<Long>> map, Request request) {
        return map.computeIfAbsent(device(request), d -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private Media media(long id) {
        for (Media m : data.media) {
            if (m.id == id) return m;
        }
        return null;
    }

    /** MediaInfo as this device sees it. */
    private Map<String, Object> mediaInfo(Media m, Request request) {
        int followers = 0;
        for (Set<Long> s : follows.values()) {
            if (s.contains(m.id)) followers++;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", m.id);
        info.put("name", m.name);
        info.put("icon", icon(m.icon, "media-" + m.id, request));
        info.put("intro", m.intro);
        info.put("isFollowed", set(follows, request).contains(m.id) ? 1 : 0);
        info.put("followedCount", followers);
        info.put("enablePush", set(pushes, request).contains(m.id) ? 1 : 0);
        return info;
    }

    private static Map<String, Object> item(String type, Object content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("content", content);
        return item;
    }

    private static boolean matches(String text, String keywords) {
        if (text == null || keywords.isEmpty()) return false;
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : keywords.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && lower.contains(word)) return true;
        }
        return false;
    }

    /** ContentSegmentList page: list, segmenter (the keyword's words, on the first page only), snapId, isEnd. */
    private Map<String, Object> page(List<?> all, Request request, String keywords) {
        int pageIndex = (int) request.getLong("pageIndex", 0);
        int from = Math.min(all.size(), pageIndex * news.pageSize);
        int to = Math.min(all.size(), from + news.pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, to)));
        List<String> words = new ArrayList<>();
        for (String w : keywords.split("\\s+")) {
            if (!w.isEmpty()) words.add(w);
        }
        if (pageIndex == 0) page.put("segmenter", words);
        page.put("snapId", all.size());
        page.put("isEnd", to >= all.size());
        return page;
    }

    private List<Media> foundMedia(String keywords) {
        List<Media> found = new ArrayList<>();
        for (Media m : data.media) {
            if (matches(m.name, keywords) || matches(m.intro, keywords)) found.add(m);
        }
        return found;
    }

    /** Articles whose title holds a word of the keyword; on page 0 the media found come first (one: a media item, more: a group). */
    private Object searchArticles(Request request) {
        String keywords = String.valueOf(request.getString("keywords")).trim();
        List<Object> all = new ArrayList<>();
        List<Media> media = foundMedia(keywords);
        if (media.size() == 1) {
            all.add(item("media", mediaInfo(media.get(0), request)));
        } else if (media.size() > 1) {
            List<Object> shown = new ArrayList<>();
            for (Media m : media.subList(0, 2)) shown.add(mediaInfo(m, request));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("content", shown);
            group.put("showMoreTitle", "All media");
            group.put("isShowMore", media.size() > 2 ? 1 : 0);
            all.add(item("group", group));
        }
        for (NewsData.Article a : news.articles) {
            if (matches(a.title, keywords)) all.add(NewsEndpoints.contentInfo(a, request.baseUrl));
        }
        return page(all, request, keywords);
    }

    /** Media whose name or intro holds a word of the keyword. */
    private Object searchMedia(Request request) {
        String keywords = String.valueOf(request.getString("keywords")).trim();
        List<Object> all = new ArrayList<>();
        for (Media m : foundMedia(keywords)) all.add(item("media", mediaInfo(m, request)));
        return page(all, request, keywords);
    }

    /** MediaInfoHolder: the media this device follows. */
    private Object followed(Request request) {
        List<Object> list = new ArrayList<>();
        for (Long id : set(follows, request).toArray(new Long[0])) {
            Media m = media(id);
            if (m != null) list.add(mediaInfo(m, request));
        }
        Map<String, Object> holder = new LinkedHashMap<>();
        holder.put("list", list);
        return holder;
    }

    private Media requestedMedia(Request request) throws ApiError {
        Media m = media(request.getLong("mediaId", -1));
        if (m == null) throw new ApiError("BUSINESS_MEDIA_NOT_FOUND", "no such media: " + request.getString("mediaId"));
        return m;
    }

    private Object follow(Request request, boolean follow) throws ApiError {
        Media m = requestedMedia(request);
        if (follow) set(follows, request).add(m.id);
        else set(follows, request).remove(m.id);
        return null;
    }

    /** status on/off: this device's pushes from the media. */
    private Object pushOpen(Request request) throws ApiError {
        Media m = requestedMedia(request);
        if ("on".equals(request.getString("status"))) set(pushes, request).add(m.id);
        else set(pushes, request).remove(m.id);
        return null;
    }

    /**
     * BoardInfo of a media's articles (mediaId -1: the media this device follows), newest first.
     * auto/pull: the newest page (the app replaces its list with it), isUpdate when some are newer
     * than maxFeaturedTime; more: those older than minFeaturedTime.
     */
    private Object feed(Request request) throws ApiError {
        long mediaId = request.getLong("mediaId", -1);
        Set<Long> wanted = mediaId == -1 ? set(follows, request) : Collections.singleton(requestedMedia(request).id);
        boolean more = "more".equals(request.getString("mode"));
        long maxTime = request.getLong("maxFeaturedTime", 0);
        long minTime = request.getLong("minFeaturedTime", 0);
        List<NewsData.Article> all = new ArrayList<>();
        for (NewsData.Article a : news.articles) {
            if (a.media != null && wanted.contains(a.media.id)) all.add(a);
        }
        all.sort((x, y) -> Long.compare(y.featuredTime, x.featuredTime));
        List<Object> list = new ArrayList<>();
        boolean isEnd = true;
        int newer = 0;
        for (NewsData.Article a : all) {
            if (a.featuredTime > maxTime) newer++;
        }
        for (NewsData.Article a : all) {
            if (more && minTime > 0 && a.featuredTime >= minTime) continue;
            if (list.size() == news.pageSize) {
                isEnd = false;
                break;
            }
            list.add(NewsEndpoints.contentInfo(a, request.baseUrl));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("list", list);
        info.put("snapId", all.isEmpty() ? 0 : all.get(0).featuredTime);
        info.put("isEnd", isEnd);
        info.put("count", list.size());
        if (!more) {
            info.put("isUpdate", newer > 0 ? 1 : 0);
            info.put("tips", newer > 0 ? newer + " new articles" : "No new articles");
        }
        info.put("refreshTime", System.currentTimeMillis());
        if (mediaId != -1) {
            boolean push = set(pushes, request).contains(mediaId);
            info.put("enablePush", 1);
            info.put("enableDisplay", 1);
            info.put("pushSwitch", push ? "on" : "off");
        }
        return info;
    }

    /** The data's icon, else an address of the stand-in's (which has no image: it shows none). */
    private static String icon(String icon, String name, Request request) {
        return icon != null ? icon : request.baseUrl + "icon/" + name + ".png";
    }

    private Map<String, Object> category(Group g, Request request) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", g.id);
        c.put("name", g.name);
        c.put("icon", icon(g.icon, "group-" + g.id, request));
        return c;
    }

    /** MediaGroupList: every category. */
    private Object groupList(Request request) {
        List<Object> list = new ArrayList<>();
        for (Group g : data.groups) list.add(category(g, request));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("snapId", 0);
        result.put("isEnd", true);
        return result;
    }

    private List<Object> mediaOf(int groupId, Request request) {
        List<Object> list = new ArrayList<>();
        for (Media m : data.media) {
            if (groupId == 0 || m.group == groupId) list.add(mediaInfo(m, request));
        }
        return list;
    }

    /** MediaInfoList: one page of a category's media (groupId absent: all media). */
    private Object groupMedia(Request request) {
        return page(mediaOf((int) request.getLong("groupId", 0), request), request, "");
    }

    /** DisplayGroups of the guide's first step: the categories, none selected. */
    private Object displayGroups(Request request) {
        List<Object> list = new ArrayList<>();
        for (Group g : data.groups) {
            Map<String, Object> c = category(g, request);
            c.put("isSeleted", false);
            list.add(c);
        }
        Map<String, Object> groups = new LinkedHashMap<>();
        groups.put("list", list);
        return groups;
    }

    /** FollowGroups: the media of the categories chosen (groupIds "[1,3]"), then the other categories. */
    private Object groupedRecommend(Request request) throws ApiError {
        Set<Integer> chosen = new LinkedHashSet<>();
        try {
            JsonElement ids = JsonParser.parseString(String.valueOf(request.getString("groupIds")));
            for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) chosen.add(id.getAsInt());
        } catch (RuntimeException e) {
            throw new ApiError("BAD_REQUEST", "groupIds is not a list: " + request.getString("groupIds"));
        }
        List<Object> grouped = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Group g : data.groups) {
            if (!chosen.contains(g.id)) {
                others.add(category(g, request));
                continue;
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("groupId", g.id);
            group.put("groupName", g.name);
            group.put("showMore", false);
            group.put("medias", mediaOf(g.id, request));
            grouped.add(group);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("groupedMedias", grouped);
        result.put("otherGroups", others);
        result.put("otherGroupsTitle", data.otherGroupsTitle);
        return result;
    }
}
