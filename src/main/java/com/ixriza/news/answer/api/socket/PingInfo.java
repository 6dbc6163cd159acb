/*
 * Holds the three timestamps of a ping reply: the client's local time, the time the socket
 * received the ping, and the server's time. Gson fills it from the ping payload in
 * StreamDispatcher, matching JSON keys to these field names.
 */
package com.ixriza.news.answer.api.socket;

import com.ixriza.business.framework.base.thread.annotation.Keep;

@Keep
public class PingInfo {
    //客户端本地时间
    private long clientTime;
    //SOCKET 收到ping的时间
    private long receiveTime;
    //服务器时间
    private long serverTime;

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
