// Part of the local stand-in for the news app's servers (see LocalApi): the endpoints of the
// settings tab, feedback, message center, hot news, login/user and share report, each answer
// computed from the request and what the stand-in holds (settings.json, what was posted).
package com.ixriza.localapi;

import com.google.gson.Gson;
import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * support/feedback, support/getFeedbackDetail; message/getNewMessageCount, message/getMessageList,
 * message/setMessageRead (kept per device id); article/hotNews (the most discussed articles),
 * article/hotWidgetSwitch; user/fbLogin, user/ggLogin, user/twLogin (the user stored for the
 * token, a new one for a token not seen yet), user/getInfo, user/logout, user/getProfile (by the
 * session id the request carries); content/reportShare; the app center's settings of
 * sys/getConfig (the terms and privacy page addresses, on the address the request came to) and
 * those pages.
 */
@SuppressWarnings("unchecked")
public final class SettingsEndpoints {

    /** The data file (Gson names = file keys). */
    static final class Data {
        int messagePageSize = 10;
        int hotNewsSize = 5;
        /** The region ids where article/hotWidgetSwitch answers "off" (elsewhere news.json's switch). */
        List<Long> hotWidgetOffRegions = new ArrayList<>();
        String officialNickname;
        List<User> users = new ArrayList<>();
        /** The app center's page settings (AppSettings' privacyUrl, copyrightUrl) by name. */
        Map<String, Page> pages = new LinkedHashMap<>();
    }

    /** A page the stand-in serves: its path and its HTML. */
    static final class Page {
        String path;
        String html;
    }

    public static final class User {
        public String provider;
        public String token;
        public String userId;
        public String nickname;
        public String avatar;
        public int commentCount;
        public int likeCount;
    }

    /** One feedback thread: the user's feedback, then the replies. */
    public static final class Thread {
        public final long id;
        public final String deviceId;
        public final String feedbackType;
        public final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();

        Thread(long id, String deviceId, String feedbackType) {
            this.id = id;
            this.deviceId = deviceId;
            this.feedbackType = feedbackType;
        }
    }

    private final NewsData news;
    private final Data data;
    private final AtomicLong ids = new AtomicLong(1);

    /** Feedback threads by id. */
    public final Map<Long, Thread> threads = new ConcurrentHashMap<>();
    /** The messages of each device id (MessageItem on the wire), newest first. */
    public final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    /** Users by provider token. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Signed-in users by session id. */
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** The shares reported: contentId, contentType, deviceId. */
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<>();

    SettingsEndpoints(NewsData news, File dataFile) throws IOException {
        this.news = news;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, Data.class);
        }
        for (User u : data.users) {
            users.put(u.token, u);
        }
    }

    void register(LocalApi api) {
        api.settings = this;
        api.route("support/feedback", this::feedback)
                .route("support/getFeedbackDetail", this::feedbackDetail)
                .route("message/getNewMessageCount", this::newMessageCount)
                .route("message/getMessageList", this::messageList)
                .route("message/setMessageRead", this::setMessageRead)
                .route("article/hotNews", this::hotNews)
                .route("article/hotWidgetSwitch", this::hotWidgetSwitch)
                .route("user/fbLogin", r -> login(r, "facebook", "accessToken"))
                .route("user/ggLogin", r -> login(r, "google", "idToken"))
                .route("user/twLogin", r -> login(r, "twitter", "accessToken"))
                .route("user/getInfo", this::userInfo)
                .route("user/logout", this::logout)
                .route("user/getProfile", this::profile)
                .route("content/reportShare", this::reportShare);
        LocalApi.Endpoint config = api.endpoints.get("sys/getConfig");
        api.route("sys/getConfig", request -> {
            Map<String, Object> answer = (Map<String, Object>) config.answer(request);
            Map<String, Object> appSettings = new LinkedHashMap<>();
            for (Map.Entry<String, Page> page : data.pages.entrySet()) {
                appSettings.put(page.getKey(), request.baseUrl + page.getValue().path);
            }
            ((Map<String, Object>) answer.get("appCenter")).put("settings", appSettings);
            return answer;
        });
        for (Page page : data.pages.values()) {
            api.route(page.path, request -> new LocalApi.Raw(page.html));
        }
    }

    /**
     * Keeps the feedback (a new thread) or the reply (feedbackId) and answers it as FeedbackReply;
     * a new thread also puts a message with its link into the device's message center, as does a
     * signed-in user's reply (into the thread's device's, titled with the user's nickname).
     */
    private Object feedback(Request request) throws ApiError {
        String content = request.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("BAD_REQUEST", "no content");
        }
        String deviceId = deviceId(request);
        User user = user(request);
        Thread thread;
        long feedbackId = request.getLong("feedbackId", -1);
        if (feedbackId != -1) {
            thread = threads.get(feedbackId);
            if (thread == null) throw new ApiError("NOT_FOUND", "no such feedback: " + feedbackId);
        } else {
            thread = new Thread(ids.getAndIncrement(), deviceId, request.getString("feedbackType"));
            threads.put(thread.id, thread);
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("avatar", user != null ? user.avatar : null);
        post.put("nickname", user != null ? user.nickname : null);
        post.put("content", content);
        post.put("createTime", System.currentTimeMillis());
        thread.posts.add(post);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", thread.id);
        if (feedbackId == -1) {
            addMessage(deviceId, "[\"Your feedback was received\"]", content, link("feedback", params));
        } else if (user != null) {
            // a signed-in user's reply: "%s replied", filled with the user's nickname
            addMessage(thread.deviceId, new Gson().toJson(Arrays.asList("%s replied", user.nickname)), content, link("feedback", params));
        }
        return post;
    }

    /** FeedbackDetail: the first post's fields, the replies after it, the official nickname. */
    private Object feedbackDetail(Request request) throws ApiError {
        long id = request.getLong("id", 0);
        Thread thread = threads.get(id);
        if (thread == null) throw new ApiError("NOT_FOUND", "no such feedback: " + id);
        Map<String, Object> detail = new LinkedHashMap<>(thread.posts.get(0));
        detail.put("replys", new ArrayList<>(thread.posts.subList(1, thread.posts.size())));
        detail.put("officialNickname", data.officialNickname);
        return detail;
    }

    private Object newMessageCount(Request request) {
        int count = 0;
        for (Map<String, Object> m : messagesOf(deviceId(request))) {
            if (!Boolean.TRUE.equals(m.get("isRead"))) count++;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("newsCount", count);
        return answer;
    }

    /** MessageCenterPresenter: a page of the device's messages (pageIndex), isEnd on the last. */
    private Object messageList(Request request) {
        List<Map<String, Object>> all = messagesOf(deviceId(request));
        int from = (int) Math.min(all.size(), request.getLong("pageIndex", 0) * data.messagePageSize);
        int to = Math.min(all.size(), from + data.messagePageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, to)));
        page.put("snapId", request.getLong("snapId", System.currentTimeMillis()));
        page.put("isEnd", to >= all.size());
        return page;
    }

    private Object setMessageRead(Request request) throws ApiError {
        long id = request.getLong("messageId", -1);
        for (Map<String, Object> m : messagesOf(deviceId(request))) {
            if (((Number) m.get("id")).longValue() == id) {
                m.put("isRead", true);
                return null;
            }
        }
        throw new ApiError("NOT_FOUND", "no such message: " + id);
    }

    /** HotNewsResponse: the most discussed articles (comments + likes), each with its link. */
    private Object hotNews(Request request) {
        List<NewsData.Article> articles = new ArrayList<>(news.articles);
        articles.sort((x, y) -> Integer.compare(y.commentCount + y.likeCount, x.commentCount + x.likeCount));
        List<Map<String, Object>> list = new ArrayList<>();
        for (NewsData.Article a : articles.subList(0, Math.min(data.hotNewsSize, articles.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", a.title);
            item.put("action", articleLink(a, request.baseUrl));
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /**
     * HotWidgetConfig: "off" for a region of hotWidgetOffRegions (the regionId the request
     * carries), else the switch of the data file (news.json settings.hotWidgetSwitch).
     */
    private Object hotWidgetSwitch(Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        long region = request.body.has("regionId") ? request.body.get("regionId").getAsLong() : -1;
        answer.put("hotWidgetSwitch", data.hotWidgetOffRegions.contains(region) ? "off"
                : news.settings != null ? news.settings.get("hotWidgetSwitch") : null);
        return answer;
    }

    /**
     * The provider's token can't be checked here: the user stored for it (a new one for a token
     * not seen yet) gets a new session; UserResponse {"userInfo": ...}.
     */
    private Object login(Request request, String provider, String tokenName) throws ApiError {
        String token = request.getString(tokenName);
        if (token == null || token.isEmpty()) throw new ApiError("BAD_REQUEST", "no " + tokenName);
        User user = users.computeIfAbsent(token, t -> {
            User u = new User();
            u.provider = provider;
            u.token = t;
            u.userId = String.valueOf(2000 + users.size());
            u.nickname = provider + " user " + u.userId;
            return u;
        });
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        return userResponse(user, session);
    }

    private Object userInfo(Request request) throws ApiError {
        User user = user(request);
        if (user == null) throw new ApiError("NOT_LOGIN", "not signed in");
        return userResponse(user, session(request));
    }

    private Object logout(Request request) throws ApiError {
        if (user(request) == null) throw new ApiError("NOT_LOGIN", "not signed in");
        sessions.remove(session(request));
        return null;
    }

    /** Article: the user and the counts of its comments and likes. */
    private Object profile(Request request) throws ApiError {
        User user = user(request);
        if (user == null) throw new ApiError("NOT_LOGIN", "not signed in");
        Map<String, Object> interaction = new LinkedHashMap<>();
        interaction.put("commentCount", user.commentCount);
        interaction.put("likeCount", user.likeCount);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("user", userMap(user, null));
        answer.put("interaction", interaction);
        return answer;
    }

    private Object reportShare(Request request) throws ApiError {
        String contentId = request.getString("contentId");
        if (contentId == null) throw new ApiError("BAD_REQUEST", "no contentId");
        Map<String, String> share = new LinkedHashMap<>();
        share.put("contentId", contentId);
        share.put("contentType", request.getString("contentType"));
        share.put("deviceId", deviceId(request));
        shares.add(share);
        return null;
    }

    /** The device's messages (none until the stand-in has something to tell it). */
    private List<Map<String, Object>> messagesOf(String deviceId) {
        return messages.computeIfAbsent(deviceId, d -> new CopyOnWriteArrayList<>());
    }

    private void addMessage(String deviceId, String title, String content, Map<String, Object> link) {
        messagesOf(deviceId).add(0, message(title, content, link));
    }

    private Map<String, Object> message(String title, String content, Map<String, Object> link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ids.getAndIncrement());
        m.put("title", title);
        m.put("content", content);
        m.put("sendTime", System.currentTimeMillis());
        m.put("isRead", false);
        m.put("jumpActionInfo", link);
        return m;
    }

    /** DeeplinkData of an article. */
    private static Map<String, Object> articleLink(NewsData.Article a, String baseUrl) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", a.id);
        params.put("type", a.type);
        params.put("contentUrl", baseUrl + "article/" + a.id + ".html");
        if (a.media != null) params.put("mediaId", a.media.id);
        return link("article", params);
    }

    private static Map<String, Object> link(String action, Map<String, Object> params) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("action", action);
        link.put("params", params);
        return link;
    }

    private static Object userResponse(User user, String session) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userInfo", userMap(user, session));
        return answer;
    }

    private static Map<String, Object> userMap(User user, String session) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.userId);
        info.put("nickname", user.nickname);
        if (user.avatar != null) {
            Map<String, Object> original = new LinkedHashMap<>();
            original.put("url", user.avatar);
            Map<String, Object> avatar = new LinkedHashMap<>();
            avatar.put("original", original);
            info.put("avatar", avatar);
        }
        if (session != null) info.put("sessionid", session);
        return info;
    }

    /** The app's own params (device id, session id) travel in the JSON body beside reqdata. */
    private static String deviceId(Request request) {
        return request.body.has("deviceid") ? request.body.get("deviceid").getAsString() : "";
    }

    private static String session(Request request) {
        return request.body.has("sessionid") ? request.body.get("sessionid").getAsString() : "";
    }

    /** The user of the request's session id, null when not signed in. */
    private User user(Request request) {
        String session = session(request);
        return session.isEmpty() ? null : sessions.get(session);
    }
}
