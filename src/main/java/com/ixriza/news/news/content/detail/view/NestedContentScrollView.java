/*
 * A NestedScrollView that forwards each scroll position change to one optional listener and never
 * scrolls on its own to bring a focused child into view. The two shorter constructors chain to the
 * three-argument one. That constructor turns off the vertical fading edge and overscroll effects
 * and reads the platform touch slop. Touch events always go on to the superclass unchanged.
 * getScrollBottom gives the content offset at the bottom edge of the viewport.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class NestedContentScrollView extends NestedScrollView {
    private int downY;
    private int moveY;
    private OnScrollChangedListener scrollListener;
    private int touchSlop;

    public interface OnScrollChangedListener {
        void onScrolled(View view, int scrollY, int oldScrollY);
    }

    public NestedContentScrollView(Context context) {
        this(context, null);
    }

    public NestedContentScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NestedContentScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setVerticalFadingEdgeEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER.
        setOverScrollMode(2);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // The listener receives only the new and old vertical positions; horizontal values are not
        // passed on.
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(this, scrollY, oldScrollY);
        }
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 0 is MotionEvent.ACTION_DOWN and 2 is ACTION_MOVE. The raw Y is read in screen
        // coordinates, not view coordinates.
        if (action == 0) {
            this.downY = (int) motionEvent.getRawY();
        } else if (action == 2) {
            this.moveY = (int) motionEvent.getRawY();
            if (this.scrollListener != null) {
                getHeight();
                getScrollY();
                getChildAt(0).getHeight();
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getScrollBottom() {
        // Example: a view 1200 pixels high, scrolled to 300, returns 1500, the content offset just
        // below the last visible row.
        return getHeight() + getScrollY();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.scrollListener = onScrollChangedListener;
    }
}
