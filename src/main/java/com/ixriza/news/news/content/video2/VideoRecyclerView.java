/*
 * Vertical list that auto-plays the row whose video player shows the most, asks for more rows near
 * the bottom, and centres rows when scrolling to them. setVideoAdapter wires the centring layout
 * manager, ScrollListener and the adapter's idle hook, so it must be called before scroll handling
 * works. On each scroll, ScrollListener first checks for load-more and the end-of-list footer.
 * Then, unless the adapter has locked scrolling, it picks a target position and asks the adapter
 * to select it. RelatedLoader keeps isLoadingMore and hasNoMoreData current, and these flags gate
 * those checks.
 */
package com.ixriza.news.news.content.video2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.news.content.video2.VideoAdapter.VideoViewHolder;

public class VideoRecyclerView extends BaseRecyclerView {
    /**
     * Set by the loader from the server's end flag; it enables the one-time no-more footer and
     * toast, and lets the last video win ties.
     */
    private boolean hasNoMoreData;
    private boolean isLoadingMore;

    VideoAdapter adapter;
    ScrollCallback scrollCallback;
    LinearLayoutManager layoutManager;
    ScrollListener scrollListener;

    public VideoRecyclerView(Context context) {
        this(context, null);
    }

    public VideoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives idle notifications and the request to load the next page when the last row becomes
     * visible.
     */
    public interface ScrollCallback {
        void onScrollIdle();

        void onLastItemReached();
    }

    /**
     * Sets the adapter together with the centring layout manager and the scroll listener that
     * picks the playing row; the adapter asks for a new pick through VideoRecyclerView$1.
     */
    public void setVideoAdapter(VideoAdapter adapter) {
        this.adapter = adapter;
        layoutManager = new VideoRecyclerView$2(this, getContext(), new CenterSmoothScroller(getContext()));
        setLayoutManager(layoutManager);
        scrollListener = new ScrollListener();
        addOnScrollListener(scrollListener);
        adapter.scrollIdleListener = new VideoRecyclerView$1(this);
        setAdapter(adapter);
    }

    public void setRvScrollListener(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Dragging and settling both count as scrolling.
     */
    public final boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    public void setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    final class ScrollListener extends RecyclerView.OnScrollListener {
        private int firstVisiblePos;
        private int lastVisiblePos;

        private int targetPos;
        private int maxVisibleHeight;
        private boolean noMoreShown;

        private ScrollListener() {
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case SCROLL_STATE_IDLE: {
                    // Reaching idle lifts the adapter's scroll lock, so later scroll events may
                    // change the playing row again.
                    adapter.scrollLocked = false;

                    if (scrollCallback != null)
                        scrollCallback.onScrollIdle();
                    break;
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //<editor-fold desc="自动加载更多">
            if (!isLoadingMore && dy >= 0) {
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (lastPos >= adapter.videos.size() - 1) {
                    if (scrollCallback != null) {
                        // Posted rather than called inline, so the callback runs after the current
                        // scroll pass.
                        post(new Runnable() {
                            @Override
                            public final void run() {
                                scrollCallback.onLastItemReached();
                            }
                        });
                    }
                }
                // When the last row is fully shown and no more data exists, a blank footer half
                // the free space tall lets that row scroll to the centre; for a 1920px list and a
                // 720px last row it is (1920 − 720) / 2 = 600px. noMoreShown stops this from
                // repeating.
                if (!noMoreShown && hasNoMoreData && adapter.videos.size() > 1
                        && layoutManager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    View lastItem = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                    final View footer = new View(getContext());
                    int height = (int) ((layoutManager.getHeight() - lastItem.getHeight()) / 2);
                    footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    post(new Runnable() {
                        @Override
                        public final void run() {
                            adapter.addFooter(footer);
                            VideoRecyclerView.this.smoothScrollToPosition(adapter.videos.size() - 1);
                        }
                    });
                    ToastHelper.showNotifyRes(R.drawable.notify_no_more,
                            R.string.news_related_video_nomore_tooltip);
                    noMoreShown = true;
                }
            }
            //</editor-fold>

            if (adapter.scrollLocked) return;
            // A zero dy gives no direction, so no target is chosen.
            if (Math.abs(dy) <= 0) return;

            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            selectNextTarget(dy > 0);
            // Nothing changes when the chosen row is already the current one.
            if (adapter.currentPos == targetPos) return;

            // Only a bound VideoViewHolder can be selected; a row not yet laid out is skipped
            // until a later scroll.
            ViewHolder holder = findViewHolderForAdapterPosition(targetPos);
            if (!(holder instanceof VideoViewHolder)) return;

            adapter.selectPosition(targetPos, true);
        }

        /**
         * Sets targetPos for one scroll step. A playing or paused video keeps the target until it
         * leaves the screen. Otherwise the current row, or the edge row when the current one is
         * off screen, seeds the search, and the visible rows are scanned in the scroll direction
         * for the largest visible player height.
         */
        private void selectNextTarget(boolean downScroll) {
            int currentPos = adapter.currentPos;
            VideoViewHolder currentHolder = (VideoViewHolder) findViewHolderForAdapterPosition(
                    currentPos);

            // while the current video is playing, only its neighbour can become the target
            boolean currentPlayingHandled = false;
            if (currentHolder != null) {
                boolean currentPlaying = adapter.playManager.isPlaying()
                        || (adapter.playManager.currentPlayer != null && adapter.playManager.currentPlayer.isPaused());
                if (currentPlaying && !adapter.scrollLocked) {
                    targetPos = currentPos;
                    if (downScroll) {
                        // A player bottom at or above the list top means the player has scrolled
                        // fully off upward.
                        if (currentHolder.playerContainer.getY() + currentHolder.itemView.getY()
                                + currentHolder.playerContainer.getHeight() <= 0) {
                            if (adapter.currentPos < adapter.videos.size() - 1) {
                                targetPos = adapter.currentPos + 1;  // next video is available
                            }
                        }
                    } else {
                        // When scrolling up, the current player counts as gone once its visible
                        // top is at or below the list's bottom edge.
                        if (currentHolder.visibleTop() >= getHeight()) {
                            if (adapter.currentPos > 0) {
                                targetPos = adapter.currentPos - 1;  // previous video is available
                            }
                        }
                    }
                    // No other candidate is weighed while a video plays. targetPos stays on the
                    // current video when the player is still on screen.
                    currentPlayingHandled = true;
                }
            }

            if (currentPlayingHandled)
                return;

            int mostVisiblePos = currentPos;
            maxVisibleHeight = 0;

            // When the current row is off screen, the first row entering in the scroll direction
            // seeds the search, with maxVisibleHeight left at 0 so any visible player beats it.
            if (mostVisiblePos < firstVisiblePos || mostVisiblePos > lastVisiblePos) {  // out of screen
                targetPos = downScroll ? firstVisiblePos : lastVisiblePos;
            } else {
                targetPos = mostVisiblePos;
                ViewHolder holder = findViewHolderForAdapterPosition(targetPos);
                if (holder instanceof VideoViewHolder) {
                    maxVisibleHeight = visibleHeightOf(holder);
                }
            }

            if (downScroll) {
                for (int i = firstVisiblePos; i <= lastVisiblePos; i ++)
                    checkCandidate(true, i);
            } else {
                for (int i = lastVisiblePos; i >= firstVisiblePos; i --)
                    checkCandidate(false, i);
            }
        }

        /**
         * A strictly taller visible player wins. On equal heights the earlier scanned row keeps
         * the target, except that the last video wins when scrolling down with no more data, and
         * the first video wins when scrolling up.
         */
        private void checkCandidate(boolean downScroll, int i) {
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            if (!(holder instanceof VideoViewHolder)) {
                return;
            }
            int visibleHeight = visibleHeightOf(holder);
            if (maxVisibleHeight < visibleHeight) {
                maxVisibleHeight = visibleHeight;
                targetPos = i;
            } else if (maxVisibleHeight == visibleHeight) {
                if (downScroll) {
                    if (hasNoMoreData && i == adapter.videos.size() - 1) {
                        // last video is available
                        targetPos = i;
                    }
                } else {
                    if (i == 0) {
                        // first video is available
                        targetPos = i;
                    }
                }
            }
        }

        /**
         * Clips the player container's height to the list bounds and rounds it. With a 400px
         * player whose top is at −100.3, height becomes 400 + (−100.3 + 0.5) = 300.2, stored as
         * 300. A player fully off screen yields a negative value, which returns 0.
         */
        private int visibleHeightOf(ViewHolder holder) {
            VideoViewHolder vHolder = (VideoViewHolder) holder;
            int height = vHolder.playerContainer.getHeight();
            float top = vHolder.visibleTop();
            if (top < 0) height += top + .5;
            else if (top + height > getHeight())
                height = (int) (getHeight() - top + .5);
            return height < 0 ? 0 : height;
        }
    }

    /**
     * Smooth scroller that aligns a row's centre with the list's centre instead of snapping to an
     * edge.
     */
    static final class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart,
                                          int boxEnd, int snapPreference) {
            // For a 0–1000 box and a row spanning 600–900, dt = 500 − 750 = −250, which moves the
            // row up 250px so its middle sits at 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
