/*
 * A RecyclerView with a check on whether its vertical content fills its own height.
 */
package com.ixriza.bussiness.framework.core.component.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Content height equal to the view height counts as scrollable, e.g. range 800 and height 800
     * gives true.
     */
    public final boolean isScrollable() {
        return computeVerticalScrollRange() >= getHeight();
    }
}
