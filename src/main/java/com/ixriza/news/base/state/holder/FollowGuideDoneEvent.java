package com.ixriza.news.base.state.holder;

/**
 * Posted (sticky) once the follow guide is done.
 */
public final class FollowGuideDoneEvent {
}
