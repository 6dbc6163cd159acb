/*
 * Wraps children into rows that fill from the right edge. setAdapter keeps a HotWordAdapter as the
 * view's tag, and refreshViews builds one padded, single-line TextView per item from it. onMeasure
 * and onLayout run the same wrapping walk over the measured children: the first finds the total
 * height, the second places each child. The children change only when refreshViews runs again.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit. A child is
 * at most boundaryChildMaxWidthRatio of the width wide. HotWordAdapter fills it with one word
 * per child.
 */
public class FlowLayout extends ViewGroup {

    /**
     * 1 lets a child take the whole inner width; e.g. 0.5 caps each word at half a row.
     */
    private float boundaryChildMaxWidthRatio = 1f;
    /**
     * 8dp in pixels. It is the horizontal and vertical gap between children, and also the TextView
     * padding.
     */
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setBoundaryChildMaxWidthRatio(float ratio) {
        this.boundaryChildMaxWidthRatio = ratio;
        requestLayout();
    }

    /**
     * The adapter gets a reference back to this layout and is stored as the tag, which is where
     * refreshViews looks for it.
     */
    public <T> void setAdapter(HotWordAdapter<T> adapter) {
        adapter.flowLayout = this;
        setTag(adapter);
        refreshViews(this);
    }

    /**
     * Rebuilds the children from the adapter's items.
     */
    @SuppressWarnings("unchecked")
    public static void refreshViews(FlowLayout flowLayout) {
        // Old children are removed first, so with no adapter in the tag the layout is left empty.
        flowLayout.removeAllViews();
        Object tag = flowLayout.getTag();
        if (!(tag instanceof HotWordAdapter)) {
            return;
        }
        // The element type is unknown here; each item is only passed back to the same adapter's
        // getText and listener.
        final HotWordAdapter<Object> adapter = (HotWordAdapter<Object>) tag;
        for (final Object item : adapter.items) {
            TextView textView = new TextView(flowLayout.getContext());
            textView.setText(adapter.getText(item));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            int pad = flowLayout.spacing;
            textView.setPadding(pad, pad / 2, pad, pad / 2);
            // The listener field is read at click time, so a listener set after refreshViews still
            // receives clicks.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.onHotWordClickListener != null) {
                        adapter.onHotWordClickListener.onHotWordClick(item);
                    }
                }
            });
            flowLayout.addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width inside the horizontal padding; rows wrap against this.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxChildWidth = (int) (width * boundaryChildMaxWidthRatio);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured with no height limit and at most maxChildWidth wide; the end
            // ellipsis set in refreshViews shortens words longer than that.
            child.measure(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps at least one child on each row, so a child wider than the row
            // does not leave an empty row above it. E.g. width 300 and spacing 16: children of 120
            // and 150 share a row (x is 136, and 136+150 = 286 fits), and a third child of 50
            // wraps because 302+50 > 300.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x includes the gap after each child, so the next child's fit test already counts
            // that gap.
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the rows, the gaps between them and the vertical padding; resolveSize fits it
        // to the parent's height limit.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the same wrapping rules as onMeasure, so the rows match the height that was
        // measured.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Rows run from the right edge (right-to-left text).
            int right = r - l - getPaddingRight() - x;
            // Each child's left edge is its right edge minus its measured width; e.g. with no
            // right padding, a first child 120 wide in a 300 row spans 180 to 300.
            child.layout(right - w, y, right, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * The words shown by a FlowLayout: items, the text of each, and the click listener.
     */
    public abstract static class HotWordAdapter<T> {

        /**
         * refreshViews builds the children from this list; the list object is final, so callers
         * change its contents.
         */
        public final List<T> items = new ArrayList<>();
        public OnHotWordClickListener<T> onHotWordClickListener;
        public FlowLayout flowLayout;

        public abstract String getText(T item);

        public interface OnHotWordClickListener<T> {
            void onHotWordClick(T item);
        }
    }
}
