/*
 * Event-bus subscriber that, on the main thread, sets the persisted followed-feed dirty flag
 * whenever a media follow or unfollow event is posted.
 */
package com.ixriza.news.news.follow;

import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.MediaFollowEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

final class FeedDirtyListener implements Event {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MediaFollowEvent event) {
        MediaFollowManager.setFollowedFeedDirty(true);
    }

}
