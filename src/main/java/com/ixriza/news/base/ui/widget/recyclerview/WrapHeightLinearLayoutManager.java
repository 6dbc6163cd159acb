/*
 * Layout manager that measures its RecyclerView to fit its items, optionally capped at maxHeight.
 * It does this by measuring each item itself, because auto-measure is turned off. The resulting
 * height is stored in the public height field. The listener is notified whenever that height
 * differs from the last value it was told about.
 */
package com.ixriza.news.base.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WrapHeightLinearLayoutManager extends LinearLayoutManager {

    /**
     * Height from the latest measure pass, after the maxHeight cap.
     */
    public int height = 0;
    /**
     * Zero or less means no cap.
     */
    public int maxHeight;
    private int lastHeight;
    public OnHeightChangeListener heightChangeListener;

    public interface OnHeightChangeListener{
        void onHeightChanged();
    }
    public WrapHeightLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapHeightLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int itemCount = state.getItemCount();

        // With no items, the default measuring is used and height is left unchanged.
        if (itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        int measureHeight = 0;
        int measureWidth = 0;

        int orientation = getOrientation();

        // 1 is vertical orientation.
        if (1 == orientation) {

            // Items are measured from last to first. For example, with maxHeight 500 and four
            // 200px items, the sum reaches 600 on the third item, the loop stops, and the cap
            // below trims the result to 500.
            for (int i = itemCount - 1; i >= 0; i--) {
                View view = null;
                try {
                    view = recycler.getViewForPosition(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view == null) {
                    continue;
                }

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // measure with an effectively unbounded height
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST));
                measureHeight += view.getMeasuredHeight();
                // The view is handed back to the recycler right after it is measured.
                recycler.recycleView(view);
                if (maxHeight > 0 && measureHeight >= maxHeight) {
                    break;
                }
            }
            measureWidth = View.MeasureSpec.getSize(widthSpec);

        } else {
            int maxChildHeight = 0;
            for (int i = itemCount - 1; i >= 0; i--) {
                View view = null;
                try {
                    view = recycler.getViewForPosition(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view == null) {
                    continue;
                }
                // In horizontal orientation there is no early stop: every item is measured, and
                // the widths are summed.
                measureChild(view, widthSpec, heightSpec);
                measureWidth += view.getMeasuredWidth();
                if (maxChildHeight < view.getMeasuredHeight()) {
                    maxChildHeight = view.getMeasuredHeight();
                }
            }
            if (measureWidth > View.MeasureSpec.getSize(widthSpec)) {
                measureWidth = View.MeasureSpec.getSize(widthSpec);
            }
            // Height is the spec size, lowered to the tallest item when that is smaller and
            // non-zero.
            measureHeight = View.MeasureSpec.getSize(heightSpec);
            if (maxChildHeight != 0 && maxChildHeight < measureHeight) {
                measureHeight = maxChildHeight;
            }
        }

        if (maxHeight > 0 && measureHeight >= maxHeight) {
            measureHeight = maxHeight;
        }
        height = measureHeight;
        setMeasuredDimension(measureWidth, measureHeight);
        // lastHeight starts at 0, so the first non-zero height always triggers the listener.
        if (heightChangeListener != null && lastHeight != height) {
            heightChangeListener.onHeightChanged();
            new StringBuilder("height size change ").append(height);
            lastHeight = height;
        }

    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }
}
