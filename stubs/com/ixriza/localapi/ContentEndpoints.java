// Part of the local stand-in for the news app's servers (see LocalApi): the endpoints of the
// content jobs (comments, content reports, favorites), each answer computed from the request and
// what the stand-in holds.
package com.ixriza.localapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * comment/getCommentList, comment/createComment, comment/likeComment, comment/cancelLikeComment,
 * comment/reportComment, comment/deleteComment, comment/getCommentDetail,
 * comment/getCommentReplyList, content/report, content/favor, content/removeFavor,
 * content/getFavorites. The user is the session id of the common header (the device id when
 * logged out); comments, likes and favorites are kept per user.
 */
public final class ContentEndpoints {

    private static final int PAGE_SIZE = 10;

    private final NewsData data;
    private final AtomicLong ids = new AtomicLong(5000);
    /** Every comment and reply by id, in the order posted. */
    private final Map<Long, Map<String, Object>> comments = new LinkedHashMap<>();
    /** The ids of the users who like each comment. */
    private final Map<Long, Set<String>> likes = new ConcurrentHashMap<>();
    /** The comment reports received (commentId and user). */
    public final List<Map<String, Object>> commentReports = new CopyOnWriteArrayList<>();
    /** The content reports received: their params. */
    public final List<Map<String, Object>> contentReports = new CopyOnWriteArrayList<>();
    /** The users who like each content ("type:id"). */
    /** Each user's favorites, newest last (ContentInfo items). */
    private final Map<String, List<Map<String, Object>>> favorites = new ConcurrentHashMap<>();

    private LocalApi api;

    ContentEndpoints(NewsData data) {
        this.data = data;
    }

    void register(LocalApi api) {
        this.api = api;
        api.route("comment/getCommentList", this::commentList)
                .route("comment/createComment", this::createComment)
                .route("comment/likeComment", r -> like(r, true))
                .route("comment/cancelLikeComment", r -> like(r, false))
                .route("comment/reportComment", this::reportComment)
                .route("comment/deleteComment", this::deleteComment)
                .route("comment/getCommentDetail", this::commentDetail)
                .route("comment/getCommentReplyList", this::replyList)
                .route("content/report", this::contentReport)
                .route("content/favor", this::favor)
                .route("content/removeFavor", this::removeFavor)
                .route("content/getFavorites", this::favoriteList);
    }

    /** A common param of the request: in the common header, else in the body beside reqdata. */
    private static String common(Request request, String name) {
        for (JsonElement e : new JsonElement[]{request.common.get(name), request.body.get(name)}) {
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return "";
    }

    private static String user(Request request) {
        return loggedIn(request) ? common(request, "sessionid") : common(request, "deviceid");
    }

    private static boolean loggedIn(Request request) {
        return !common(request, "sessionid").isEmpty();
    }

    // Comments

    private synchronized Object commentList(Request request) {
        long contentId = request.getLong("contentId", -1);
        String type = request.getString("contentType");
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : comments.values()) {
            if (c.get("parentId") == null && c.get("contentId").equals(contentId)
                    && String.valueOf(c.get("contentType")).equals(String.valueOf(type))) {
                top.add(0, c);
            }
        }
        return page(request, top, c -> view(c, request, true));
    }

    private synchronized Object replyList(Request request) throws ApiError {
        Map<String, Object> parent = comment(request.getLong("commentId", -1));
        List<Map<String, Object>> replies = replies(parent);
        return page(request, replies, c -> view(c, request, false));
    }

    /** A page (CommentPage, BoardInfo): the page pageIndex (from 1) of the list, count = its size. */
    private Map<String, Object> page(Request request, List<Map<String, Object>> all,
                                     Function<Map<String, Object>, Map<String, Object>> view) {
        int index = (int) Math.max(1, request.getLong("pageIndex", 1));
        int from = Math.min(all.size(), (index - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : all.subList(from, to)) {
            list.add(view.apply(c));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("snapId", request.getLong("snapId", 0) > 0 ? request.getLong("snapId", 0) : ids.get());
        page.put("isEnd", to >= all.size());
        page.put("count", all.size());
        return page;
    }

    private List<Map<String, Object>> replies(Map<String, Object> parent) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> c : comments.values()) {
            if (parent.get("id").equals(c.get("parentId"))) replies.add(c);
        }
        return replies;
    }

    /** A Comment as the asking user sees it: liked or not, own actions, with its first replies. */
    private Map<String, Object> view(Map<String, Object> c, Request request, boolean withReplies) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        long id = (Long) c.get("id");
        Set<String> likers = likes.getOrDefault(id, Set.of());
        v.put("isLiked", likers.contains(user(request)) ? 1 : 0);
        v.put("likeCount", likers.size());
        boolean own = user(request).equals(c.get("owner"));
        v.put("actionTypes", own ? new String[]{"copy", "delete"} : new String[]{"copy", "report"});
        v.remove("owner");
        if (withReplies && c.get("parentId") == null) {
            List<Map<String, Object>> replies = replies(c);
            List<Map<String, Object>> first = new ArrayList<>();
            for (Map<String, Object> r : replies.subList(0, Math.min(2, replies.size()))) {
                first.add(view(r, request, false));
            }
            v.put("replys", first);
            v.put("replyCount", replies.size());
            v.put("isMoreReplys", replies.size() > first.size() ? 1 : 0);
        }
        return v;
    }

    private Map<String, Object> comment(long id) throws ApiError {
        Map<String, Object> c = comments.get(id);
        if (c == null) throw new ApiError("BUSINESS_COMMENT_NOT_FOUND", "no such comment: " + id);
        return c;
    }

    private synchronized Object createComment(Request request) throws ApiError {
        if (!loggedIn(request)) throw new ApiError("USER_NOT_LOGIN", "login first");
        String text = request.getString("content");
        if (text == null || text.trim().isEmpty()) throw new ApiError("BAD_REQUEST", "empty comment");
        String action = request.getString("actionType");
        Map<String, Object> c = new LinkedHashMap<>();
        long id = ids.incrementAndGet();
        c.put("id", id);
        String user = user(request);
        c.put("userId", (long) (user.hashCode() & 0x7fffffff));
        // the nickname of the user signed in through user/*Login for that session; none for another session
        SettingsEndpoints.User known = api.settings.sessions.get(user);
        c.put("nickname", known != null ? known.nickname : null);
        c.put("content", text);
        c.put("createTime", System.currentTimeMillis());
        c.put("type", action);
        if ("reply".equals(action) || "reReply".equals(action)) {
            Map<String, Object> parent = comment(request.getLong("commentId", -1));
            c.put("parentId", parent.get("id"));
            c.put("contentId", parent.get("contentId"));
            c.put("contentType", parent.get("contentType"));
            long replyId = request.getLong("replyId", -1);
            if (replyId > 0) {
                Map<String, Object> target = comment(replyId);
                c.put("atUserId", target.get("userId"));
                c.put("atUsername", target.get("nickname"));
            }
        } else {
            c.put("contentId", request.getLong("contentId", -1));
            c.put("contentType", request.getString("contentType"));
        }
        c.put("owner", user);
        comments.put(id, c);
        return view(c, request, true);
    }

    private synchronized Object like(Request request, boolean like) throws ApiError {
        long id = (Long) comment(request.getLong("commentId", -1)).get("id");
        Set<String> likers = likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if (like) likers.add(user(request));
        else likers.remove(user(request));
        return null;
    }

    private synchronized Object reportComment(Request request) throws ApiError {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("commentId", comment(request.getLong("commentId", -1)).get("id"));
        report.put("user", user(request));
        commentReports.add(report);
        return null;
    }

    /** Deletes the user's own comment (and its replies); answers the content's new comment count. */
    private synchronized Object deleteComment(Request request) throws ApiError {
        Map<String, Object> c = comment(request.getLong("commentId", -1));
        if (!user(request).equals(c.get("owner"))) throw new ApiError("NO_PERMISSION", "not your comment");
        for (Map<String, Object> r : replies(c)) comments.remove((Long) r.get("id"));
        comments.remove((Long) c.get("id"));
        int count = 0;
        for (Map<String, Object> o : comments.values()) {
            if (o.get("parentId") == null && o.get("contentId").equals(c.get("contentId"))) count++;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", count);
        return answer;
    }

    /** CommentWrapper: the comment and the deeplink of its content. */
    private synchronized Object commentDetail(Request request) throws ApiError {
        Map<String, Object> c = comment(request.getLong("commentId", -1));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("comment", view(c, request, false));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", c.get("contentId"));
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("action", c.get("contentType"));
        action.put("params", params);
        answer.put("action", new Gson().toJson(action));
        return answer;
    }

    // Content reports

    private Object contentReport(Request request) throws ApiError {
        if (request.getLong("contentId", -1) < 0 || request.getString("type") == null) {
            throw new ApiError("BAD_REQUEST", "contentId and type are needed");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : request.params.entrySet()) {
            report.put(e.getKey(), e.getValue().getAsString());
        }
        contentReports.add(report);
        return null;
    }

    // Favorites

    private synchronized Object favor(Request request) throws ApiError {
        long id = request.getLong("contentId", -1);
        NewsData.Article article = null;
        for (NewsData.Article a : data.articles) {
            if (a.id == id) article = a;
        }
        Map<String, Object> item = article == null ? null : NewsEndpoints.contentInfo(article, request.baseUrl);
        // else a feed.json item (the boards' cards) of that type and id, as the feed serves it
        for (JsonObject f : api.feed().data.items) {
            JsonObject c = f.getAsJsonObject("content");
            if (item == null && c.has("id") && c.get("id").getAsLong() == id && f.get("type").getAsString().equals(request.getString("contentType"))) {
                item = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(f.toString().replace("{base}", request.baseUrl), Map.class);
            }
        }
        if (item == null) throw new ApiError("CONTENT_NOT_FOUND", "no such content: " + id);
        List<Map<String, Object>> mine = favorites.computeIfAbsent(user(request), k -> new CopyOnWriteArrayList<>());
        removeFavor(request);
        mine.add(item);
        return null;
    }

    private synchronized Object removeFavor(Request request) {
        long id = request.getLong("contentId", -1);
        List<Map<String, Object>> mine = favorites.getOrDefault(user(request), new ArrayList<>());
        mine.removeIf(item -> ((Map<?, ?>) item.get("content")).get("id").equals(id));
        return null;
    }

    /** BoardInfo: the user's favorites, newest first, page by page. */
    private synchronized Object favoriteList(Request request) {
        List<Map<String, Object>> mine = new ArrayList<>(favorites.getOrDefault(user(request), new ArrayList<>()));
        Collections.reverse(mine);
        return page(request, mine, Function.identity());
    }
}
