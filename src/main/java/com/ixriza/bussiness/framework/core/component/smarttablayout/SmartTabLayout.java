/*
 * Builds one tab view per adapter page inside a private LinearLayout strip, then keeps the tabs,
 * the indicator and the scroll position in step with the pager through one page change listener.
 * setViewPager drives everything: it clears the strip, swaps the listener, fills the strip with
 * populateTabs and selects the pager's current page. While the pager scrolls, onPageScrolled
 * slides the indicator between two tabs and scrolls the strip; onPageSelected marks the selected
 * tab. The tab provider and click listener are read as tabs are built or clicked, so a provider
 * must be set before setViewPager to take effect.
 */
package com.ixriza.bussiness.framework.core.component.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a ViewPager: one tab per page (made by the TabProvider, else a title
 * TextView), the current one selected and underlined, and kept in view as the pages move. A tab
 * whose width is MATCH_PARENT shares the strip's width evenly with the others. A click selects
 * its page and tells the OnTabClickListener whether the tab was already the current one.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Makes the view of the tab at a position.
     */
    public interface TabProvider {
        /**
         * Called once per page while the strip is filled. The width in the returned view's layout
         * params decides whether it gets a weighted share (MATCH_PARENT) or wraps its content.
         * populateTabs adds the view itself, so a view already in container would make addView
         * fail.
         */
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    public interface OnTabClickListener {
        /**
         * alreadySelected is true when the clicked tab was the pager's current item before the
         * click; in that case the pager is not moved.
         */
        void onTabClicked(int position, boolean alreadySelected);
    }

    /**
     * Holds the tab views in page order, so a child index equals the page position for getTabAt,
     * selectTab and scrollToTab.
     */
    private final TabStrip tabStrip;
    private TabProvider tabProvider;
    private OnTabClickListener tabClickListener;
    private ViewPager viewPager;
    /**
     * Kept so that the next setViewPager call can remove this listener from the old pager before
     * attaching to a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to this view's width, which gives MATCH_PARENT tabs
        // room to share when their content is narrower than the view.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    public void setViewPager(ViewPager pager) {
        // Tabs are cleared and the old listener removed first, so null or an adapter-less pager
        // leaves an empty strip that follows no pager.
        tabStrip.removeAllViews();
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Tabs are built after the listener is attached; the final selectTab marks the current
        // page and places the indicator without waiting for a scroll.
        populateTabs(pager.getAdapter());
        selectTab(pager.getCurrentItem());
    }

    private void populateTabs(PagerAdapter adapter) {
        // Tabs mirror the adapter only at this moment; nothing here listens for adapter changes,
        // so a new page count needs another setViewPager call.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabProvider != null ? tabProvider.createTabView(tabStrip, i, adapter)
                    : createDefaultTab(adapter.getPageTitle(i));
            LinearLayout.LayoutParams lp;
            ViewGroup.LayoutParams given = tab.getLayoutParams();
            // Example: three MATCH_PARENT tabs on a 900px strip each get width 0 and weight 1, so
            // 300px each. Any other width, or no params at all, wraps the tab's content.
            if (given != null && given.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared at click time with the pager's current item, not the position that
                    // was selected when the tab was built.
                    boolean alreadySelected = viewPager.getCurrentItem() == position;
                    if (!alreadySelected) {
                        viewPager.setCurrentItem(position);
                    }
                    if (tabClickListener != null) {
                        tabClickListener.onTabClicked(position, alreadySelected);
                    }
                }
            });
            tabStrip.addView(tab, lp);
        }
    }

    private TextView createDefaultTab(CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16dp converted to pixels; at density 2.0 that is 32px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Only the tab at position is selected; a position outside the strip leaves every tab
            // unselected.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // Offset 0 snaps the indicator fully under the tab and scrolls to it, with no partial
        // slide.
        tabStrip.onPageScrolled(position, 0);
        scrollToTab(position, 0);
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Starts at the tab's left edge plus the part of its width already scrolled toward the
        // next page, then centres it. Example: left 200, width 100, offset 0.5 gives 250; on a
        // 500px view, subtracting (500-100)/2 = 200 gives 50.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        // keeps the tab near the middle of the strip
        x -= (getWidth() - tab.getWidth()) / 2;
        // Held at 0 so the first tabs never ask for a negative scroll; HorizontalScrollView limits
        // the far end itself.
        scrollTo(Math.max(0, x), 0);
    }

    /**
     * The row of tabs; it draws the indicator line under the selected one.
     */
    private static final class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int position;
        /**
         * position and offset are the last values pushed by onPageScrolled; onDraw reads them to
         * place the indicator.
         */
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Without a background, LinearLayout skips onDraw; turning this off makes the
            // indicator draw.
            setWillNotDraw(false);
            // 2dp tall, for example 6px at density 3.0.
            indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
            TypedValue value = new TypedValue();
            boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
            // Uses the theme's colorAccent when it resolves to a color value, and a fixed opaque
            // color otherwise.
            indicatorPaint.setColor(found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT ? value.data : 0xFF2196F3);
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft(), right = tab.getRight();
            View next = getChildAt(position + 1);
            // Each edge moves offset of the way toward the next tab's edge. Example: tab 0 spans
            // 0-100, tab 1 spans 100-250, offset 0.4 gives left 40 and right 160. The last tab has
            // no next view, so the indicator stays under it.
            if (next != null && offset > 0) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // Covers the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
