/*
 * FrameLayout for a comment detail: a recycler list of replies and an input bar that opens the
 * shared reply dialog. The owner configures it through setters, above all commentId, commentInfo,
 * reportParams and commentSource, before use. While attached, an EventBus listener inserts new
 * replies and updates like state when events for this commentId arrive. Item actions (reply, more
 * menu with copy, report and delete behind confirm dialogs, and like) go to CommentActions. The
 * context is cast to Activity, so it must be one.
 */
package com.ixriza.news.news.content.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.CommentEvent;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.comment.adapter.CommentAdapter2;
import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.comment.view.CommentItemView;
import com.ixriza.news.news.content.comment.view.CommentMoreMenu;
import com.ixriza.news.news.content.model.ContentExtras;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentView extends FrameLayout {
    /**
     * Filled by CommentView_ViewBinding from rl_comment_list.
     */
    @BindView(R.id.rl_comment_list)
    BaseRecyclerView mRecycleView;
    CommentAdapter2 commentAdapter;
    /**
     * Sent as commentSource on every action and carried in draft.avatar; defaults to
     * "commentDetail".
     */
    String commentSource = "commentDetail";
    private BasePresenter loadStateHandler;
    private Context context;
    private LifecycleProvider lifeCycleProvider;
    long commentId;
    private OnCommentCallBack commentCallBack;
    private String contentType;
    private long contentId;
    private Comment commentInfo;
    private ContentInfo contentInfo;
    ContentExtras reportParams;
    private String openSource;
    private CommentItemView commentItemView;
    private boolean isPending = false;

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering on attach and unregistering on detach limit event delivery to the time the
        // view is in a window.
        super.onAttachedToWindow();
        EventBus.getDefault().register(eventBusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(eventBusListener);
    }

    Event eventBusListener = new Event() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(com.ixriza.news.base.event.CommentDraft event) {
            // sendComment and deleteComment stamp events with the draft time or id, which this
            // view sets to commentId, so only events about this comment pass.
            if (event.timestamp != commentId) {
                return;
            }
            final Comment comment = event.comment;
            if (comment == null) {
                return;
            }
            switch (event.text) {
                case "reply":
                case "reReply":
                    // Scrolls first and posts the insert to the main looper, so it runs after the
                    // current event handling and the new reply lands at position 0.
                    mRecycleView.scrollToPosition(0);
                    new Handler().post(new Runnable() {
                        @Override
                        public final void run() {
                            commentAdapter.insertItem(0, comment);
                        }
                    });
                    break;
                case "reply_delete":
                    commentAdapter.refreshCommentById(comment.getId());
                    break;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(CommentEvent event) {
            Comment comment = event.comment;
            if (comment == null) {
                return;
            }
            // Only this view's head comment is updated; event.isReply holds the liked flag, so a
            // count of 5 becomes 6 on like and 4 on unlike.
            if (comment.getId() == commentId && commentInfo != null) {
                commentInfo.setIsLiked(event.isReply);
                commentInfo.setLikeCount(event.isReply ?
                        commentInfo.getLikeCount() + 1 :
                        commentInfo.getLikeCount() - 1);
                if (CommentView.this.commentItemView != null) {
                    CommentView.this.commentItemView.updateLikeState();
                }
            }
        }
    };

    private CommentItemView.ActionListener itemListener = new CommentItemView.ActionListener() {
        @Override
        public final void onReply(Comment comment) {
            openReplyDialog();
        }

        @Override
        public final void onMoreClick(Comment comment) {
            new CommentMoreMenu(context, comment, new CommentMoreMenu.MoreMenuListener() {
                @Override
                public final void onCopy(Comment item) {
                    NewsUtils.copyToClipboard(context, item.getContent());
                }

                @Override
                public final void onReport(Comment item) {
                    showReportConfirm(item);
                }

                @Override
                public final void onDelete(Comment item) {
                    showDeleteConfirm("comment_delete", item);
                }
            }).actionSheet.show();
        }

        @Override
        public final boolean onLikeClick(Comment comment) {
            // The boolean from toggleLike goes back to the item view.
            return CommentActions.toggleLike((Activity) context, comment, reportParams, commentSource);
        }

        @Override
        public final void onContentClick(Comment comment, Comment reply) {
        }

        @Override
        public final void onViewMoreClick(Comment comment) {
        }
    };

    public void setLifeCycleProvider(LifecycleProvider lifeCycleProvider) {
        this.lifeCycleProvider = lifeCycleProvider;

    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setOnCommentCallBack(OnCommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setCommentInfo(Comment commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setReportParams(ContentExtras reportParams) {
        this.reportParams = reportParams;
    }

    public void setOpenSource(String openSource) {
        this.openSource = openSource;
    }

    public void setCommentSource(String commentSource) {
        this.commentSource = commentSource;
    }

    public void setLoadStateHandler(BasePresenter handler) {
        loadStateHandler = handler;
    }

    @OnClick(R.id.comment_input_view)
    public void onEdit() {
        // No dialog while the load-state handler reports busy.
        if (loadStateHandler != null && loadStateHandler.isBusy()) {
            return;
        }
        openReplyDialog();
    }

    private void openReplyDialog() {
        // No-op until setCommentInfo has been called.
        if (commentInfo == null) {
            return;
        }
        // time and commentId both get this comment's id, so the request sends equal commentId and
        // replyId and the resulting event matches this view's filter.
        CommentDraft commentDraft = new CommentDraft("reply", reportParams);
        commentDraft.time = commentId;
        commentDraft.commentId = commentId;
        commentDraft.nickname = commentInfo.getNickname();
        commentDraft.avatar = commentSource;
        CommentActions.showReplyDialog((Activity) context, commentDraft);
    }

    private void showReportConfirm(final Comment comment) {
        new CommonConfirmDialog.Builder(context).setMessage(R.string.news_comment_report_confirmation_tooltip)
                .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                    @Override
                    public final void onClick(View view) {
                        reportComment(comment);
                    }
                }).setNegativeButton(R.string.news_cancel_button).dialog.show();
    }

    private void showDeleteConfirm(final String actionType, final Comment comment) {
        new CommonConfirmDialog.Builder(context).setMessage(R.string.news_comment_delete_confirmation_tooltip)
                .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                    @Override
                    public final void onClick(View view) {
                        deleteComment(actionType, comment);
                    }
                }).setNegativeButton(R.string.news_cancel_button).dialog.show();
    }

    private void deleteComment(String actionType, Comment comment) {
        // commentId becomes the event timestamp, so this view's own listener receives the delete
        // event.
        CommentActions.deleteComment(actionType, commentId, comment, reportParams, commentSource);
    }

    private void reportComment(Comment comment) {
        CommentActions.reportComment(comment, reportParams, commentSource);
    }

    public interface OnCommentCallBack {

    }
}
