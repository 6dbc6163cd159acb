/*
 * A vertical ScrollView with fading edges and overscroll turned off. It reports the new vertical
 * offset of every scroll change to one optional listener, and its interception of child touches
 * can be switched off so that children keep gestures the scroll view would otherwise take.
 */
package com.ixriza.news.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {
    private boolean interceptTouch = true;
    private ScrollListener scrollListener;

    public BaseScrollView(Context context) {
        this(context, null);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setInterceptTouch(final boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // When interceptTouch is false this returns false without asking the superclass, so the
        // scroll view never takes a gesture from its children and only scrolls from touches they
        // leave unhandled.
        return interceptTouch && super.onInterceptTouchEvent(motionEvent);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int leftPrevious, int topPrevious) {
        super.onScrollChanged(left, top, leftPrevious, topPrevious);
        if (scrollListener != null) {
            // Only the new top offset is passed on; the horizontal offset and the previous values
            // are dropped.
            scrollListener.onScrolled(top);
        }
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }

}
