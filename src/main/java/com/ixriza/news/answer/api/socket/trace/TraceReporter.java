/*
 * Turns socket lifecycle and stream events from the default EventBus into DataReport records named
 * createConn, disConn, echoStream and downStream. Ping and connect-start events are handled on the
 * posting thread and only update two volatile fields: the server clock offset and the connect
 * start time. Every other handler runs on a background thread and reads those fields. Connect
 * errors and read errors unregister the reporter, so it receives nothing until
 * SocketClient.connect registers it again. Each echo or downstream event that gets reported is
 * released back to its pool.
 */
package com.ixriza.news.answer.api.socket.trace;

import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.datareport.DataReport;
import com.ixriza.business.framework.socket.event.ConnectErrorEvent;
import com.ixriza.business.framework.socket.event.ConnectEvent;
import com.ixriza.business.framework.socket.event.ReadErrorEvent;
import com.ixriza.business.framework.socket.event.TimestampEvent;
import com.ixriza.news.answer.api.socket.ConnectionException;
import com.ixriza.news.answer.api.socket.DownStreamEvent;
import com.ixriza.news.answer.api.socket.EchoStreamEvent;
import com.ixriza.news.answer.api.socket.PingEvent;
import com.ixriza.news.answer.api.socket.PingInfo;
import com.ixriza.news.answer.api.socket.bean.StreamEntity;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TraceReporter {
    /**
     * Wall-clock time of the last TimestampEvent; the cost values in createConn are measured from
     * it.
     */
    private volatile long connectStartTime;
    /**
     * Estimated server clock minus client clock, added to System.currentTimeMillis() to express
     * times on the server's clock; it stays 0 until a ping with info arrives.
     */
    private volatile long timeOffset;

    /**
     * The registration check turns repeat calls into no-ops.
     */
    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void ping(PingEvent pingEvent) {
        PingInfo pingInfo = pingEvent.pingInfo;
        if (pingInfo != null) {
            // The offset is the sum of two gaps, halved: receiveTime minus clientTime, plus
            // serverTime minus now. The right shift binds looser than + and -, so it halves the
            // whole sum and rounds negative results down. Example: clientTime 1000, receiveTime
            // 1600, serverTime 1610 and now 1210 give (600 + 400) >> 1 = 500.
            long clientTime = pingInfo.getClientTime();
            // clock offset to the server, estimated from the ping round trip
            this.timeOffset = (pingInfo.getReceiveTime() - clientTime) + pingInfo.getServerTime() - System.currentTimeMillis() >> 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void connectStart(TimestampEvent timestampEvent) {
        this.connectStartTime = timestampEvent.timestamp;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void connectSuccess(ConnectEvent connectEvent) {
        if (connectEvent != null) {
            String host = connectEvent.host;
            int port = connectEvent.port;
            int retry = connectEvent.reconnecting;
            // Cost runs from the last connect start to now; the long difference is narrowed to
            // int.
            int cost = (int) (System.currentTimeMillis() - this.connectStartTime);
            String addr = host + ":" + port;
            Map arrayMap = new ArrayMap(5);
            arrayMap.put("startTime", Long.valueOf(this.connectStartTime));
            arrayMap.put("cost", Integer.valueOf(cost));
            arrayMap.put("addr", addr);
            arrayMap.put("rs", "success");
            arrayMap.put("retry", Integer.valueOf(retry));
            DataReport.report("createConn", arrayMap, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void connectError(ConnectErrorEvent connectErrorEvent) {
        String result = "other";
        if (connectErrorEvent != null) {
            String host = connectErrorEvent.host;
            int port = connectErrorEvent.port;
            int retry = connectErrorEvent.reconnecting;
            Throwable error = connectErrorEvent.error;
            // A null error leaves the result as other; SocketTimeoutException maps to timeout,
            // SocketException to netError, and anything else to other.
            if (error != null) {
                if (error instanceof SocketTimeoutException) {
                    result = "timeout";
                } else if (error instanceof SocketException) {
                    result = "netError";
                } else {
                    result = "other";
                }
            }
            int cost = (int) (System.currentTimeMillis() - this.connectStartTime);
            String addr = host + ":" + port;
            Map arrayMap = new ArrayMap(5);
            arrayMap.put("startTime", Long.valueOf(this.connectStartTime));
            arrayMap.put("cost", Integer.valueOf(cost));
            arrayMap.put("addr", addr);
            arrayMap.put("rs", result);
            arrayMap.put("retry", Integer.valueOf(retry));
            DataReport.report("createConn", arrayMap, false);
            // After a failed connect the reporter stops listening until the next connect registers
            // it again.
            unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void disconnect(ReadErrorEvent readErrorEvent) {
        if (readErrorEvent != null) {
            Throwable error = readErrorEvent.error;
            // The disconnect time is expressed on the server's clock through timeOffset.
            long time = System.currentTimeMillis() + this.timeOffset;
            long duration = readErrorEvent.elapsedTime;
            // reconnecting true gives clientClose whatever the error; otherwise only a
            // ConnectException gives serverClose, and a null or other error gives netError.
            String result = readErrorEvent.reconnecting ? "clientClose" : (error == null || !(error instanceof ConnectException)) ? "netError" : "serverClose";
            Map arrayMap = new ArrayMap();
            arrayMap.put("time", Long.valueOf(time));
            arrayMap.put("duration", Long.valueOf(duration));
            arrayMap.put("rs", result);
            DataReport.report("disConn", arrayMap, false);
            unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void echoStream(EchoStreamEvent echoStreamEvent) {
        if (echoStreamEvent != null) {
            StreamEntity.TraceInfo traceInfo = echoStreamEvent.traceInfo;
            // Events without trace info are neither reported nor released here.
            if (traceInfo != null) {
                int cost = (int) (System.currentTimeMillis() - echoStreamEvent.startTime);
                // netCost removes the server's processing time from the round trip and treats a
                // negative server cost as 0. For example, cost 120 with serverCost 30 gives 90,
                // and serverCost -5 gives 120; Math.abs keeps the result non-negative when
                // serverCost exceeds cost.
                int netCost = Math.abs(cost - Math.max((int) traceInfo.getServerCost(), 0));
                // downCost is the absolute gap between now on the server's clock and the trace's
                // serverTime.
                long downCost = Math.abs((System.currentTimeMillis() + this.timeOffset) - traceInfo.getServerTime());
                Throwable error = echoStreamEvent.error;
                // ConnectionException maps to decodeError and UnsupportedEncodingException to
                // unZipError, the same mapping downStream uses.
                String result = error == null ? "success" : error instanceof ConnectionException ? "decodeError" : error instanceof UnsupportedEncodingException ? "unZipError" : "other";
                // Each report gets a fresh random tid in its URL, whereas downStream uses the
                // event's own tid.
                String url = buildUrl(echoStreamEvent.host, echoStreamEvent.port, echoStreamEvent.path, UUID.randomUUID().toString());
                Map arrayMap = new ArrayMap(9);
                // startTime holds the report moment on the server's clock, not the event's
                // startTime field.
                arrayMap.put("startTime", Long.valueOf(System.currentTimeMillis() + this.timeOffset));
                arrayMap.put("cost", Integer.valueOf(cost));
                arrayMap.put("netCost", Integer.valueOf(netCost));
                arrayMap.put("downCost", Long.valueOf(downCost));
                arrayMap.put("url", url);
                arrayMap.put("reqLen", Long.valueOf(echoStreamEvent.reqLen));
                arrayMap.put("respLen", Long.valueOf(echoStreamEvent.respLen));
                arrayMap.put("rs", result);
                arrayMap.put("version", "1.0");
                DataReport.report("echoStream", arrayMap, false);
                // The event returns to the pool only after all its fields have been read, so the
                // poster must not touch it after posting.
                EchoStreamEvent.pool.release(echoStreamEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void downStream(DownStreamEvent downStreamEvent) {
        String broadcastId;
        int downCost;
        if (downStreamEvent != null) {
            long time = System.currentTimeMillis() + this.timeOffset;
            StreamEntity.TraceInfo traceInfo = downStreamEvent.traceInfo;
            if (traceInfo != null) {
                broadcastId = traceInfo.getBroadcastId();
                // Unlike in echoStream, downCost is not made absolute here, so a server time ahead
                // of the adjusted clock gives a negative value; the long is narrowed to int.
                downCost = (int) ((System.currentTimeMillis() + this.timeOffset) - traceInfo.getServerTime());
            } else {
                broadcastId = null;
                downCost = 0;
            }
            String url = buildUrl(downStreamEvent.host, downStreamEvent.port, downStreamEvent.path, downStreamEvent.tid);
            Throwable error = downStreamEvent.error;
            String result = error == null ? "success" : error instanceof ConnectionException ? "decodeError" : error instanceof UnsupportedEncodingException ? "unZipError" : "other";
            Map arrayMap = new ArrayMap(7);
            arrayMap.put("time", Long.valueOf(time));
            arrayMap.put("url", url);
            arrayMap.put("downCost", Integer.valueOf(downCost));
            arrayMap.put("respLen", Integer.valueOf(downStreamEvent.respLen));
            arrayMap.put("rs", result);
            arrayMap.put("version", "1.0");
            arrayMap.put("broadcastId", broadcastId);
            DataReport.report("downStream", arrayMap, false);
            // Every non-null event is released, whether or not it had trace info.
            DownStreamEvent.pool.release(downStreamEvent);
        }
    }

    /**
     * Joins the parts without escaping: host a, port 80, path b and tid t give a:80/b?tid=t, and a
     * null part appears as the text null.
     */
    private static String buildUrl(String host, int port, String path, String tid) {
        return host + ":" + port + "/" + path + "?tid=" + tid;
    }
}
