// Part of the local stand-in for the news app's servers (see LocalApi): the endpoints the app's
// start and main screen call, each answer computed from the request and the data file.
package com.ixriza.localapi;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixriza.business.framework.datareport.protobuf.DataEvent;
import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * sys/getConfig, article/getSubscribeBoards, article/feed, search/hotWord,
 * media/getDisplayMediaGroup (news API);
 * v1/registerDevice (device center); push/v1/registerToken, push/v1/switchToggle,
 * push/v1/messageReport (push);
 * v3/report (data report).
 */
public final class NewsEndpoints {

    private final NewsData data;

    /** The devices registered, by device id: the last DeviceInfo each sent. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The push tokens registered, by device id. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** The push switch of each device id (isTurnOn). */
    public final Map<String, Boolean> pushSwitches = new ConcurrentHashMap<>();
    /** The push display/click reports (the JSON bodies) of each device id, in order. */
    public final Map<String, List<JsonObject>> pushReports = new ConcurrentHashMap<>();
    /** The data report items received, in order. */
    public final List<DataEvent.ReportItem> reports = new CopyOnWriteArrayList<>();

    NewsEndpoints(NewsData data) {
        this.data = data;
    }

    void register(LocalApi api) {
        api.news = this;
        api.route("sys/getConfig", this::config)
                .route("article/getSubscribeBoards", this::boards)
                .route("article/feed", this::feed)
                .route("search/hotWord", this::hotWords)
                .route("media/getDisplayMediaGroup", this::guideMedia)
                .route("v1/registerDevice", this::registerDevice)
                .route("push/v1/registerToken", this::registerToken)
                .route("push/v1/switchToggle", this::switchToggle)
                .route("push/v1/messageReport", this::messageReport)
                .route("v3/report", this::report);
    }

    /** RemoteConfig: every domain is the address the request came to; switches and hot words from the data. */
    private Object config(Request request) {
        Map<String, Object> server = new LinkedHashMap<>();
        for (String group : new String[]{"api", "ugc", "abtest", "dataReport", "device", "push", "gateway"}) {
            server.put(group, new String[]{request.baseUrl});
        }
        Map<String, Object> domains = new LinkedHashMap<>();
        domains.put("server", server);
        domains.put("domainSwitch", setting("domainSwitch"));

        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("hotWidgetSwitch", setting("hotWidgetSwitch"));
        settings.put("entrySwitch", setting("entrySwitch"));
        settings.put("guideSwitch", setting("guideSwitch"));
        Map<String, Object> api = new LinkedHashMap<>();
        api.put("hotWords", hotWordList());
        api.put("settings", settings);

        Map<String, Object> configInfo = new LinkedHashMap<>();
        configInfo.put("ip", request.remoteAddress);
        configInfo.put("serverTime", System.currentTimeMillis());
        Map<String, Object> appCenter = new LinkedHashMap<>();
        appCenter.put("config", configInfo);
        if (data.version != null) appCenter.put("version", data.version);

        Map<String, Object> config = new LinkedHashMap<>();
        config.put("domains", domains);
        config.put("api", api);
        config.put("appCenter", appCenter);
        return config;
    }

    /** BoardSelection: the subscribed channels (the app adds its own featured tab 0), the new ones, no region. */
    private Object boards(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> newList = new ArrayList<>();
        for (NewsData.Channel c : data.channels) {
            if (c.id == 0) continue;
            if (c.mine) list.add(channel(c));
            if (c.isNew) newList.add(channel(c));
        }
        Map<String, Object> selection = new LinkedHashMap<>();
        selection.put("list", list);
        selection.put("newList", newList);
        return selection;
    }

    private static Map<String, Object> channel(NewsData.Channel c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("code", c.code);
        m.put("name", c.name);
        m.put("icon", c.icon);
        m.put("isMine", c.mine);
        m.put("isNew", c.isNew);
        return m;
    }

    /**
     * BoardInfo: one page of a channel's feed. auto/pull: the newest articles, only those newer
     * than maxFeaturedTime when it is given; more: the articles older than minFeaturedTime, not
     * newer than the snapshot (snapId) the paging started from.
     */
    Object feed(Request request) throws ApiError {
        long boardId = request.getLong("boardId", -1);
        if (data.channel(boardId) == null) {
            throw new ApiError("BOARD_NOT_FOUND", "no such board: " + boardId);
        }
        String mode = request.getString("mode");
        boolean more = "more".equals(mode);
        long maxTime = request.getLong("maxFeaturedTime", 0);
        long minTime = request.getLong("minFeaturedTime", 0);
        long snapId = request.getLong("snapId", 0);

        List<NewsData.Article> all = data.feed(boardId);
        long newest = all.isEmpty() ? 0 : NewsData.time(boardId, all.get(0));
        if (!more || snapId <= 0) snapId = newest;

        List<NewsData.Article> page = new ArrayList<>();
        for (NewsData.Article a : all) {
            long t = NewsData.time(boardId, a);
            boolean wanted = more
                    ? (minTime <= 0 || t < minTime) && t <= snapId
                    : maxTime <= 0 || t > maxTime;
            if (wanted && page.size() < data.pageSize) page.add(a);
        }
        long oldestSent = page.isEmpty() ? Long.MIN_VALUE : NewsData.time(boardId, page.get(page.size() - 1));
        boolean isEnd = page.isEmpty() || NewsData.time(boardId, all.get(all.size() - 1)) >= oldestSent;

        List<Map<String, Object>> list = new ArrayList<>();
        for (NewsData.Article a : page) {
            list.add(contentInfo(a, request.baseUrl));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("list", list);
        info.put("snapId", snapId);
        info.put("isEnd", isEnd);
        info.put("count", page.size());
        info.put("refreshTime", System.currentTimeMillis());
        if (!more) {
            info.put("isUpdate", page.isEmpty() ? 0 : 1);
            info.put("tips", page.isEmpty() ? "No new articles" : page.size() + " new articles");
        }
        return info;
    }

    /** A feed item (ContentInfo) of type article around the article (NewsInfo). */
    static Map<String, Object> contentInfo(NewsData.Article a, String baseUrl) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", a.id);
        content.put("title", a.title);
        content.put("type", a.type);
        content.put("media", a.media);
        content.put("featuredTime", a.featuredTime);
        content.put("publishTime", a.publishTime);
        content.put("commentCount", a.commentCount);
        content.put("likeCount", a.likeCount);
        content.put("contentUrl", baseUrl + "article/" + a.id + ".html");
        content.put("shareUrl", baseUrl + "s/" + a.id);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", "article");
        item.put("style", a.style);
        item.put("contentSet", "1");
        item.put("isSticky", 0);
        item.put("groupId", "article-" + a.id);
        item.put("content", content);
        return item;
    }

    /** DisplayGroups of the follow guide: the sources the articles come from, none selected. */
    private Object guideMedia(Request request) {
        Map<Long, Map<String, Object>> media = new LinkedHashMap<>();
        for (NewsData.Article a : data.articles) {
            if (a.media == null || media.containsKey(a.media.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.media.id);
            m.put("name", a.media.name);
            m.put("icon", a.media.icon);
            m.put("isSeleted", false);
            media.put(a.media.id, m);
        }
        Map<String, Object> groups = new LinkedHashMap<>();
        groups.put("list", new ArrayList<>(media.values()));
        return groups;
    }

    /** HotWordList. */
    private Object hotWords(Request request) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", hotWordList());
        return list;
    }

    private List<Map<String, String>> hotWordList() {
        List<Map<String, String>> words = new ArrayList<>();
        for (String w : data.hotWords) {
            Map<String, String> word = new LinkedHashMap<>();
            word.put("word", w);
            words.add(word);
        }
        return words;
    }

    /** Keeps the device's DeviceInfo (the JSON body) under its device id. */
    private Object registerDevice(Request request) throws ApiError {
        String deviceId = request.body.has("deviceId") ? request.body.get("deviceId").getAsString() : null;
        if (deviceId == null || deviceId.isEmpty()) {
            throw new ApiError("BAD_REQUEST", "no deviceId");
        }
        devices.put(deviceId, request.body);
        return null;
    }

    /** Keeps the push token under the device id of the body. */
    private Object registerToken(Request request) throws ApiError {
        String deviceId = request.getString("deviceId");
        String token = request.getString("pushToken");
        if (deviceId == null || token == null) {
            throw new ApiError("BAD_REQUEST", "deviceId and pushToken are needed");
        }
        pushTokens.put(deviceId, token);
        return null;
    }

    /** Keeps the push switch (isTurnOn) under the device id of the body. */
    private Object switchToggle(Request request) throws ApiError {
        String deviceId = request.getString("deviceId");
        if (deviceId == null || !request.params.has("isTurnOn")) {
            throw new ApiError("BAD_REQUEST", "deviceId and isTurnOn are needed");
        }
        pushSwitches.put(deviceId, request.params.get("isTurnOn").getAsBoolean());
        return null;
    }

    /** Keeps the report (event, pushChannel, eventBody) under the device id of the common header. */
    private Object messageReport(Request request) throws ApiError {
        String deviceId = request.common.has("deviceId") ? request.common.get("deviceId").getAsString() : null;
        if (deviceId == null || !request.body.has("event")) {
            throw new ApiError("BAD_REQUEST", "deviceId and event are needed");
        }
        pushReports.computeIfAbsent(deviceId, id -> new CopyOnWriteArrayList<>()).add(request.body);
        return null;
    }

    /** Decodes the protobuf batch (DataEvent.Body) and keeps its items. */
    private Object report(Request request) throws ApiError {
        try {
            DataEvent.Body body = DataEvent.Body.parseFrom(request.raw);
            reports.addAll(body.getReportListList());
            return null;
        } catch (InvalidProtocolBufferException e) {
            throw new ApiError("BAD_REQUEST", "not a report batch: " + e.getMessage());
        }
    }

    private String setting(String name) {
        return data.settings != null ? data.settings.get(name) : null;
    }
}
