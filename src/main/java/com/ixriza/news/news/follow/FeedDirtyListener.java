package com.ixriza.news.news.follow;

import com.ixriza.news.base.component.bus.Event;
import com.ixriza.news.base.event.MediaFollowEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.j;

/**
 * Marks the followed feed dirty on every follow event, in either direction, on the main thread.
 */
final class FeedDirtyListener implements Event {

    @j(a = ThreadMode.MAIN)
    public final void onMessageEvent(MediaFollowEvent event) {
        MediaFollowManager.setFollowedFeedDirty(true);
    }

}
