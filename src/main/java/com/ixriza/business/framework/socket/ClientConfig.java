/*
 * Holds the settings that SocketClient's constructor copies once; defaults turn reconnect on,
 * allow three retries and set a 5000 ms connect timeout.
 */
package com.ixriza.business.framework.socket;

public final class ClientConfig {
    public String host;
    public int port;
    public int heartbeatInterval;
    public MessageCodec codec;
    public MessageSupplier messageSupplier;
    public boolean reconnectEnabled = true;
    public int maxRetries = 3;
    public int connectTimeout = 5000;
}
