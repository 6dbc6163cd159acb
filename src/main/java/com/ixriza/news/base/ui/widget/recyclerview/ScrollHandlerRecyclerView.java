/*
 * Tracks the scroll state and, each time scrolling stops, marks as current the child with the
 * tallest on-screen part. Every other child that implements ScrollAwareChild is told it is not
 * current. setChildrenPlaying passes a playing flag to all such children.
 */
package com.ixriza.news.base.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;

/**
 * {@link RecyclerView} that can call {@link ScrollAwareChild#setCurrent(boolean)} on scrolling.
 */

public class ScrollHandlerRecyclerView extends BaseRecyclerView {

    /**
     * Holds the last state reported to the scroll listener.
     */
    public int scrollState;

    public ScrollHandlerRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollHandlerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollHandlerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        scrollState = 0;

        // In the layout editor, no listener is registered.
        if (isInEditMode()) {
            return;
        }

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (newState == SCROLL_STATE_IDLE) {
                    updateChildVisibility();
                }
            }
        });
    }

    /**
     * Reused on every call so the scan does not allocate a Rect for each child.
     */
    private Rect visibleRect = new Rect();

    /**
     * For example, if the visible heights are 120, 300 and 300, index 1 wins, because only a
     * strictly larger height replaces the best so far. If no child is visible, index 0 is still
     * the one marked current.
     */
    public final void updateChildVisibility() {
        int mostVisibleIndex = 0;
        int mostVisibleSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Make sure the child is at least partly visible
            if (child.getGlobalVisibleRect(visibleRect)) {
                // Only the vertical extent counts, so the widths of children are ignored.
                int visibleSize = visibleRect.bottom - visibleRect.top;
                if (visibleSize > mostVisibleSize) {
                    mostVisibleIndex = i;
                    mostVisibleSize = visibleSize;
                }
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ScrollAwareChild) {
                ((ScrollAwareChild) child).setCurrent(i == mostVisibleIndex);
            }
        }
    }

    public final void setChildrenPlaying(boolean isPlaying) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ScrollAwareChild) {
                ((ScrollAwareChild) child).setPlaying(isPlaying);
            }
        }
    }
}
