/*
 * A pager page view that loads its data once it is both attached to a window and selected, unless
 * setHasLazyLoad has marked loading as done. LazyPagerAdapter sets selected and handles pages that
 * are already attached; this view handles pages selected before they attach.
 */
package com.ixriza.news.base.ui.component.lazy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * @see LazyPagerAdapter
 */
public abstract class LazyLoadView extends FrameLayout {
    public boolean selected = false;
    boolean attached = false;
    boolean hasLazyLoad = false;

    public LazyLoadView(Context context) {
        super(context, null);
    }

    public abstract void loadData();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (selected && !hasLazyLoad) {
            // Posted, so loadData runs after the attach callback returns rather than inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void setHasLazyLoad(boolean has) {
        hasLazyLoad = has;
    }
}
