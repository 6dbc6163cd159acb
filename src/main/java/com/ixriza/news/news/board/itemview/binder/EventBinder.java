/*
 * Binds an EventInfo with comments hidden and media cleared; the event label appears only when the
 * event has no image, and that image, possibly null, goes to the cover.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.EventInfo;

public final class EventBinder extends BaseBinder<EventInfo> {
    private static EventBinder instance = new EventBinder();

    public static EventBinder getInstance() {
        return instance;
    }

    @Override
    protected void bind(EventInfo event) {
        itemView.setComment(false);
        itemView.setTitle(contentInfo.getHasRead(), event.getTitle());
        if (event.getImage() == null) {
            itemView.setBottomNotice(R.string.news_event_type_info, R.drawable.content_label_event_bg);
        } else {
            // Zero ids clear the label.
            itemView.setBottomNotice(0, 0);
        }
        itemView.setMedia(null);
        itemView.setCoverImage(event.getImage());
    }
}
