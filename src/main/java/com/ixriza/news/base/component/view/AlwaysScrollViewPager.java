/*
 * Decides, on each touch, whether the enclosing parent may intercept the gesture. On ACTION_DOWN
 * it records the start point and blocks interception. On each ACTION_MOVE it compares the total
 * horizontal and vertical travel from that point, and the current page, to choose who keeps the
 * drag. A page-change listener tracks whether a page scroll is under way, and while it is, the
 * pager keeps the gesture. All events still go through the superclass dispatch.
 */
package com.ixriza.news.base.component.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;

/**
 * ViewPager that keeps horizontal drags to itself and lets the parent take vertical drags,
 * and leftward drags on the last page.
 */
public class AlwaysScrollViewPager extends BaseViewPager {
    /**
     * Touch point of the last ACTION_DOWN; each ACTION_MOVE measures its distance from here, not
     * from the previous move.
     */
    private float startX;
    private float startY;

    /**
     * True while the pager's scroll state is not idle; updated by the listener registered in the
     * constructor.
     */
    private boolean isPageScrolling = false;

    public AlwaysScrollViewPager(Context context) {
        this(context, null);
    }

    public AlwaysScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state, so both dragging and settling count as
                // scrolling.
                isPageScrolling = state != 0;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Claim the gesture up front so the parent cannot take it before the first move is
                // classified.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = endX - startX;
                float distanceY = endY - startY;

                PagerAdapter pagerAdapter = this.getAdapter();
                int currentPageIndex = this.getCurrentItem();
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    // Mid-scroll, the pager keeps the gesture whatever the direction, so a page
                    // swipe is not cut off.
                    if (isPageScrolling) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(ev);
                    }
                    // On the last page the parent may take mostly-vertical drags and
                    // mostly-leftward ones. For example, from (100,100) to (40,110): dx=-60,
                    // dy=10, so the parent may intercept; to (160,110): dx=60, so the pager keeps
                    // it. A tie (|dx|==|dy|) stays with the pager.
                    if (currentPageIndex == pagerAdapter.getCount() - 1) {
                        if (Math.abs(distanceY) > Math.abs(distanceX)
                                || (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return super.dispatchTouchEvent(ev);
                    } else {
                        // On other pages only mostly-vertical drags are released to the parent;
                        // ties stay with the pager.
                        getParent().requestDisallowInterceptTouchEvent(Math.abs(distanceY) > Math.abs(distanceX) ? false : true);
                        return super.dispatchTouchEvent(ev);
                    }
                } else {
                    // With no adapter or no pages there is nothing to page, so the parent may take
                    // any move.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(ev);
                }
        }

        return super.dispatchTouchEvent(ev);
    }
}
