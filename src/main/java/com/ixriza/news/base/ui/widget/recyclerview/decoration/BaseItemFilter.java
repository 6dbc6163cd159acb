/*
 * Draws one divider for each list item that should have one. hasDivider decides this for each
 * child from showDivider, the child's adapter position and shouldDrawDivider. Both getItemOffsets
 * and onDraw ask it, so the gap reserved after an item and the line painted into it stay in step.
 * The drawable, size and inset are worked out from the alias fields on every call, so changes made
 * after the decoration is added take effect at the next layout or draw.
 */
package com.ixriza.news.base.ui.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixriza.news.R;

/**
 * Divider lines between the rows of a list (below each row; the last row only when asked), or
 * between the columns when orientation is horizontal. Screens set its fields under several names:
 * the drawable (drawable, divider, dividerDrawable), its thickness (dividerHeight, dividerSize,
 * spacing), its inset from both sides (dividerInset, padding, headerOffset) and whether the last
 * row gets one (drawLastDivider, drawLastItem, drawColorInLast); showDivider false draws none.
 */
public class BaseItemFilter extends RecyclerView.ItemDecoration {

    public Drawable drawable;
    public Drawable divider;
    public Drawable dividerDrawable;
    /**
     * -1 means unset: getSize falls through to the next alias and, if all are unset, to 1 pixel.
     */
    public int dividerHeight = -1;
    public int dividerSize = -1;
    public int spacing = -1;
    public int dividerInset;
    public int padding;
    public int headerOffset;
    public boolean drawLastDivider;
    public boolean drawLastItem;
    public boolean drawColorInLast;
    public boolean includeEdge;
    public boolean showDivider = true;
    public int orientation = LinearLayoutManager.VERTICAL;

    public BaseItemFilter(Context context) {
        // This is only the default; getDrawable checks drawable first, so setting drawable
        // overrides it.
        divider = new ColorDrawable(context.getResources().getColor(R.color.common_divider));
    }

    private Drawable getDrawable() {
        return drawable != null ? drawable : divider != null ? divider : dividerDrawable;
    }

    private int getSize() {
        // Earlier aliases win: dividerHeight 0 gives a zero-size divider even if spacing is 10,
        // while all three at -1 give 1.
        int size = dividerHeight >= 0 ? dividerHeight : dividerSize >= 0 ? dividerSize : spacing;
        return size >= 0 ? size : 1;
    }

    private int getInset() {
        return dividerInset + padding + headerOffset;
    }

    private boolean isLastFormatted() {
        return drawLastDivider || drawLastItem || drawColorInLast;
    }

    /**
     * Subclasses can override this to decide per position. By default every item except the last
     * gets a divider, and the last one too when lastItemFormat is true; e.g. with 5 items,
     * positions 0 to 3 always get one and position 4 only if asked.
     */
    protected boolean shouldDrawDivider(RecyclerView.Adapter adapter, int position, int itemCount, boolean lastItemFormat) {
        return position < itemCount - 1 || lastItemFormat;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // A child with no adapter position, or a list with no adapter, gets neither a gap nor a
        // line.
        if (!showDivider || adapter == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        return shouldDrawDivider(adapter, position, adapter.getItemCount(), isLastFormatted());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The gap goes after the child, to its right in horizontal lists and below it
            // otherwise, which is where onDraw paints the line.
            outRect.set(0, 0, getSize(), 0);
        } else {
            outRect.set(0, 0, 0, getSize());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = getDrawable();
        // With all three drawables null nothing is painted, but getItemOffsets still reserves the
        // gaps.
        if (d == null) {
            return;
        }
        int size = getSize();
        int inset = getInset();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight();
                // A vertical line in the gap to the right of the child, spanning the list's height
                // inside its padding and the inset.
                d.setBounds(left, parent.getPaddingTop() + inset, left + size, parent.getHeight() - parent.getPaddingBottom() - inset);
            } else {
                int top = child.getBottom();
                // A horizontal line in the gap below the child, spanning the list's width inside
                // its padding and the inset.
                d.setBounds(parent.getPaddingLeft() + inset, top, parent.getWidth() - parent.getPaddingRight() - inset, top + size);
            }
            d.draw(c);
        }
    }
}
