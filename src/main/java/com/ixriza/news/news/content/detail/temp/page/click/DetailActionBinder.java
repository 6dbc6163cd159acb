/*
 * Wires the detail page's action controls (more menu, share, favorite, comment list, reply, like)
 * to their handlers through one activity. Each bind method installs a click listener that calls
 * ClickGuard.isFastClick and acts only when it returns true. The listener then hands the content
 * info and a source string to the matching action helper. A control does nothing until its bind
 * method has been called.
 */
package com.ixriza.news.news.content.detail.temp.page.click;

import android.app.Activity;
import android.view.View;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.ContentMoreDialog;
import com.ixriza.news.news.content.comment.CommentActions;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.detail.helper.LikeHelper;
import com.ixriza.news.news.content.detail.view.LikeView;
import com.ixriza.news.news.content.favorite.FavoriteActions;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;

/**
 * 详情页各种操作项点击绑定实现类
 */
public final class DetailActionBinder implements DetailActionBinding {
    /**
     * Used to open dialogs and screens; the favorite click casts it to BaseDividerActivity, so
     * that cast is only checked when the click happens.
     */
    Activity activity;

    public DetailActionBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindMoreDialog(View view, final ContentInfo contentInfo, final String source) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                // A new dialog is built on each click, with the contentDetail context string and
                // two null arguments.
                new ContentMoreDialog(activity,
                        contentInfo,
                        null,
                        null,
                        source,
                        "contentDetail")
                        .dialog.show();
            }
        });
    }

    @Override
    public final void bindShare(View view, final ShareContent content, final ShareReportParams params) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                ShareDispatcher.dispatch(activity, content, params);
            }
        });
    }

    @Override
    public final void bindFavorite(View view, final ContentInfo contentInfo, final boolean favorite, final String source, final SimpleCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                // allowAction is given the clicked view's context cast to Activity, not the stored
                // activity; when it returns false, the callback is not started.
                if (!UserHelper.allowAction((Activity) v.getContext(), "addToFavorites")) {
                    return;
                }
                // The callback gets onStart before the toggle. favorite was captured at bind time,
                // so the caller must rebind after the state changes or the next click toggles from
                // a stale value.
                callback.onStart(null);
                FavoriteActions.toggleFavorite((BaseDividerActivity) activity,
                        contentInfo,
                        favorite,
                        source,
                        callback);
            }
        });
    }

    @Override
    public final void bindReport(View view, final ContentInfo contentInfo, final String source) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                // Opens the comment list screen; report params are built from source at click
                // time.
                CommentActions.startCommentListActivity(activity,
                        contentInfo,
                        contentInfo.generateReportParams(source),
                        "contentDetail");
            }
        });
    }

    @Override
    public final void bindComment(View view, final ContentInfo contentInfo, final String source) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                // A reply draft of kind comment; its avatar field carries the contentDetail
                // context string.
                CommentDraft draft = new CommentDraft("comment",
                        contentInfo.generateReportParams(source));
                draft.avatar = "contentDetail";
                CommentActions.showReplyDialog(activity, draft);
            }
        });
    }


    @Override
    public final void bindLike(final LikeView likeView, final ContentInfo contentInfo, final String source, final SimpleCallback callback) {
        likeView.setOnLikeViewClickListener(new LikeView.OnLikeViewClickListener() {
            @Override
            public final void onClick() {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                // Loading shows before the toggle; the current like state is read from the view at
                // click time, unlike favorite's bind-time flag.
                likeView.showLoading();
                LikeHelper.toggleLike(activity,
                        contentInfo,
                        contentInfo.generateReportParams(source),
                        likeView.isLike,
                        "contentDetail",
                        callback,
                        true);
            }
        });
    }

    @Override
    public final void bindClick(View view, View.OnClickListener listener) {
        // The only bind method that accepts a null view, and the only one that applies no click
        // guard.
        if (view != null) view.setOnClickListener(listener);
    }

}
