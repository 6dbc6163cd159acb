/*
 * Each connect() builds one Netty pipeline. onNext stores the connection and starts reading.
 * onCompleted then posts ConnectEvent, writes the handshake and restarts the heartbeat timer.
 * Incoming frames are decoded in the pipeline, passed through codec.process on the Android main
 * thread and posted as pooled MessageEvents. The connection, connecting, reconnecting, closed and
 * retryCount fields are shared by io, timer and main-thread callbacks. disconnect() only clears
 * state and stops the heartbeat; in this class the socket itself is closed only by the retry timer
 * after a read error.
 */
package com.ixriza.business.framework.socket;

import com.google.protobuf.GeneratedMessageV3;
import com.ixriza.business.framework.socket.event.ConnectErrorEvent;
import com.ixriza.business.framework.socket.event.ConnectEvent;
import com.ixriza.business.framework.socket.event.MessageEvent;
import com.ixriza.business.framework.socket.event.ReadErrorEvent;
import com.ixriza.business.framework.socket.factory.FrameDecoderFactory;
import com.ixriza.business.framework.socket.factory.FrameEncoderFactory;
import com.ixriza.business.framework.socket.factory.MessageDecoderFactory;
import com.ixriza.business.framework.socket.factory.MessageEncoderFactory;
import com.ixriza.business.framework.socket.observer.ResultObserver;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.EpollSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.reactivex.netty.RxNetty;
import io.reactivex.netty.channel.Connection;
import io.reactivex.netty.protocol.tcp.client.TcpClient;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one length-framed protobuf socket connection. It connects on an io thread, sends a
 * handshake and then timed heartbeats, retries after read errors, and hands ConnectEvent,
 * ConnectErrorEvent, MessageEvent and ReadErrorEvent to EventBus.
 */
public class SocketClient {

    static final String TAG = "com.ixriza.business.framework.b.d";
    
    public String host;
    public int port;
    /**
     * Milliseconds before the first heartbeat and between later ones, since Observable.interval is
     * given this one value for both.
     */
    int heartbeatInterval;
    boolean reconnectEnabled;
    int maxRetries;
    /**
     * Set when a connection completes; ReadErrorEvent.elapsedTime is measured from it.
     */
    long connectTime;
    MessageSupplier messageSupplier;
    MessageCodec codec;
    
    private int connectTimeout;
    
    /**
     * Counts reconnects scheduled after read errors; it is reset to 0 only when it passes
     * maxRetries, and retrying stops at that point.
     */
    int retryCount = 0;
    /**
     * While true, a read error schedules no reconnect; this class reads it but never sets it.
     */
    public boolean closed = false;
    /**
     * Set by a read error before a retry, reported as 1 or 0 in connect events, and cleared when a
     * connection completes or disconnect runs.
     */
    boolean reconnecting = false;
    /**
     * True from connect() until the attempt completes or disconnect runs.
     */
    public boolean connecting = false;
    
    /**
     * Non-null only from a successful connect until disconnect; send and isConnected both read it.
     */
    public Connection<GeneratedMessageV3, GeneratedMessageV3> connection;
    Subscription heartbeatSubscription;
    public Subscription connectSubscription;
    
    public SocketClient(ClientConfig config) {
        this.host = config.host;
        this.port = config.port;
        this.heartbeatInterval = config.heartbeatInterval;
        this.messageSupplier = config.messageSupplier;
        this.codec = config.codec;
        this.reconnectEnabled = config.reconnectEnabled;
        this.maxRetries = config.maxRetries;
        this.connectTimeout = config.connectTimeout;
    }
    
    /**
     * Returns at once; the work runs on an io thread and results arrive only as EventBus events.
     */
    public final void connect() {
        connecting = true;
        
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                InetSocketAddress address = new InetSocketAddress(host, port);
                final MessageCodec codec = SocketClient.this.codec;
                
                // Uses RxNetty's shared client event loop, with the epoll channel when native
                // transport is active and NIO otherwise.
                EventLoopGroup eventLoopGroup = RxNetty.getRxEventLoopProvider().globalClientEventLoop();
        
                final Class channelClass = RxNetty.isUsingNativeTransport() ?
                        EpollSocketChannel.class : NioSocketChannel.class;
        
                TcpClient<ByteBuf, ByteBuf> client = TcpClient.newClient(address, eventLoopGroup, channelClass);
        
                // Inbound bytes pass frameDecoder and then messageDecode; outbound messages pass
                // messageEncode and then frameEncoder, because Netty runs outbound handlers in
                // reverse order. A 10-byte message therefore leaves as a 4-byte length of 10
                // followed by its 10 bytes.
                connectSubscription = client
                        .addChannelHandlerLast("frameDecoder", new FrameDecoderFactory())
                        .addChannelHandlerLast("frameEncoder", new FrameEncoderFactory())
                        .addChannelHandlerLast("messageDecode", new MessageDecoderFactory(codec))
                        .<GeneratedMessageV3, GeneratedMessageV3>addChannelHandlerLast("messageEncode", new MessageEncoderFactory())
                        .channelOption(ChannelOption.SO_KEEPALIVE, true)
                        .channelOption(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
                        .createConnectionRequest().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new ResultObserver<Connection<GeneratedMessageV3, GeneratedMessageV3>>() {
                            @Override
                            public void onCompleted() {
                                // onCompleted follows onNext, so connection is already set and the
                                // handshake below can be written.
                                connectTime = System.currentTimeMillis();
                                ConnectEvent connectEvent = new ConnectEvent();
                                connectEvent.host = host;
                                connectEvent.port = port;
                                connectEvent.reconnecting = reconnecting ? 1 : 0;
                                EventBus.getDefault().post(connectEvent);
                                if (messageSupplier != null) {
                                    send(SocketClient.this.messageSupplier.getHandshakeMessage());
                                }
                                // 按心跳间隔定时发送心跳消息
                                cancelHeartbeat();
                                // The cancel just above stops a reconnect from leaving two
                                // heartbeat timers running.
                                heartbeatSubscription = Observable.interval(heartbeatInterval, TimeUnit.MILLISECONDS)
                                        .observeOn(Schedulers.io())
                                        .subscribe(new ResultObserver<Long>() {
                                            @Override
                                            public void onNext(Long tick) {
                                                if (messageSupplier != null) {
                                                    send(messageSupplier.getHeartbeatMessage());
                                                }
                                            }
                                        });
                                // Cleared only after ConnectEvent has captured the reconnect flag.
                                reconnecting = false;
                                connecting = false;
                            }
                            
                            // A failed connect is reported but not retried; reconnects are
                            // scheduled only from the read-error path below.
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                disconnect();
                                ConnectErrorEvent event = new ConnectErrorEvent();
                                event.error = e;
                                event.host = host;
                                event.port = port;
                                event.reconnecting = reconnecting ? 1 : 0;
                                EventBus.getDefault().post(event);
                            }
                
                            @Override
                            public void onNext(Connection<GeneratedMessageV3, GeneratedMessageV3> connection) {
                                SocketClient.this.connection = connection;
                                if (SocketClient.this.connection != null) {
                                    // Reads on io and delivers on the Android main thread, so
                                    // codec.process and the MessageEvent post run there.
                                    SocketClient.this.connection.getInput().subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new ResultObserver<GeneratedMessageV3>() {
                                                @Override
                                                public void onNext(GeneratedMessageV3 object) {
                                                    new StringBuilder("Receive Data: ").append(object.toString());
                                                    GeneratedMessageV3 message = codec.process(object);
                                                    // Reuses a pooled event when one is free and
                                                    // otherwise allocates a new one.
                                                    MessageEvent event = MessageEvent.obtain();
                                                    event.host = host;
                                                    event.port = port;
                                                    event.message = message;
                                                    EventBus.getDefault().post(event);
                                                }
                    
                                                @Override
                                                public void onError(Throwable e) {
                                                    e.printStackTrace();
                                                    // Captured before disconnect() nulls the field, so
                                                    // the retry timer can still close this socket.
                                                    final Connection<GeneratedMessageV3, GeneratedMessageV3> lostConnection = SocketClient.this.connection;
                                                    disconnect();
                                                    ReadErrorEvent event = new ReadErrorEvent();
                                                    event.error = e;
                                                    // For example, a connection completed at 10000 ms
                                                    // that fails at 25000 ms gives 15000.
                                                    event.elapsedTime = System.currentTimeMillis() - connectTime;
                                                    event.reconnecting = closed;
                                                    EventBus.getDefault().post(event);
                        
                                                    if (!closed && reconnectEnabled) {
                                                        reconnecting = true;
                                                        retryCount ++;
                                                        // With maxRetries 3, the first three read errors
                                                        // each schedule a reconnect; the fourth resets the
                                                        // count to 0 and gives up, so a later error starts
                                                        // again from 1.
                                                        if(retryCount > maxRetries){
                                                            retryCount = 0;
                                                            return;
                                                        }
                                                        new StringBuilder("正在第").append(retryCount).append("次重连");
                                                        //通过timer方法来设定重连间隔
                                                        Observable.timer(1000, TimeUnit.MILLISECONDS)
                                                                .observeOn(Schedulers.io())
                                                                .subscribe(new ResultObserver<Long>() {
                                                            @Override
                                                            public void onNext(Long object) {
                                                                // One second after the error this closes the old
                                                                // socket, stops any heartbeat, and starts a fresh
                                                                // attempt while reconnecting is still true.
                                                                if (lostConnection != null) {
                                                                    lostConnection.closeNow();
                                                                }
                                                                cancelHeartbeat();
                                                                connect();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        
    }
    
    /**
     * Clears state and stops the heartbeat but neither closes the socket nor sets closed, so a
     * later read error on that socket can still schedule a reconnect.
     */
    public final void disconnect() {
        cancelHeartbeat();
        reconnecting = false;
        connection = null;
        connecting = false;
    }
    
    /**
     * Does nothing when no timer exists or it is already cancelled.
     */
    final void cancelHeartbeat() {
        if (heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
            heartbeatSubscription.unsubscribe();
        }
    }
    
    /**
     * Null messages, and calls made while not connected, are dropped without error; connection is
     * read once into a local so a concurrent disconnect cannot null it between the check and the
     * write.
     */
    public final void send(GeneratedMessageV3 msg) {
        if (msg == null) {
            return;
        }
        final Connection<GeneratedMessageV3, GeneratedMessageV3> current = connection;
        if (current != null) {
            // Subscribing is what starts RxNetty's write.
            current.write(Observable.just(msg)).subscribe(new ResultObserver<Void>());
        }
    }
    
    /**
     * True as soon as a connection arrives, before the handshake has been written.
     */
    public final boolean isConnected() {
        return connection != null;
    }
}
