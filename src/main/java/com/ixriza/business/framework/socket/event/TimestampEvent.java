/*
 * Carries a single timestamp value as a long.
 */
package com.ixriza.business.framework.socket.event;

public final class TimestampEvent {
    
    public long timestamp;
}
