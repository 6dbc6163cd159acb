/*
 * Reports a failed connect with its cause, target host and port, and reconnect flag.
 */
package com.ixriza.business.framework.socket.event;

public final class ConnectErrorEvent {
    public Throwable error;
    public String host;
    public int port;
    public int reconnecting;
}
