/*
 * ScrollView that turns off the fading edge and overscroll glow, records the raw Y of touch down
 * and move events, and never auto-scrolls to bring a focused or rectangle-requesting child into
 * view.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

    /**
     * The system's scaled touch slop for this context, read once in the constructor.
     */
    private int touchSlop;
    private int downY;
    private int moveY;

    private OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener {
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getRawY();
                if (scrollListener != null) {
                    // Bottom edge of the visible area in content coordinates, e.g. height 1000 and
                    // scrollY 1500 gives 2500, which equals a 2500px child, meaning the end is
                    // reached.
                    int scrollRange = getHeight() + getScrollY();
                    // Reads the first child, as a ScrollView holds at most one.
                    if (scrollRange >= getChildAt(0).getHeight()) {
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives callers the same bottom-edge value used for the end-of-content check.
     */
    public int getScrollBottom() {
        return getHeight() + getScrollY();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
