/*
 * Singleton wrapper that builds framework socket clients and frames app requests as UpStream
 * protobuf messages. connect sets up a fresh framework client, registers a SocketManager and a
 * TraceReporter on the default EventBus, and posts a TimestampEvent before connecting so the
 * reporter can time the attempt. send, getHeartbeatMessage and getHandshakeMessage all draw from
 * the shared sequence counter and need the common parameters from AppConfigHolder. Without those
 * parameters, send returns -1 and the other two return null. The framework client calls back into
 * this object for handshake and heartbeat messages.
 */
package com.ixriza.news.answer.api.socket;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.socket.ClientConfig;
import com.ixriza.business.framework.socket.MessageSupplier;
import com.ixriza.business.framework.socket.event.TimestampEvent;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.api.service.config.CommonParamsSource;
import com.ixriza.news.answer.api.socket.bean.StreamEntity;
import com.ixriza.news.answer.api.socket.trace.TraceReporter;
import com.ixriza.news.answer.api.ui.StringUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public final class SocketClient implements MessageSupplier {
    public com.ixriza.business.framework.socket.SocketClient connectionField;
    String host;
    int port;
    /**
     * Next sequence number, starting at 1; send and every handshake or heartbeat build increment
     * it, so the numbers send returns are not contiguous.
     */
    public int sequence = 1;
    private SocketManager sessionListener;
    private TraceReporter traceReporter;

    /**
     * The instance is created when InstanceHolder is first initialized, so getInstance returns the
     * same object every time.
     */
    public static final class InstanceHolder {
        private static SocketClient instance = new SocketClient();

        public static SocketClient getInstance() {
            return instance;
        }
    }

    private SocketClient() {
    }

    /**
     * Package-private constructor that only delegates to the private one; the byte argument is
     * ignored.
     */
    SocketClient(byte b) {
        this();
    }

    /**
     * 连接服务器；正在连接或已连接时直接返回
     */
    final void connect(String host, int port) {
        // A new client is only built when there is none, or when the current one is neither
        // connecting nor connected; otherwise the given host and port are ignored.
        if (connectionField != null && (connectionField.connecting || connectionField.isConnected())) {
            return;
        }
        this.host = host;
        this.port = port;
        // The listener and reporter are reused across connects, but registration is checked each
        // time because TraceReporter unregisters itself after a connect error or a read error.
        if (this.sessionListener == null) {
            this.sessionListener = new SocketManager();
        }
        if (!EventBus.getDefault().isRegistered(this.sessionListener)) {
            EventBus.getDefault().register(this.sessionListener);
        }
        if (this.traceReporter == null) {
            this.traceReporter = new TraceReporter();
        }
        if (!EventBus.getDefault().isRegistered(this.traceReporter)) {
            EventBus.getDefault().register(this.traceReporter);
        }
        // Reconnection is disabled and each connect builds a new socket-layer client. Recovering from
        // a drop means calling connect again.
        StreamCodec streamCodec = new StreamCodec();
        ClientConfig config = new ClientConfig();
        config.host = this.host;
        config.port = this.port;
        // Passing this object as the message supplier is how the framework client obtains
        // handshake and heartbeat messages.
        config.messageSupplier = this;
        config.codec = streamCodec;
        config.reconnectEnabled = false;
        config.maxRetries = 1;
        config.heartbeatInterval = 5000;
        config.connectTimeout = 15000;
        this.connectionField = new com.ixriza.business.framework.socket.SocketClient(config);
        com.ixriza.business.framework.socket.SocketClient socketClient = this.connectionField;
        socketClient.closed = false;
        // Posted before connect(): TraceReporter.connectStart runs on the posting thread, so
        // connectStartTime is set before any connect result can compute its cost.
        TimestampEvent timestampEvent = new TimestampEvent();
        timestampEvent.timestamp = System.currentTimeMillis();
        EventBus.getDefault().post(timestampEvent);
        new StringBuilder("连接服务器，服务器地址为:").append(socketClient.host).append(":").append(socketClient.port);
        socketClient.connect();
    }

    public final int send(String cmd, Object data) {
        return send(cmd, data, "post");
    }

    public final int send(String cmd, Object data, String method) {
        // Without common parameters nothing is built or sent, -1 is returned and no sequence
        // number is used up.
        CommonParamsSource commonParamsSource = AppConfigHolder.ConfigAccessor.getInstance().commonParams;
        if (commonParamsSource == null) {
            return -1;
        }
        int seq = this.sequence;
        this.sequence = seq + 1;
        Gson gson = new Gson();
        String json = gson.toJson(commonParamsSource.getCommonParams());
        // The payload is data serialized by Gson into UTF-8 JSON bytes; the common parameters
        // travel as a JSON string in the common field.
        ByteString reqData = data == null ? null : ByteString.copyFromUtf8(gson.toJson(data));
        StreamEntity.UpStream.Builder builder = StreamEntity.UpStream.newBuilder();
        String userAgent = StringUtils.defaultIfEmpty(DeviceUtils.getUserAgent());
        // Each request gets a random UUID as tid and the given method in its HTTP info; the fixed
        // app id and version match those used for heartbeat and handshake messages.
        StreamEntity.UpStream upStream = builder.setHttpRequestInfo(StreamEntity.HttpRequestInfo.newBuilder().setUserAgent(userAgent).setMethod(StringUtils.defaultIfEmpty(method)).build()).setSeq(seq).setTid(UUID.randomUUID().toString()).setAppId(StringUtils.defaultIfEmpty("100000168")).setDeviceId(StringUtils.defaultIfEmpty(commonParamsSource.getDeviceId())).setVersion("1.0.0").setCmd(StringUtils.defaultIfEmpty(cmd)).setCommon(StringUtils.defaultIfEmpty(json)).setReqdata(reqData).setContentType("json").setContentEncoding("utf-8").setDecrypt(false).build();
        // With no framework client the message is not sent, yet the SendEvent below is still
        // posted and the sequence is returned.
        if (this.connectionField != null) {
            this.connectionField.send(upStream);
        }
        SendEvent sendEvent = new SendEvent();
        sendEvent.seq = seq;
        sendEvent.sendTime = System.currentTimeMillis();
        // length is the serialized protobuf size, which requires serializing the message a second
        // time.
        sendEvent.length = upStream.toByteArray().length;
        EventBus.getDefault().post(sendEvent);
        return seq;
    }

    @Override
    public final GeneratedMessageV3 getHeartbeatMessage() {
        // Returning null when common parameters are absent means no heartbeat message is produced.
        CommonParamsSource commonParamsSource = AppConfigHolder.ConfigAccessor.getInstance().commonParams;
        if (commonParamsSource == null) {
            return null;
        }
        // The ping payload carries only the client's current time, as JSON in reqdata.
        PingInfo pingInfo = new PingInfo();
        pingInfo.setClientTime(System.currentTimeMillis());
        return StreamEntity.UpStream.newBuilder().setSeq(this.sequence++).setAppId(StringUtils.defaultIfEmpty("100000168")).setDeviceId(StringUtils.defaultIfEmpty(commonParamsSource.getDeviceId())).setVersion("1.0.0").setCmd("ping").setReqdata(ByteString.copyFromUtf8(new Gson().toJson(pingInfo))).setContentType("json").setDecrypt(false).build();
    }

    @Override
    public final GeneratedMessageV3 getHandshakeMessage() {
        CommonParamsSource commonParamsSource = AppConfigHolder.ConfigAccessor.getInstance().commonParams;
        if (commonParamsSource == null) {
            return null;
        }
        // The handshake is a sessionCreate command with no request data and no tid.
        return StreamEntity.UpStream.newBuilder().setSeq(this.sequence++).setAppId(StringUtils.defaultIfEmpty("100000168")).setDeviceId(StringUtils.defaultIfEmpty(commonParamsSource.getDeviceId())).setVersion("1.0.0").setCmd("sessionCreate").setContentType("json").setDecrypt(false).build();
    }
}
