// Part of the local stand-in for the news app's servers (see LocalApi): the feed side the main
// screen's channels, channel management, region choice and the feed's "more" dialog call. Each
// answer is computed from the request, what each device posted and the data files (news.json,
// feed.json).
package com.ixriza.localapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints: article/getSubscribeBoards (per device, with its region), article/getRecommendBoards,
 * article/subscribeBoards, article/feed (the device's dislikes left out; the region board and
 * feed.json's boards served here; a board in {@link #failingBoards} answered with an error status),
 * content/dislike, sys/getRegions, user/setRegion.
 */
public final class FeedEndpoints {

    /** feed.json (Gson names = file keys). */
    static final class FeedData {
        List<NewsData.Channel> channels = new ArrayList<>();
        List<JsonObject> regions = new ArrayList<>();
        /** Feed items (ContentInfo on the wire) plus "boards" and, on board 1, "region". */
        List<JsonObject> items = new ArrayList<>();
    }

    private final NewsData news;
    final FeedData data;
    private NewsEndpoints newsEndpoints;

    /** The boards each device subscribed (in its order), by device id. */
    public final Map<String, List<Long>> subscribed = new ConcurrentHashMap<>();
    /** The region id each device chose. */
    public final Map<String, Long> regions = new ConcurrentHashMap<>();
    /** The items each device disliked, as "type:id". */
    public final Map<String, Set<String>> dislikes = new ConcurrentHashMap<>();
    /** The boards whose feed is answered with an error status (SERVER_BUSY) while they are here. */
    public final Set<Long> failingBoards = ConcurrentHashMap.newKeySet();

    FeedEndpoints(NewsData news, File file) throws IOException {
        this.news = news;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, FeedData.class);
        }
    }

    void register(LocalApi api) {
        api.feed = this;
        newsEndpoints = api.news;
        api.route("article/getSubscribeBoards", this::boards)
                .route("article/getRecommendBoards", this::recommended)
                .route("article/subscribeBoards", this::subscribe)
                .route("article/feed", this::feed)
                .route("content/dislike", this::dislike)
                .route("sys/getRegions", this::regionList)
                .route("user/setRegion", this::setRegion);
    }

    static String device(Request request) {
        for (JsonObject o : new JsonObject[]{request.common, request.params, request.body}) {
            JsonElement e = o.get("deviceid");
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return "";
    }

    private List<NewsData.Channel> channels() {
        List<NewsData.Channel> all = new ArrayList<>(news.channels);
        all.addAll(data.channels);
        return all;
    }

    private NewsData.Channel channel(long id) {
        for (NewsData.Channel c : channels()) {
            if (c.id == id) return c;
        }
        return null;
    }

    private List<Long> mine(String device) {
        List<Long> ids = subscribed.get(device);
        if (ids != null) return ids;
        ids = new ArrayList<>();
        for (NewsData.Channel c : channels()) {
            if (c.id != 0 && c.mine) ids.add(c.id);
        }
        return ids;
    }

    private static Map<String, Object> channelMap(NewsData.Channel c, boolean mine) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("code", c.code);
        m.put("name", c.name);
        m.put("icon", c.icon);
        m.put("isMine", mine);
        m.put("isNew", c.isNew);
        return m;
    }

    /** BoardSelection: the device's boards in its order, the new ones it lacks, its region. */
    private Object boards(Request request) {
        List<Long> mine = mine(device(request));
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : mine) {
            NewsData.Channel c = channel(id);
            if (c != null) list.add(channelMap(c, true));
        }
        List<Map<String, Object>> newList = new ArrayList<>();
        for (NewsData.Channel c : channels()) {
            if (c.isNew && !mine.contains(c.id)) newList.add(channelMap(c, false));
        }
        Map<String, Object> selection = new LinkedHashMap<>();
        selection.put("list", list);
        selection.put("newList", newList);
        Long region = regions.get(device(request));
        if (region != null) selection.put("region", region(region));
        return selection;
    }

    /** BoardSelection: the boards the device has not subscribed (the featured board 0 aside). */
    private Object recommended(Request request) {
        List<Long> mine = mine(device(request));
        List<Map<String, Object>> list = new ArrayList<>();
        for (NewsData.Channel c : channels()) {
            if (c.id != 0 && !mine.contains(c.id)) list.add(channelMap(c, false));
        }
        Map<String, Object> selection = new LinkedHashMap<>();
        selection.put("list", list);
        return selection;
    }

    /** Keeps boardIds (a JSON array in a string, display order) as the device's boards. */
    private Object subscribe(Request request) throws ApiError {
        String text = request.getString("boardIds");
        List<Long> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                if (channel(e.getAsLong()) == null) throw new ApiError("BOARD_NOT_FOUND", "no such board: " + e);
                ids.add(e.getAsLong());
            }
        } catch (RuntimeException e) {
            throw new ApiError("BAD_REQUEST", "boardIds: " + text);
        }
        subscribed.put(device(request), ids);
        return null;
    }

    /**
     * BoardInfo. Boards of feed.json (and board 1, the device's region) are paged here by the
     * payload's featuredTime; the others by NewsEndpoints. Items the device disliked are left out.
     */
    @SuppressWarnings("unchecked")
    private Object feed(Request request) throws ApiError {
        long boardId = request.getLong("boardId", -1);
        if (failingBoards.contains(boardId)) throw new ApiError("SERVER_BUSY", "board " + boardId + " is busy, try later");
        Map<String, Object> info;
        if (hasItems(boardId) || boardId == 1) {
            info = page(request, boardId);
        } else {
            info = (Map<String, Object>) newsEndpoints.feed(request);
        }
        Set<String> disliked = dislikes.get(device(request));
        if (disliked != null) {
            List<Object> kept = new ArrayList<>();
            for (Object item : (List<Object>) info.get("list")) {
                String key = item instanceof JsonObject
                        ? ((JsonObject) item).get("type").getAsString() + ":" + ((JsonObject) item).getAsJsonObject("content").get("id")
                        : ((Map<String, Object>) item).get("type") + ":" + ((Map<String, Object>) ((Map<String, Object>) item).get("content")).get("id");
                if (!disliked.contains(key)) kept.add(item);
            }
            info.put("list", kept);
        }
        return info;
    }

    private boolean hasItems(long boardId) {
        for (JsonObject item : data.items) {
            if (onBoard(item, boardId)) return true;
        }
        for (NewsData.Channel c : data.channels) {
            if (c.id == boardId) return true;
        }
        return false;
    }

    private static boolean onBoard(JsonObject item, long boardId) {
        for (JsonElement b : item.getAsJsonArray("boards")) {
            if (b.getAsLong() == boardId) return true;
        }
        return false;
    }

    private static long time(JsonObject item) {
        JsonElement t = item.getAsJsonObject("content").get("featuredTime");
        return t == null ? 0 : t.getAsLong();
    }

    private Map<String, Object> page(Request request, long boardId) {
        boolean more = "more".equals(request.getString("mode"));
        long maxTime = request.getLong("maxFeaturedTime", 0);
        long minTime = request.getLong("minFeaturedTime", 0);
        Long region = regions.get(device(request));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject item : data.items) {
            if (!onBoard(item, boardId)) continue;
            if (boardId == 1 && (region == null || !item.has("region") || item.get("region").getAsLong() != region)) continue;
            all.add(item);
        }
        all.sort((x, y) -> Long.compare(time(y), time(x)));
        List<Object> list = new ArrayList<>();
        for (JsonObject item : all) {
            long t = time(item);
            boolean wanted = more ? minTime <= 0 || t < minTime : maxTime <= 0 || t > maxTime;
            if (wanted && list.size() < news.pageSize) {
                JsonObject sent = JsonParser.parseString(item.toString().replace("{base}", request.baseUrl)).getAsJsonObject();
                sent.remove("boards");
                sent.remove("region");
                sent.remove("withdrawn");
                list.add(sent);
            }
        }
        boolean isEnd = list.size() < news.pageSize;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("list", list);
        info.put("snapId", all.isEmpty() ? 0 : time(all.get(0)));
        info.put("isEnd", isEnd);
        info.put("count", list.size());
        info.put("refreshTime", System.currentTimeMillis());
        if (!more) {
            info.put("isUpdate", list.isEmpty() ? 0 : 1);
            info.put("tips", list.isEmpty() ? "No new articles" : list.size() + " new articles");
        }
        return info;
    }

    /** Keeps the item (contentType:contentId) as disliked by the device. */
    private Object dislike(Request request) throws ApiError {
        String type = request.getString("contentType");
        long id = request.getLong("contentId", -1);
        if (type == null || id < 0) throw new ApiError("BAD_REQUEST", "contentType and contentId are needed");
        dislikes.computeIfAbsent(device(request), d -> ConcurrentHashMap.newKeySet()).add(type + ":" + id);
        return "";
    }

    /** RegionList. */
    private Object regionList(Request request) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", data.regions);
        return list;
    }

    private JsonObject region(long id) {
        for (JsonObject r : data.regions) {
            if (r.get("id").getAsLong() == id) return r;
        }
        return null;
    }

    /** Keeps the region as the device's. */
    private Object setRegion(Request request) throws ApiError {
        long id = request.getLong("regionId", -1);
        if (region(id) == null) throw new ApiError("REGION_NOT_FOUND", "no such region: " + id);
        regions.put(device(request), id);
        return "";
    }
}
