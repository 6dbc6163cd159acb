/*
 * A vertical LinearLayout that shows the comments of one content item in a RecyclerView. The first
 * initViews call inflates the layout, builds a ReplyAdapter, routes its item actions to
 * CommentActions and a CommentMoreMenu, and creates a CommentListLoader for paging. Every call
 * then starts a refresh. While the view is attached, an EventBus subscriber applies new comments,
 * replies, deletions, like changes and reply counts to the adapter's items. The setters must be
 * called before the first initViews, since that call copies their values into the loader and the
 * layout manager.
 */
package com.ixriza.news.news.content.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.CommentEvent;
import com.ixriza.news.base.event.ProgressEvent;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import com.ixriza.news.base.ui.widget.recyclerview.WrapHeightLinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.comment.adapter.ReplyAdapter;
import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.comment.view.CommentItemView;
import com.ixriza.news.news.content.comment.view.CommentMoreMenu;
import com.ixriza.news.news.content.model.ContentExtras;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论列表
 */
public class CommentListView extends LinearLayout {
    /**
     * Filled by ButterKnife inside initViews and null before the first call.
     */
    @BindView(R.id.rl_comment_list)
    BaseRecyclerView mRecyclerView;

    /**
     * Captured in initViews; the reply and like actions cast it to Activity, so the view must live
     * in an Activity.
     */
    Context context;
    ReplyAdapter adapter;
    /**
     * Created once in initViews; its isEnd flag decides whether an emptied list shows the empty
     * state or loads again.
     */
    CommentListLoader presenter;
    /**
     * Receives the showContent and showEmpty calls; it may be null, and every call on it is
     * guarded.
     */
    BasePresenter loadStateHandler;
    /**
     * Must be non-null before initViews, which reads reportParams.source; its topicId and label
     * also filter incoming draft events.
     */
    ContentExtras reportParams;
    ContentInfo contentInfo;
    private String openSource;
    private LifecycleProvider lifecycleProvider;
    /**
     * Tag passed to every CommentActions call; the loader's own commentSource is set from
     * openSource instead.
     */
    String commentSource = "commentList";
    private OnCommentEventCallback commentEventCallback;
    /**
     * Stored only; initViews enables nested scrolling on the list, so this setting reaches the
     * RecyclerView only when set after initViews.
     */
    private boolean nestedScrollEnabled;
    /**
     * Guards the one-time setup in initViews so that later calls only refresh.
     */
    private boolean initialized;
    /**
     * Read when initViews first runs to choose the layout manager, and again by the height
     * listener.
     */
    boolean wrapContentHeight;

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; onDetachedFromWindow unregisters the same
        // subscriber object.
        EventBus.getDefault().register(eventSubscriber);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(eventSubscriber);
        // Removes any pending delayed layout request so it does not run after the view leaves the
        // window.
        removeCallbacks(layoutRunnable);
    }

    public void setOnCommentEventCallBack(OnCommentEventCallback callback) {
        this.commentEventCallback = callback;
    }

    public void setOpenSource(String openSource) {
        this.openSource = openSource;
    }

    public void setCommentSource(String commentSource) {
        this.commentSource = commentSource;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setReportParams(ContentExtras reportParams) {
        this.reportParams = reportParams;
    }

    public void setLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void setLoadStateHandler(BasePresenter loadStateHandler) {
        this.loadStateHandler = loadStateHandler;
    }

    public BasePresenter getLoadStateHandler() {
        return loadStateHandler;
    }

    /**
     * Returns 0 before initViews has created the adapter.
     */
    public int getDataSize() {
        if (adapter != null && adapter.items != null) {
            return adapter.items.size();
        }
        return 0;
    }

    /**
     * The first call builds everything; every call, including the first, ends with a refresh of
     * the first page.
     */
    public final void initViews() {
        if (!initialized) {
            setOrientation(VERTICAL);
            this.context = getContext();
            // The layout is inflated into this view with attachToRoot true, so the bind that
            // follows can find rl_comment_list as a child.
            LayoutInflater.from(getContext()).inflate(R.layout.comment_view, this, true);
            ButterKnife.bind(this);
            adapter = new ReplyAdapter(context, mRecyclerView);
            adapter.itemListener = new CommentItemView.ActionListener() {

                @Override
                public void onReply(Comment comment) {
                    // A "reply" draft targets the tapped comment by id and nickname.
                    CommentDraft commentDraft = new CommentDraft("reply", reportParams);
                    commentDraft.time = comment.getId();
                    commentDraft.commentId = comment.getId();
                    commentDraft.nickname = comment.getNickname();
                    commentDraft.avatar = commentSource;
                    CommentActions.showReplyDialog((Activity) context, commentDraft);
                }

                @Override
                public void onContentClick(Comment comment, Comment reply) {
                    // Reference comparison: a tap on the top-level comment's own content does
                    // nothing, and only a nested reply opens the detail screen.
                    if (comment != reply) {
                        CommentDraft commentDraft = new CommentDraft(null, reportParams);
                        CommentActions.startCommentDetailActivityWithComment(context, contentInfo, reply, commentDraft, commentSource);
                    }
                }

                @Override
                public void onMoreClick(Comment reply) {
                    // The menu reports its choice back through itemCallback.
                    new CommentMoreMenu(context, reply, itemCallback).actionSheet.show();
                }

                @Override
                public void onViewMoreClick(Comment reply) {
                    CommentDraft commentDraft = new CommentDraft(null, reportParams);
                    CommentActions.startCommentDetailActivityWithComment(context, contentInfo, reply, commentDraft, commentSource);
                }

                @Override
                public boolean onLikeClick(Comment comment) {
                    // The boolean from toggleLike is passed back to the item view.
                    return CommentActions.toggleLike((Activity) context, comment, reportParams, commentSource);
                }
            };
            // Inserted items switch the load state to content. Removals that leave the list empty
            // show the empty state if the loader has reached the end, or refresh to fetch more
            // otherwise.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (loadStateHandler != null) {
                        loadStateHandler.showContent();
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    if (adapter.items.size() <= 0) {
                        if (presenter.isEnd) {
                            ThreadPools.executeOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadStateHandler != null) {
                                        loadStateHandler.showEmpty();
                                    }
                                }
                            });
                        } else {
                            presenter.refresh(reportParams.source, false);
                        }
                    }
                }
            });
            // With wrapContentHeight set, the list height follows its content, capped at the
            // screen height. For example, on a 1920 px screen a measured 2400 becomes 1920, and a
            // measured 800 against a current 1920 sets 800 and requests layout. An equal value
            // changes nothing, so a remeasure does not trigger another layout.
            if (wrapContentHeight) {
                WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(context);
                layoutManager.heightChangeListener = new WrapHeightLinearLayoutManager.OnHeightChangeListener() {
                    @Override
                    public void onHeightChanged() {
                        if (mRecyclerView != null && wrapContentHeight) {
                            // post defers the resize to a later message instead of changing layout
                            // params inside the height callback.
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                    WrapHeightLinearLayoutManager manager = (WrapHeightLinearLayoutManager) mRecyclerView.getLayoutManager();
                                    if (mRecyclerView != null) {
                                        int recyclerViewHeight = manager.height;
                                        int maxHeight = getResources().getDisplayMetrics().heightPixels;
                                        if (recyclerViewHeight >= maxHeight) {
                                            recyclerViewHeight = maxHeight;
                                        }
                                        if (recyclerViewHeight != lp.height) {
                                            lp.height = recyclerViewHeight;
                                            mRecyclerView.requestLayout();
                                        }
                                    }
                                }
                            });
                        }
                    }
                };
                layoutManager.maxHeight = getResources().getDisplayMetrics().heightPixels;
                mRecyclerView.setLayoutManager(layoutManager);
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // Without change animations, an item updated in place is rebound directly instead of
            // cross-faded.
            itemAnimator.setSupportsChangeAnimations(false);
            mRecyclerView.setItemAnimator(itemAnimator);
            mRecyclerView.setNestedScrollingEnabled(true);
            BaseItemFilter itemDecoration = new BaseItemFilter(context);
            itemDecoration.dividerInset = 0;
            itemDecoration.drawLastDivider = true;
            itemDecoration.divider = new ColorDrawable(SkinResources.SkinResourcesHolder.instance.getColor(R.color.common_divider));

            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(adapter);

            // The loader gets the references held at this moment; later setter calls on this view
            // do not reach it.
            presenter = new CommentListLoader(mRecyclerView, adapter, lifecycleProvider);
            presenter.commentSource = openSource;
            presenter.stateView = loadStateHandler;
            presenter.reportParams = reportParams;
            initialized = true;
        }

        // Runs on every call and needs reportParams to be non-null.
        presenter.refresh(reportParams.source, false);
    }

    /**
     * EventBus subscriber kept as a field so register and unregister use the same instance; MAIN
     * thread mode delivers each event on the main thread.
     */
    Event eventSubscriber = new Event() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(com.ixriza.news.base.event.CommentDraft event) {
            ContentExtras contentExtras = event.content;
            // Only drafts for the same topicId and the same label, compared null-safely, are
            // applied here; drafts with no content or no comment are ignored.
            if (contentExtras != null && contentExtras.topicId == reportParams.topicId && TextCheckUtils.equalsNullSafe(contentExtras.label, reportParams.label)) {
                final Comment comment = event.comment;
                if (comment == null) {
                    return;
                }
                // event.text must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (event.text) {
                    case "comment":
                        // For a new top-level comment, the list scrolls to the top and, 100 ms
                        // later, a clone is inserted at position 0. The empty state is cleared
                        // first if the list is empty, and the callback is notified. A null clone
                        // stops the insert.
                        mRecyclerView.scrollToPosition(0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter.items.size() == 0 && loadStateHandler != null) {
                                    loadStateHandler.showContent();
                                }
                                Comment copy = comment.clone();
                                if (copy == null) {
                                    return;
                                }
                                if (adapter != null) {
                                    adapter.insertItem(0, copy);
                                }
                                if (mRecyclerView != null) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                                requestLayoutDelayed();
                                if (commentEventCallback != null) {
                                    commentEventCallback.onCommentEvent();
                                }
                            }
                        }, 100);
                        break;
                    case "reply":
                    case "reReply":
                        // Both reply kinds are added under their parent through the adapter, using
                        // the event timestamp.
                        adapter.addReply(comment, event.timestamp);
                        requestLayoutDelayed();
                        break;
                    case "comment_delete":
                        // A deleted comment is refreshed by id in the adapter rather than removed
                        // here.
                        adapter.refreshCommentById(comment.getId());
                        requestLayoutDelayed();
                        break;
                    case "reply_delete":
                        // The reply is removed by id and timestamp; if this empties the list, the
                        // data observer above decides between the empty state and a refresh.
                        adapter.removeReply(comment.getId(), event.timestamp);
                        requestLayoutDelayed();
                        break;
                    default:
                        break;
                }
                return;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(CommentEvent event) {
            ReplyAdapter commentAdapter = adapter;
            Comment likedComment = event.comment;
            boolean isLiked = event.isReply;
            if (likedComment != null) {
                List items = commentAdapter.items;
                for (int i = 0; i < items.size(); i++) {
                    Comment item = (Comment) items.get(i);
                    if (item.getId() == likedComment.getId()) {
                        item.setIsLiked(isLiked);
                        item.setLikeCount(isLiked ? item.getLikeCount() + 1 : item.getLikeCount() - 1);
                        View view = ((LinearLayoutManager) commentAdapter.recyclerView3.getLayoutManager()).findViewByPosition(commentAdapter.getHeaderCount() + i);
                        if (view != null && view instanceof CommentItemView) {
                            ((CommentItemView) view).updateLikeState();
                        }
                        return;
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(ProgressEvent event) {
            ReplyAdapter commentAdapter = adapter;
            long commentId = event.id;
            int replyCount = event.count;
            List items = commentAdapter.items;
            for (int i = 0; i < items.size(); i++) {
                Comment item = (Comment) items.get(i);
                if (item.getId() == commentId) {
                    item.setReplyCount(replyCount);
                    View view = ((LinearLayoutManager) commentAdapter.recyclerView3.getLayoutManager()).findViewByPosition(commentAdapter.getHeaderCount() + i);
                    if (view != null && view instanceof CommentItemView) {
                        ((CommentItemView) view).bindViewMore();
                    }
                    return;
                }
            }
        }
    };

    /**
     * Delete and report run only after the user confirms in a dialog; copy runs at once.
     */
    CommentMoreMenu.MoreMenuListener itemCallback = new CommentMoreMenu.MoreMenuListener() {

        @Override
        public void onDelete(final Comment comment) {
            new CommonConfirmDialog.Builder(context).setMessage(R.string.news_comment_delete_confirmation_tooltip)
                    .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The "comment_delete" tag matches the draft event case that refreshes
                            // the comment by id.
                            CommentActions.deleteComment("comment_delete", comment.getId(), comment, reportParams, commentSource);
                        }
                    })
                    .setNegativeButton(R.string.news_cancel_button)
                    .dialog
                    .show();
        }

        @Override
        public void onReport(final Comment comment) {
            new CommonConfirmDialog.Builder(context).setMessage(R.string.news_comment_report_confirmation_tooltip)
                    .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {

                        @Override
                        public void onClick(View view) {
                            CommentActions.reportComment(comment, reportParams, commentSource);
                        }
                    })
                    .setNegativeButton(R.string.news_cancel_button)
                    .dialog
                    .show();
        }

        @Override
        public void onCopy(Comment comment) {
            NewsUtils.copyToClipboard(context, comment.getContent());
        }
    };

    /**
     * Shared runnable, so requestLayoutDelayed can cancel a pending copy before posting again.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.requestLayout();
        }
    };

    /**
     * Calls made within 500 ms of each other collapse into one requestLayout, run 500 ms after the
     * last call.
     */
    public final void requestLayoutDelayed() {
        removeCallbacks(layoutRunnable);
        postDelayed(layoutRunnable, 500);
    }

    public final void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Applied to the RecyclerView only when it already exists.
     */
    public void setNestedScrollEnable(boolean enable) {
        this.nestedScrollEnabled = enable;
        if (mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(this.nestedScrollEnabled);
        }
    }

    /**
     * Must be set before the first initViews to take effect on the layout manager.
     */
    public void setWrapContentHeight(boolean enable) {
        this.wrapContentHeight = enable;
    }

    /**
     * Called after a new top-level comment has been inserted at the top of the list.
     */
    public interface OnCommentEventCallback {

        void onCommentEvent();
    }
}
