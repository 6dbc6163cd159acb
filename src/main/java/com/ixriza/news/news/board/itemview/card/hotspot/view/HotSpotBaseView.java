/*
 * Abstract base for hot-spot board cards: it receives lists of content posted on the EventBus
 * while the card is attached, keeps the first five, stores them in the shared HotSpotCache
 * singleton and hands them to the subclass's renderItems. getCacheToRefresh lets a subclass redraw
 * from that cache without waiting for a new event, so a card built later can show the last list
 * another card received. Registration and unregistration are paired on attach and detach, so a
 * detached card receives nothing.
 */
package com.ixriza.news.news.board.itemview.card.hotspot.view;

import android.content.Context;

import com.ixriza.news.base.event.ContentListEvent;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.card.hotspot.cache.HotSpotCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class HotSpotBaseView extends BoardContentItemView {

    public HotSpotBaseView(Context context) {
        super(context, null);
    }

    // Hot-spot lists posted by the detail page reach the card only while it is attached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so renderItems may touch views directly; a null or empty list
     * leaves the current display untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContentListEvent event) {
        List<ContentInfo> contents = event.contents;
        if (contents == null || contents.isEmpty()) {
            return;
        }
        displayItems(contents);
    }

    // Keeps at most five hot spots and caches them before rendering.
    protected final void displayItems(List<ContentInfo> items) {
        // subList is a view over the incoming list, not a copy, so the cache and the renderer
        // share the caller's list; with eight items only indices 0 to 4 remain.
        if (items.size() > 5) {
            items = items.subList(0, 5);
        }
        // The cache is written before rendering, so a renderItems that throws still leaves the
        // trimmed list available to getCacheToRefresh.
        HotSpotCache.getInstance().set(items);
        renderItems(items);
    }

    @SuppressWarnings("unchecked")
    protected void getCacheToRefresh() {
        // The cast is unchecked; a null or empty cache returns early, so an empty cache never
        // blanks a card that already shows items.
        List<ContentInfo> cacheItems = (List<ContentInfo>) HotSpotCache.getInstance().get();
        if (cacheItems == null || cacheItems.isEmpty()) {
            return;
        }
        renderItems(cacheItems);
    }

    /**
     * From displayItems it receives one to five entries; from getCacheToRefresh it receives
     * whatever non-empty list the cache holds.
     */
    public abstract void renderItems(List<ContentInfo> items);

}
