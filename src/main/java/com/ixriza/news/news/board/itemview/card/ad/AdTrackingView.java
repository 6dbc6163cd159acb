/*
 * A list item with no layout of its own that tracks the ad's time in the window: bindContent keeps
 * the content item, and attaching or detaching the view sets the matching flag on that item's ad
 * info.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.content.Context;

import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;

public final class AdTrackingView extends BoardContentItemView {
    private ContentInfo contentInfo2;

    public AdTrackingView(Context context) {
        this(context, (byte) 0);
    }

    private AdTrackingView(Context context, byte ignored) {
        super(context, null);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        // Kept in its own field; a null item is accepted and turns the attach and detach hooks
        // into no-ops.
        this.contentInfo2 = contentInfo;
    }

    @Override
    protected final void bindViews() {

    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentInfo2 != null && contentInfo2.getAdInfo() != null) {
            contentInfo2.getAdInfo().setHasAttach(true);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentInfo2 != null && contentInfo2.getAdInfo() != null) {
            contentInfo2.getAdInfo().setHasDetatch(true);
        }
    }

    @Override
    protected final int getContentLayoutResId() {
        // Zero means this view supplies no content layout resource.
        return 0;
    }
}
