/*
 * Sticky finish signal from the startup runner. timedOut tells the deadline path apart from
 * completion.
 */
package com.ixriza.news.base.api.startup;

public final class FinishEvent {
    /**
     * 是否因超时而结束
     */
    public boolean timedOut = false;
}
