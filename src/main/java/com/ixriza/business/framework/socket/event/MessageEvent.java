/*
 * Event for a received message, taken from a two-slot synchronized pool when one is available.
 */
package com.ixriza.business.framework.socket.event;

import android.support.v4.util.Pools;

import com.google.protobuf.GeneratedMessageV3;

public final class MessageEvent {
    
    public static Pools.SimplePool<MessageEvent> POOL =
            new Pools.SynchronizedPool<>(2);
    
    public String host;
    public int port;
    public GeneratedMessageV3 message;
    
    private MessageEvent() {
    }
    
    public static MessageEvent obtain() {
        MessageEvent event = POOL.acquire();
        // An empty pool yields a fresh instance, so obtain never returns null.
        return event == null ? new MessageEvent() : event;
    }
}
