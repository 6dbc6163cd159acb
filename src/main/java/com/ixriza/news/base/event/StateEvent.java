package com.ixriza.news.base.event;

/**
 * 转态改变事件
 */
public final class StateEvent {

    /**
     * 是否被关注
     */
    public boolean isFollowed;

    /**
     * 是否被点赞
     */
    public boolean isLiked;
}
