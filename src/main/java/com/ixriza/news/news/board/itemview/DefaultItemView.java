package com.ixriza.news.news.board.itemview;

import android.content.Context;

import com.ixriza.news.news.board.data.ContentInfo;

/**
 * Layout-less card (resource id 0) for content no other card type takes. It shows nothing and
 * only keeps the item it was bound to.
 */
public final class DefaultItemView extends BoardContentItemView {

    public DefaultItemView(Context context) {
        super(context);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    @Override
    protected final void bindViews() {
    }

    @Override
    protected final int getContentLayoutResId() {
        return 0;
    }
}
