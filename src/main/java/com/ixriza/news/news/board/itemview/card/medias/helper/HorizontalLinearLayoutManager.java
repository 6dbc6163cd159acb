/*
 * Smooth scrolling for a LinearLayoutManager that travels at a fixed rate chosen by
 * scrollSpeedMode, plus a layout pass that does not let exceptions propagate.
 * smoothScrollToPosition builds a LinearSmoothScroller aimed at the target position and hands it
 * to startSmoothScroll.
 */
package com.ixriza.news.news.board.itemview.card.medias.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class HorizontalLinearLayoutManager extends LinearLayoutManager {

    /**
     * Selects the per-pixel scroll rate: "slow" and "very_slow" have their own rates, and any
     * other value, including the initial "normal", gets the default rate.
     */
    private String scrollSpeedMode = "normal";


    public HorizontalLinearLayoutManager(Context context) {
        super(context);
    }

    public HorizontalLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HorizontalLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller is rebuilt on each call, so the current scrollSpeedMode is read when the
        // scroll starts.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, so a larger number means a slower scroll:
                // 1000 px takes about 200 ms at 0.2, 500 ms at 0.5 and 1000 ms at 1.
                float speed = 0.2f; // 默认速度
                switch (scrollSpeedMode) {
                    case "slow":
                        speed = 0.5f;
                        break;
                    case "very_slow":
                        speed = 1f;
                        break;
                }
                return speed;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the base layout pass is printed and swallowed instead of being passed
        // up to the RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
