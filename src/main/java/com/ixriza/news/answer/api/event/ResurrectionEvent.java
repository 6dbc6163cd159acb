package com.ixriza.news.answer.api.event;

/**
 * Reply to answer/useResurrectionCoin: a resurrection coin was used.
 */
public final class ResurrectionEvent {
}
