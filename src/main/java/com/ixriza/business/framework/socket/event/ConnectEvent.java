/*
 * Posted when a connect completes; reconnecting is 1 after a lost connection.
 */
package com.ixriza.business.framework.socket.event;

public final class ConnectEvent {
    public String host;
    public int port;
    public int reconnecting;
}
