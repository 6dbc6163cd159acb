/*
 * Reports a read failure and the milliseconds since the connection completed.
 */
package com.ixriza.business.framework.socket.event;

public final class ReadErrorEvent {
    
    public Throwable error;
    public long elapsedTime;
    public boolean reconnecting;
}
