/*
 * Event reporting a media item together with the following flag, both taken from the constructor.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.follow.data.MediaInfo;

/**
 * 关注事件
 */

public final class MediaFollowEvent {

    public MediaInfo media;

    public boolean following;

    public MediaFollowEvent(MediaInfo media, boolean following) {
        this.following = following;
        this.media = media;
    }
}
