/*
 * Shows one top-level comment and its replies: the comment is bound into a header view, and the
 * replies are listed below it by CommentReplyListLoader. onCreate reads the thread id, an optional
 * parcelled comment and an optional draft from the Intent. It then builds the list with two header
 * views and calls loadComment. A successful detail request binds the header and starts the reply
 * refresh. Event-bus handlers in CommentDraftEvent apply reply, delete and like changes to the
 * open thread. The presenter's state (empty, error, loading, content) depends on the request
 * outcome and on whether a comment was passed in.
 */
package com.ixriza.news.news.content.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;
import com.ixriza.news.base.event.CommentEvent;
import com.ixriza.news.base.event.IdEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import android.support.v7.widget.DefaultItemAnimator;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.deeplink.DeeplinkRouter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.comment.adapter.CommentAdapter2;
import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.comment.model.CommentWrapper;
import com.ixriza.news.news.content.comment.view.CommentItemView;
import com.ixriza.news.news.content.comment.view.CommentMoreMenu;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.user.event.UserChangeEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseDividerActivity {

    @BindView(R.id.recyclerview) BaseRecyclerView mRecycleView;

    /**
     * Id of the top-level comment shown here. It starts from the "id" extra and is replaced by the
     * parcelled comment's id when one is given. It is used as the request parameter, as the draft
     * time, and to match draft events; a value of 0 or less makes loadComment show an error.
     */
    long commentId;
    private String contentType;
    private long contentId;
    /**
     * Null until it is passed in the Intent or loaded. Whether it is set when loadComment starts
     * decides if errors are shown and if the content link is built.
     */
    private Comment comment;
    ContentInfo contentInfo;
    CommentAdapter2 adapter;
    CommentReplyListLoader listPresenter;
    private String openSource;
    private CommentItemView commentHeaderView;
    ContentExtras reportParams;
    /**
     * Passed to CommentActions and stored in each draft's avatar field to tag actions from this
     * screen.
     */
    String sourceTag = "commentDetail";
    /**
     * Set when the server reports BUSINESS_COMMENT_NOT_FOUND, so that onRetry stops reloading a
     * comment that is gone.
     */
    private boolean commentNotFound = false;

    @Override
    public final int getLayoutResId() {
        return R.layout.comment_detail_activity;
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final boolean shouldRegisterUserSdk() {
        return true;
    }

    @Override
    public final Event createEvent() {
        // The returned object carries the @Subscribe handlers below, which all run on the main
        // thread.
        return new CommentDraftEvent();
    }

    private class CommentDraftEvent implements Event {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(final com.ixriza.news.base.event.CommentDraft draft) {
            // Only drafts whose timestamp equals this thread's commentId are handled; events for
            // other threads are ignored.
            if (draft.timestamp == commentId) {
                final Comment draftComment = draft.comment;
                if (draftComment == null) {
                    return;
                }
                // Any text value other than the four cases below is ignored.
                switch (draft.text) {
                    case "comment_delete":
                        finish();
                        break;
                    case "reply":
                    case "reReply":
                        // Scrolls to the top first and posts the insert to the next main-loop
                        // pass, so the new reply lands at item index 0 and stays in view.
                        mRecycleView.scrollToPosition(0);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.insertItem(0, draftComment);
                            }
                        });
                        break;
                    case "reply_delete":
                        // Re-reads the affected entry by id instead of removing it here.
                        adapter.refreshCommentById(draftComment.getId());
                        break;
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(final CommentEvent event) {
            Comment eventComment = event.comment;
            // A like event is ignored until the top-level comment has loaded. It updates the
            // header when it targets this thread, otherwise it updates the matching replies.
            if (eventComment != null && comment != null) {
                if (eventComment.getId() == commentId) {
                    comment.setIsLiked(event.isReply);
                    // isReply is used as the new liked flag. The count goes up on a like and down
                    // on an unlike, for example 5 becomes 6 after a like.
                    comment.setLikeCount(event.isReply ? comment.getLikeCount() + 1 : comment.getLikeCount() - 1);
                    commentHeaderView.updateLikeState();
                } else {
                    List<Comment> commentList = adapter.items;
                    if (commentList != null && commentList.size() > 0) {
                        // There is no break, so every reply with the matching id is updated.
                        for (int i = 0; i < commentList.size(); i++) {
                            Comment item = commentList.get(i);
                            if (item.getId() == eventComment.getId()) {
                                item.setIsLiked(event.isReply);
                                item.setLikeCount(event.isReply ? item.getLikeCount() + 1 : item.getLikeCount() - 1);
                                // Adapter positions include the headers. With the two headers
                                // added in onCreate, list index 0 is adapter position 2.
                                adapter.notifyItemChanged(adapter.getHeaderCount() + i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which loadComment treats as an error.
        commentId = intent.getLongExtra("id", 0l);
        contentType = intent.getStringExtra("contentType");
        contentId = intent.getLongExtra("contentId", 0l);
        comment = intent.getParcelableExtra("comment_info");
        // The parcelled comment's id takes precedence over the "id" extra.
        if (comment != null) {
            commentId = comment.getId();
        }
        contentInfo = intent.getParcelableExtra("content_info");
        openSource = intent.getStringExtra("open_source");
        CommentDraft draft = (CommentDraft) intent.getSerializableExtra("comment_params");
        // The draft's newsItem becomes the report parameters. A "reReply" draft opens the reply
        // editor straight away, before the rest of the screen is built.
        if (draft != null) {
            reportParams = draft.newsItem;
            if (TextCheckUtils.equalsNullSafe(draft.content, "reReply")) {
                openReplyEditor(draft);
            }
        }
        // Guarantees non-null report parameters, because the data observer below reads
        // reportParams.source.
        if (reportParams == null) {
            reportParams = new ContentExtras();
        }
        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_comment_details_view_title);
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        BaseItemFilter baseItemFilter = new BaseItemFilter(this);
        baseItemFilter.dividerHeight = 1;
        // The divider colour follows the current skin.
        if (SkinManager.SkinManagerHolder.instance.defaultSkin) {
            baseItemFilter.divider = getResources().getDrawable(R.color.common_divider_4);
        } else {
            baseItemFilter.divider = getResources().getDrawable(R.color.zznight_common_divider);
        }
        baseItemFilter.padding = 0;
        mRecycleView.addItemDecoration(baseItemFilter);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setNestedScrollingEnabled(false);
        adapter = new CommentAdapter2(this);
        // Listener for reply rows; the top-level header uses itemListener instead.
        adapter.itemListener = new CommentItemView.ActionListener() {
            @Override
            public void onContentClick(Comment parentComment, Comment childComment) {
            }

            @Override
            public void onReply(Comment item) {
                //回复二级评论
                CommentDraft reply = new CommentDraft("reReply", reportParams);
                reply.time = commentId;
                reply.commentId = item.getId();
                reply.userId = item.getUserId();
                reply.nickname = item.getNickname();
                reply.avatar = sourceTag;
                openReplyEditor(reply);
            }

            @Override
            public boolean onLikeClick(Comment item) {
                return CommentActions.toggleLike(CommentDetailActivity.this, item, reportParams, sourceTag);
            }

            @Override
            public void onViewMoreClick(Comment item) {
            }

            @Override
            public void onMoreClick(final Comment item) {
                new CommentMoreMenu(CommentDetailActivity.this, item, new CommentMoreMenu.MoreMenuListener() {
                    @Override
                    public void onCopy(Comment item) {
                        NewsUtils.copyToClipboard(CommentDetailActivity.this, item.getContent());
                    }

                    @Override
                    public void onReport(final Comment item) {
                        new CommonConfirmDialog.Builder(CommentDetailActivity.this)
                                .setMessage(R.string.news_comment_report_confirmation_tooltip)
                                .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommentActions.reportComment(item, reportParams, sourceTag);
                                    }
                                })
                                .setNegativeButton(R.string.news_cancel_button)
                                .dialog.show();
                    }

                    @Override
                    public void onDelete(final Comment item) {
                        new CommonConfirmDialog.Builder(CommentDetailActivity.this)
                                .setMessage(R.string.news_comment_delete_confirmation_tooltip)
                                .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deleting a reply uses the "reply_delete" tag with the
                                        // thread id. That tag matches the case in
                                        // CommentDraftEvent that refreshes the entry by id.
                                        CommentActions.deleteComment("reply_delete", commentId, item, reportParams, sourceTag);
                                    }
                                })
                                .setNegativeButton(R.string.news_cancel_button)
                                .dialog.show();
                    }
                }).actionSheet.show();
            }
        };
        // Switches the state layout to content when replies are inserted. It reloads when removals
        // empty the list while the loader has more to fetch.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                presenter.showContent();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // For example, deleting the only loaded reply leaves zero items. If isEnd is still
                // false, the list is refreshed from the first page.
                if (adapter.items.size() <= 0 && !listPresenter.isEnd) {
                    listPresenter.refresh(reportParams.source, false);
                }
            }
        });
        // The top-level comment is rendered as header 0 with item type 2, followed by a spacer
        // header, so the header count is 2.
        commentHeaderView = new CommentItemView(this);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentHeaderView.setItemType(2);
        commentHeaderView.setLayoutParams(layoutParams);
        adapter.addHeader(commentHeaderView);
        UIModeFrameLayout view = new UIModeFrameLayout(this);
        view.setBackgroundSkin(R.color.common_divider_4);
        // 7 dp is converted to pixels with the display density, for example 21 px at density 3.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (7 * getResources().getDisplayMetrics().density)));
        adapter.addHeader(view);
        mRecycleView.setAdapter(adapter);
        // The loader shares the activity's state presenter, so its loading, empty and error states
        // show on the same layout.
        listPresenter = new CommentReplyListLoader(mRecycleView, adapter, this);
        listPresenter.stateView = presenter;
        listPresenter.setRequestTag(openSource);
        // Runs last because its callbacks use the adapter, the header view and the loader created
        // above.
        loadComment();
    }

    /**
     * Listener for the top-level comment in the header. Its reply targets the thread itself, and
     * its delete uses "comment_delete", which the draft handler answers by closing the screen.
     */
    private CommentItemView.ActionListener itemListener = new CommentItemView.ActionListener() {
        @Override
        public void onContentClick(Comment parentComment, Comment childComment) {
        }

        @Override
        public void onReply(Comment parentComment) {
            //回复主评论
            replyToComment();
        }

        @Override
        public boolean onLikeClick(Comment item) {
            return CommentActions.toggleLike(CommentDetailActivity.this, item, reportParams, sourceTag);
        }

        @Override
        public void onViewMoreClick(Comment item) {
        }

        @Override
        public void onMoreClick(final Comment item) {
            //评论更多，可以删除和举报
            new CommentMoreMenu(CommentDetailActivity.this, item, new CommentMoreMenu.MoreMenuListener() {
                @Override
                public void onCopy(Comment item) {
                    NewsUtils.copyToClipboard(CommentDetailActivity.this, item.getContent());
                }

                @Override
                public void onReport(final Comment item) {
                    new CommonConfirmDialog.Builder(CommentDetailActivity.this)
                            .setMessage(R.string.news_comment_report_confirmation_tooltip)
                            .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommentActions.reportComment(item, reportParams, sourceTag);
                                }
                            })
                            .setNegativeButton(R.string.news_cancel_button)
                            .dialog.show();
                }

                @Override
                public void onDelete(final Comment item) {
                    new CommonConfirmDialog.Builder(CommentDetailActivity.this)
                            .setMessage(R.string.news_comment_delete_confirmation_tooltip)
                            .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommentActions.deleteComment("comment_delete", commentId, item, reportParams, sourceTag);
                                }
                            })
                            .setNegativeButton(R.string.news_cancel_button)
                            .dialog.show();
                }
            }).actionSheet.show();
        }
    };

    /**
     * Retrying is skipped once the comment is known to be missing.
     */
    @Override
    public final void onRetry() {
        super.onRetry();
        //如果此条主评论找不到了，那就认为此评论已经删除了，不用重新拉取评论了
        if (!commentNotFound) {
            loadComment();
        }
    }

    /**
     * Posts the detail request for commentId. On success it binds the header, may build the
     * content link, and then refreshes the replies.
     */
    private void loadComment() {
        // Captured once, so the callbacks judge by whether a comment existed when this load
        // started, even though comment is reassigned on success.
        final boolean hasComment = comment != null;
        // Starts in the empty state, which also makes onEdit ignore taps until content is shown.
        presenter.showEmpty();
        if (commentId <= 0) {
            presenter.showError();
            return;
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("commentId", commentId);
        params.put("commentSource", openSource);
        // Both values stay null when there are no report parameters.
        params.put("contentSet", reportParams != null ? reportParams.status : null);
        RequestBuilder request = NewsApiRequest.create(CommentWrapper.class)
                .setSource(reportParams != null ? reportParams.source : null);
        request.path = "comment/getCommentDetail";
        request.params = params;
        request.post(new ApiCallback() {
                    @Override
                    public void onData(Object data) {
                        CommentWrapper commentDetail = (CommentWrapper) data;
                        super.onData(commentDetail);
                        if (commentDetail != null) {
                            // The fetched comment replaces any parcelled one and is shared with
                            // the adapter as the selected comment.
                            comment = commentDetail.getCommentInfo();
                            adapter.selectedComment = comment;
                            commentHeaderView.bind(comment, comment, itemListener);
                            // Only when the screen opened without a comment is the content link
                            // derived from the jump action. This also adds a "view original"
                            // header button and replaces the report parameters with ones generated
                            // from that content.
                            if (!hasComment) {
                                contentInfo = DeeplinkRouter.buildContentInfo(commentDetail.getJumpActionInfo(), null, null);
                                if (contentInfo != null) {
                                    DefaultHeader header = getHeader();
                                    if (header != null) {
                                        header.setLeftText(R.string.news_view_original_content_button);
                                        header.setLeftTextClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Navigates only when ClickGuard.isFastClick()
                                                // returns true and contentInfo is set. This screen
                                                // is finished before the content opens.
                                                if (ClickGuard.isFastClick() && contentInfo != null) {
                                                    finish();
                                                    NewsNavigator.getInstance().openContent(v.getContext(), contentInfo, "commentDetail", true);
                                                }
                                            }
                                        });
                                    }
                                    reportParams = contentInfo.generateReportParams(null);
                                }
                            }
                            // The loader needs the thread id before refresh can fetch its replies.
                            listPresenter.commentId = commentId;
                            listPresenter.refresh(null, false);
                        }
                    }

                    @Override
                    public boolean shouldHandleError(String error, String msg) {
                        // A missing comment is handled here only when none was passed in. It marks
                        // the comment as not found, shows the server message or a fallback when
                        // the message is empty, and posts an IdEvent with the thread id. Both
                        // branches return false.
                        if (!hasComment && TextCheckUtils.equalsNullSafe(error, "BUSINESS_COMMENT_NOT_FOUND")) {
                            commentNotFound = true;
                            presenter.showError(TextCheckUtils.isEmpty(msg) ? NewsUtils.getServerErrorMessage() : msg);
                            IdEvent idEvent = new IdEvent(commentId);
                            EventBus.getDefault().post(idEvent);
                            return false;
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With a passed-in comment the current view stays as it is. Otherwise a
                        // connected device shows the error state and an offline one shows the
                        // loading state.
                        if (hasComment) {
                            return;
                        }
                        if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                            presenter.showError();
                        } else {
                            presenter.showLoading();
                        }
                    }
                });

    }

    @Override
    public final BasePresenter createPresenter() {
        // If a comment is already available, a network error still leaves the content visible.
        return new StateLayout(this, createPresenterCallback()) {
            @Override
            public final void showNetworkError() {
                super.showNetworkError();
                if (comment != null) {
                    showContent();
                    return;
                }
                super.showNetworkError();
            }
        };
    }

    @OnClick(R.id.comment_input_view)
    public void onEdit() {
        // Taps are ignored while the screen is in the empty state, which covers the time before
        // the comment has loaded.
        if (presenter.isEmpty()) {
            return;
        }
        replyToComment();
    }

    private void replyToComment() {
        // A comment is needed to supply the nickname for the draft.
        if (comment == null) {
            return;
        }
        // Both time and commentId are the thread id, so the reply goes to the top-level comment.
        CommentDraft draft = new CommentDraft("reply", reportParams);
        draft.time = commentId;
        draft.commentId = commentId;
        draft.nickname = comment.getNickname();
        draft.avatar = sourceTag;
        CommentActions.showReplyDialog(this, draft);
    }

    private void openReplyEditor(CommentDraft reply) {
        // Null drafts, and drafts that CommentActions.isReReplyToSelf flags, open no editor.
        if (reply == null || CommentActions.isReReplyToSelf(reply)) {
            return;
        }
        CommentActions.showReplyDialog(this, reply);
    }

    @Override
    public void onChange(UserChangeEvent event) {
        super.onChange(event);
        // Clearing comment makes the reload behave like a fresh open: errors are shown and the
        // content link is rebuilt for the new user.
        listPresenter.reset();
        comment = null;
        loadComment();
    }

    @Override
    public final String getPageName() {
        return "contentCommentDetail";
    }

    @Override
    public final Map getPageParams() {
        Map<String, Object> params = new ArrayMap<>();
        if (contentInfo != null) {
            params.put("contentId", contentInfo.getContentSelfId());
            params.put("contentType", contentInfo.getType());
        } else {
            params.put("contentId", contentId);
            params.put("contentType", contentType);
        }
        return params;
    }
}
