/*
 * Static helpers for comment actions: a shared reply dialog, and creating, deleting, reporting and
 * liking comments through the news API, with EventBus events posted so open screens can update.
 * showReplyDialog keeps the draft text and submit flags in static fields tied to the last
 * activity, then hands the draft to sendComment. sendComment checks network, permission and
 * self-reply before posting. Delete and like post their local event at once without waiting for
 * the server, and report shows its toast at once. The post* helpers wrap ids and counts in ItemRef
 * or ProgressEvent for list screens.
 */
package com.ixriza.news.news.content.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.event.CommentEvent;
import com.ixriza.news.base.event.IdEvent;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.base.event.ProgressEvent;
import com.ixriza.news.base.event.RangeEvent;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.comment.view.CommentEditDialog;
import com.ixriza.news.news.content.model.ContentExtras;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public final class CommentActions {
    private static final String COMMENT_CREATE_COMMENT = "comment/createComment";
    private static final String COMMENT_CANCEL_LIKE_COMMENT = "comment/cancelLikeComment";
    private static final String COMMENT_LIKE_COMMENT = "comment/likeComment";
    private static final String COMMENT_DELETE_COMMENT = "comment/deleteComment";
    private static final String COMMENT_REPORT_COMMENT = "comment/reportComment";
    /**
     * toString of the activity that last opened the reply dialog; when a different activity opens
     * it, the draft state below is reset so text does not carry across screens.
     */
    private static String lastActivityKey;
    /**
     * True from a dispatched sendComment until its success or error callback; while true,
     * resubmitting the same text is ignored and the dialog opens without prefilled text.
     */
    private static boolean isSubmitting;
    /**
     * Set after a failed send; if the next submit carries the identical text, it goes out with
     * isResend=1.
     */
    private static boolean isResend;
    /**
     * Last submitted or dismissed text, used to refill the dialog and to spot duplicate or resent
     * submissions; starts and resets to empty.
     */
    private static String lastReplyText = "";

    /**
     * Returns silently for a null or finishing activity or a null draft. The listener closes over
     * the draft and mutates it on each submit.
     */
    public static void showReplyDialog(final Activity activity, final CommentDraft draft) {
        if (activity == null || activity.isFinishing() || draft == null) {
            return;
        }
        String key = activity.toString();
        // 当打开新的activity,重置状态
        if (lastActivityKey == null ||
                !key.equals(lastActivityKey)) {
            resetState();
        }
        lastActivityKey = key;
        CommentEditDialog commentedit = new CommentEditDialog(activity);
        // With a nickname, the reply hint has its "${1}" placeholder replaced by that nickname,
        // e.g. nickname "Ann" turns "${1}" into "Ann"; without one, the generic comment hint is
        // used.
        if (!TextCheckUtils.isEmpty(draft.nickname)) {
            String replyInputBox = activity.getString(R.string.news_comment_reply_inputbox);
            replyInputBox = replyInputBox.replace("${1}", draft.nickname != null ? draft.nickname : "");
            commentedit.setHintText(replyInputBox);
        } else {
            commentedit.setHintText(activity.getString(R.string.news_detail_comment_text_inputbox));
        }
        CommentEditDialog.CommentEditListener listener = new CommentEditDialog.CommentEditListener() {
            @Override
            public void onSubmit(String text) {
                // 如果还在提交评论，不要发送评论请求了
                if (isSubmitting &&
                        lastReplyText != null &&
                        lastReplyText.equals(text)) {
                    return;
                }
                // selected is true only when the previous send failed (isResend) and the user
                // resubmits exactly the same text; sendComment turns it into isResend=1.
                boolean selected = isResend && text.equals(lastReplyText);
                lastReplyText = text;
                draft.title = text;
                draft.selected = selected;
                // 发送评论后状态置为提交中
                if (sendComment(activity, draft, new SimpleCallback() {
                    @Override
                    public void onError(String code, String message, Throwable t) {
                        super.onError(code, message, t);
                        isSubmitting = false;
                        isResend = true;


                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Success clears all draft state, so the next dialog opens empty.
                        resetState();

                    }
                })) {
                    // Set only when the request was really dispatched; if sendComment returned
                    // false (no network, refused, self-reply), the flags stay as they were.
                    isSubmitting = true;
                }
            }

            @Override
            public void onDismiss(String text) {
                // Keeps unsent text so reopening the dialog in the same activity restores it,
                // unless a send is still pending.
                lastReplyText = text;
            }
        };
        commentedit.listener = listener;
        if (!isSubmitting) {
            commentedit.setCommentText(lastReplyText);
        }
        commentedit.show();
    }

    private static void resetState() {
        isSubmitting = false;
        isResend = false;
        lastReplyText = "";
    }


    /**
     * Returns true only once the POST is dispatched; returns false with a toast when offline, and
     * silently when UserHelper refuses the "comment" action, when the draft is a reReply to the
     * user's own comment, or when the draft or its newsItem is null. isReReplyToSelf handles a
     * null draft itself, so the null check can follow it.
     */
    public static boolean sendComment(Activity activity, final CommentDraft draft, final SimpleCallback callback) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
            return false;
        }
        if (!UserHelper.allowAction(activity, "comment")) {
            return false;
        }

        if (isReReplyToSelf(draft)) {
            return false;
        }
        if (draft == null ||
                draft.newsItem == null) {
            return false;
        }
        final ContentExtras content = draft.newsItem;
        final String actionType = draft.content;

        // Capacity nine matches the most keys put below: six always, commentId and replyId for
        // replies, plus commentSource.
        Map<String, Object> params = new ArrayMap<>(9);
        params.put("content", draft.title);
        params.put("contentId", content.topicId);
        params.put("contentType", content.label);
        params.put("contentSet", content.status);
        params.put(("isResend"), draft.selected ? 1 : 0);
        params.put("actionType", actionType);

        // For replies, draft.time holds the parent comment id and commentId, when positive, the
        // comment being answered; e.g. CommentView sets both to 42, sending commentId=42 and
        // replyId=42.
        if (TextCheckUtils.equalsNullSafe(actionType, "reply") ||
                TextCheckUtils.equalsNullSafe(actionType, "reReply")) {
            params.put("commentId", draft.time);
            if (draft.commentId > 0) {
                // 给某个人回复
                params.put("replyId", draft.commentId);
            }
        }

        // draft.avatar carries the comment source string here; CommentView fills it with its
        // commentSource.
        params.put("commentSource", draft.avatar);

        RequestBuilder request = NewsApiRequest.create(Comment.class)
                .setSource(content.source);
        request.path = COMMENT_CREATE_COMMENT;
        request.params = params;
        request.post(new ApiCallback() {
            @Override
            public void onData(Object data) {
                // Order on success: a list-refresh event, the caller's onSuccess, then a
                // CommentDraft event stamped with draft.time so a detail view whose commentId
                // matches inserts the new comment, then the success toast.
                Comment comment = (Comment) data;
                super.onData(comment);
                CommentActions.postCommentListRefresh(content.topicId, content.label);
                if (callback != null) {
                    callback.onSuccess(comment);
                }

                com.ixriza.news.base.event.CommentDraft event = new com.ixriza.news.base.event.CommentDraft(actionType, comment, content);
                event.timestamp = draft.time;
                EventBus.getDefault().post(event);
                ToastHelper.showNotifyRes(R.drawable.notify_comment_success, R.string.news_comment_success_message);

            }

            @Override
            public boolean shouldHandleError(String code, String message) {
                if (callback != null) {
                    callback.onError(code, message, null);
                }
                if (TextCheckUtils.equalsNullSafe(code, "BUSINESS_COMMENT_NOT_FOUND")) {
                    if (TextCheckUtils.equalsNullSafe(actionType, "reply")) {
                        IdEvent event = new IdEvent(draft.time);
                        EventBus.getDefault().post(event);
                    } else if (TextCheckUtils.equalsNullSafe(actionType, "reReply")) {
                        RangeEvent event = new RangeEvent(draft.commentId, draft.time);
                        EventBus.getDefault().post(event);
                    }
                }
                NewsUtils.showErrorToast(code, message);
                return false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(null, null, e);
                }

            }
        });
        return true;
    }


    /**
     * True only for reReply drafts whose userId, turned into a string, equals the current user id;
     * e.g. userId 7 matches "7" and the reply is blocked.
     */
    public static boolean isReReplyToSelf(CommentDraft draft) {
        return draft != null &&
                TextCheckUtils.equalsNullSafe(draft.content, "reReply") &&
                TextCheckUtils.equalsNullSafe(UserHelper.getUserId(), String.valueOf(draft.userId));
    }

    /**
     * Shows a toast only when offline; returns silently for null arguments or when logged out. The
     * CommentDraft event stamped with id is posted right after dispatch, without waiting for the
     * server; only the count update waits on the response.
     */
    public static void deleteComment(final String actionType, final long id, final Comment comment, final ContentExtras content, final String source) {
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
            return;
        }
        if (comment == null ||
                content == null) {
            return;
        }
        if (!UserHelper.isLoggedIn()) {
            return;
        }
        RequestBuilder request = NewsApiRequest.create(Map.class)
                .setSource(content.source);
        request.path = COMMENT_DELETE_COMMENT;
        request.addParam("commentId", comment.getId())
                .addParam("contentSet", content.status)
                .addParam("commentSource", source)
                .post(new ApiCallback() {
                    @Override
                    public void onData(Object data) {
                        Map<String, Object> response = (Map<String, Object>) data;
                        super.onData(response);
                        if (response != null) {
                            try {
                                // The cast expects a Double, e.g. 12.0 becomes 12; a missing or
                                // non-Double count throws and is caught here, so no count event is
                                // sent.
                                int count = ((Double) response.get("count")).intValue();
                                CommentActions.postCommentCountChanged(content.topicId, content.label, count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
        com.ixriza.news.base.event.CommentDraft event = new com.ixriza.news.base.event.CommentDraft(actionType, comment, content);
        event.timestamp = id;
        EventBus.getDefault().post(event);
    }

    /**
     * The success toast is shown as soon as the request is sent; only the "comment_report" event,
     * carrying an empty Comment and a default timestamp, waits for the response.
     */
    public static void reportComment(final Comment comment, final ContentExtras content, String source) {
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
            return;
        }
        if (comment == null ||
                content == null) {
            return;
        }

        RequestBuilder request = NewsApiRequest.create(String.class)
                .setSource(content.source);
        request.path = COMMENT_REPORT_COMMENT;
        request.addParam("commentId", comment.getId())
                .addParam("contentSet", content.status)
                .addParam("commentSource", source)
                .post(new ApiCallback() {
                    @Override
                    public void onData(Object data) {
                        super.onData((String) data);
                        Comment comment1 = new Comment();
                        com.ixriza.news.base.event.CommentDraft event = new com.ixriza.news.base.event.CommentDraft("comment_report", comment1, content);
                        EventBus.getDefault().post(event);
                    }
                });

        ToastHelper.showNotifyRes(R.drawable.notify_common_success, R.string.news_comment_report_already_tooltip);
    }

    /**
     * The direction comes from comment.getIsLiked(): an unliked comment is liked, a liked one is
     * unliked. The request has no callback, and the CommentEvent is posted at once so the UI
     * updates ahead of the server. Returns false when offline, on null arguments, or when
     * "commentLike" is refused.
     */
    public static boolean toggleLike(Activity activity, Comment comment, ContentExtras content, String source) {

        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
            return false;
        }
        if (comment == null ||
                content == null) {
            return false;
        }
        if (!UserHelper.allowAction(activity, "commentLike")) {
            return false;
        }

        if (!comment.getIsLiked()) {
            // Like
            RequestBuilder request = NewsApiRequest.create(String.class)
                    .setSource(content.source)
                    .addParam("commentId", comment.getId())
                    .addParam("contentSet", content.status)
                    .addParam("commentSource", source);
            request.path = COMMENT_LIKE_COMMENT;
            // The cast picks the framework's SimpleCallback overload of post for the null
            // argument.
            request.post((com.ixriza.app.framework.http.SimpleCallback) null);

            CommentEvent commentEvent = new CommentEvent(comment, true);
            EventBus.getDefault().post(commentEvent);
        } else {
            // Unlike
            RequestBuilder request = NewsApiRequest.create(String.class)
                    .setSource(content.source)
                    .addParam("commentId", comment.getId())
                    .addParam("contentSet", content.status)
                    .addParam("commentSource", source);
            request.path = COMMENT_CANCEL_LIKE_COMMENT;
            request.post((com.ixriza.app.framework.http.SimpleCallback) null);
            CommentEvent commentEvent = new CommentEvent(comment, false);
            EventBus.getDefault().post(commentEvent);
        }
        return true;
    }

    /**
     * The new count travels in the ItemRef's position field.
     */
    public static void postCommentCountChanged(long contentId, String contentType, int count) {
        ItemRef itemRef = new ItemRef(contentId, contentType);
        itemRef.position = count;
        EventBus.getDefault().post(itemRef);
    }

    /**
     * selected=true marks this ItemRef as a refresh request rather than a count change.
     */
    public static void postCommentListRefresh(long contentId, String contentType) {
        ItemRef itemRef = new ItemRef(contentId, contentType);
        itemRef.selected = true;
        EventBus.getDefault().post(itemRef);
    }

    public static void postReplyCountChanged(long id, int count) {
        ProgressEvent progressEvent = new ProgressEvent(id, count);
        EventBus.getDefault().post(progressEvent);
    }

    /**
     * Extra keys must match those read by CommentListActivity.
     */
    public static void startCommentListActivity(Context context, ContentInfo content, ContentExtras reportParams, String openSource) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("content_info", content);
        intent.putExtra("content_report_params", reportParams);
        intent.putExtra("open_source", openSource);
        context.startActivity(intent);
    }

    /**
     * The same id is stored under both "id" and "contentId".
     */
    public static void startCommentDetailActivity(Context context, long id, String contentType, String openSource) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("contentId", id);
        intent.putExtra("open_source", openSource);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    /**
     * Passes the already loaded comment and draft so the detail screen can open with them.
     */
    public static void startCommentDetailActivityWithComment(Context context, ContentInfo contentInfo, Comment comment, CommentDraft params, String openSource) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("content_info", contentInfo);
        intent.putExtra("comment_info", comment);
        intent.putExtra("comment_params", params);
        intent.putExtra("open_source", openSource);

        context.startActivity(intent);
    }
}
