/*
 * Shows a list of topic cards inside a nested scroll view and tracks which cards are on screen,
 * reporting display-start, display-time and one-off display events to an ExposureTracker. Every
 * position is measured in scroll-view coordinates as headerOffset plus the RecyclerView's y plus
 * the child's y, then compared with the scroll view's scroll bottom. ScrollChecker polls the
 * scroll position until it settles, then either resets tracking when the list has not been reached
 * or runs checkExposure. The public fields scrollView, recyclerView, layoutManager and
 * exposureCallback are assigned from outside and must be set before the checks run.
 */
package com.ixriza.news.news.content.detail.adapter;

import android.content.Context;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.card.topic.TopicItemView;
import com.ixriza.news.news.content.detail.view.NestedContentScrollView;
import com.ixriza.news.news.content.exposure.ExposureTracker;

public final class ExposureAdapter extends BaseRecyclerAdapter {
    public NestedContentScrollView scrollView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Added to every child's y when a child's position is converted into the scroll view's
     * coordinates.
     */
    private int headerOffset;
    /**
     * 对于内容高度大于一屏的显示时长与曝光的参照
     */
    private float visibleBottomY = -1;
    /**
     * Items whose display timer is running but whose display time has not been reported yet;
     * resetExposure reports and clears all of them.
     */
    private ArraySet<ContentInfo> viewedItems = new ArraySet<>();
    /**
     * Items already sent to reportDisplay, so each item is reported once per stay on screen; an
     * item is removed only when it is fully off screen, so it can be reported again when it comes
     * back.
     */
    private ArraySet<ContentInfo> exposedItems = new ArraySet<>();
    /**
     * Set from outside and compared with the bound position to detect the last row, which triggers
     * the layout freeze.
     */
    public int itemCount = 0;
    /**
     * Caps the height used in visibility tests, so items taller than a screen still count as
     * visible once one screen-height of them has scrolled in.
     */
    private final int screenHeight;
    public ScrollChecker scrollChecker;
    public ExposureTracker exposureCallback;
    public boolean loadMoreEnabled = true;

    @Override
    public final int getItemType(int position) {
        // There is a single view type, so every row is built as a TopicItemView.
        return 0;
    }

    public ExposureAdapter(Context context) {
        super(context);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public final BaseViewHolder<ContentInfo> createItemViewHolder(ViewGroup parent, int type) {
        TopicItemView card = new TopicItemView(parent.getContext());
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setNeedMarkReadStatus(false);
        return new BaseViewHolder<>(card);
    }

    public final void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public final void setFrozen(boolean value) {
        if (recyclerView == null) {
            return;
        }
        // Freezing stops RecyclerView layout and scroll updates; bindItemViewHolder turns it on
        // after the last row binds.
        recyclerView.setLayoutFrozen(value);
    }

    /**
     * Returns true once the scroll view's visible bottom reaches the top of the first item after
     * the headers. Example: with headerOffset 0, the RecyclerView at y=800 and that child at
     * y=200, the line is 1000, so a scroll bottom of 999 gives false and 1000 gives true. While
     * nothing can be measured (no items or no laid-out children), the line stays at -1, so any
     * scroll bottom of headerOffset - 1 or more passes.
     */
    public final boolean isPastExposureLine() {
        float itemTop = scrollView.getScrollBottom();
        float contentTop = headerOffset;
        if (visibleBottomY == -1f && recyclerView != null && items.size() != 0 && layoutManager.getChildCount() != 0) {
            // Child index getHeaderCount() is the first non-header child; when only the headers
            // are laid out, the last header is used instead.
            int visibleIdx = getHeaderCount();
            if (layoutManager.getChildCount() == getHeaderCount()) {
                // recycleview上是只有一个header信息，间接性不能滚动
                visibleIdx = getHeaderCount() - 1;
            }
            View view = layoutManager.getChildAt(visibleIdx);
            visibleBottomY = recyclerView.getY() + view.getY();
        }
        return itemTop >= contentTop + visibleBottomY;
    }

    /**
     * For each laid-out item child, starts the display timer once the view's midpoint (capped at
     * one screen height below its top) is inside the window. With ignoreViewed true, it reports
     * display time once the view drops below that midpoint test, and reports a display event when
     * either the midpoint or the top edge is inside the window. Child index i maps to item i -
     * getHeaderCount(), which holds while the laid-out children begin at the first adapter
     * position.
     */
    public final void checkExposure(boolean ignoreViewed) {
        if (recyclerView == null || scrollView == null) {
            return;
        }
        final int count = layoutManager.getChildCount();
        long now = System.currentTimeMillis();
        for (int i = getHeaderCount(); i < count; i++) {
            View view = layoutManager.getChildAt(i);
            ContentInfo info = (ContentInfo) getItem(i - getHeaderCount());
            // Example: a 600 px view must have its point 300 px below its top inside the window; a
            // 5000 px view on a 2000 px screen needs the point 2000 px below its top.
            boolean viewVisible = isViewVisible(view, 0.5F);
            boolean overlapVisible = viewVisible || isViewVisible(view, 0.0F);
            // 曝光时长检测
            if (info.getDisplayStartTime() == -1L) {
                if (viewVisible) {
                    info.setDisplayStartTime(now);
                    viewedItems.add(info);
                }
            } else if (ignoreViewed && !viewVisible) {
                exposureCallback.reportDisplayTime(info);
                viewedItems.remove(info);
            }
            // 曝光事件检测
            if (!exposedItems.contains(info)) {
                if (overlapVisible && ignoreViewed) {
                    exposureCallback.reportDisplay(info);
                    exposedItems.add(info);
                }
            } else {
                // An item leaves the exposed set only when no part of it is inside the window, so
                // partial visibility in between does not cause a second report.
                if (!overlapVisible && !isViewOnScreen(view)) {
                    exposedItems.remove(info);
                }
            }
        }
    }

    /**
     * True when the point displayRatio of the way down the view, capped at screenHeight, lies
     * strictly between the window's top (scroll bottom minus the scroll view's height) and its
     * bottom. With a ratio of 0 this tests the view's top edge.
     */
    private boolean isViewVisible(View view, float displayRatio) {
        if (recyclerView == null) {
            return false;
        }
        float height = view.getHeight() * displayRatio;
        if (height > screenHeight) {
            height = screenHeight;
        }
        float itemTop = headerOffset + recyclerView.getY() + view.getY() + height;
        float contentBottom = scrollView.getScrollBottom();
        return contentBottom > itemTop && contentBottom - scrollView.getHeight() < itemTop;
    }

    /**
     * Tests whether any part of the view lies inside the scroll view's visible window.
     */
    private boolean isViewOnScreen(View view) {
        float viewTop = headerOffset + recyclerView.getY() + view.getY();
        float contentBottom = scrollView.getScrollBottom();
        // Compares the whole span from top to top + height, so a view whose top is above the
        // window but whose bottom is inside it still counts.
        return contentBottom > viewTop && contentBottom - scrollView.getHeight() < viewTop + view.getHeight();
    }

    /**
     * Clears the exposed set so every item can be reported again, then reports display time for
     * every running timer and empties the viewed set.
     */
    public final void resetExposure() {
        exposedItems.clear();
        if (viewedItems.size() == 0) {
            return;
        }
        for (ContentInfo info : viewedItems) {
            exposureCallback.reportDisplayTime(info);
        }
        viewedItems.clear();
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position, Object item) {
        ContentInfo info = (ContentInfo) item;
        TopicItemView tv = (TopicItemView) holder.itemView;
        // 承载实际item的card
        if (info.isEC()) {
            tv.bindProduct(info.getECInfo());
        } else {
            tv.bindArticle(info.getArticleInfo());
        }
        // Freezes the layout 32 ms after the row at itemCount - 1 binds; setFrozen does nothing
        // while recyclerView is null.
        if (position == itemCount - 1) {
            // freeze the layout shortly after the last item is bound
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFrozen(true);
                }
            }, 32);
        }
    }

    /**
     * Re-posts itself every 6 ms until the scroll position moves by less than 2 px between samples
     * (for example 500 then 501). It then resets exposure if the list has not been reached, or
     * runs checkExposure(true), and clears pending.
     */
    public final class ScrollChecker implements Runnable {
        public int lastScrollY;
        private boolean pending = false;

        public ScrollChecker(int initY) {
            lastScrollY = initY;
        }

        @Override
        public void run() {
            int currentY = scrollView.getScrollY();
            if (Math.abs(lastScrollY - currentY) < 2) {
                if (!isPastExposureLine()) {
                    resetExposure();
                } else {
                    checkExposure(true);
                }
                pending = false;
            } else {
                scrollChecker.lastScrollY = scrollView.getScrollY();
                scrollView.postDelayed(scrollChecker, 6);
            }
        }

        public boolean isPending() {
            return pending;
        }

        /**
         * Sets pending and always returns true; run clears pending once scrolling has settled.
         */
        public boolean markPending() {
            pending = true;
            return true;
        }
    }
}
