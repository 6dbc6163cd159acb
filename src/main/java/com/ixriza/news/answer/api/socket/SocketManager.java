/*
 * Listens on EventBus for socket traffic and connection state, matches replies to the requests
 * that caused them, and shows a connection-error dialog. Each SendEvent is stored by its seq and
 * starts a 10-second main-thread timer. A non-push reply with the same seq cancels that timer and
 * turns the stored request into an EchoStreamEvent, while server pushes become DownStreamEvents.
 * Each received message is first handed to StreamDispatcher, which posts the typed events. Connect
 * failures and non-reconnecting read errors show a retry dialog, and a ConnectEvent dismisses the
 * last one shown.
 */
package com.ixriza.news.answer.api.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixriza.business.framework.socket.event.ConnectErrorEvent;
import com.ixriza.business.framework.socket.event.ConnectEvent;
import com.ixriza.business.framework.socket.event.MessageEvent;
import com.ixriza.business.framework.socket.event.ReadErrorEvent;
import com.ixriza.news.answer.api.socket.bean.StreamEntity;
import com.ixriza.news.answer.widget.dialog.QAErrorDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Socket相关管理对象，监听相关的事件并将其进行处理
 */
public final class SocketManager {

    /**
     * 处理Socket回调过来的数据
     */
    private StreamHandler streamHandler;

    private DialogFragment errorDialog;

    /**
     * Sent requests keyed by seq, waiting for their reply; guarded by synchronized(this) because
     * sends and replies may arrive on different threads.
     */
    private SparseArray<SendEvent> pendingRequests;
    private Handler timeoutHandler;

    SocketManager() {
        streamHandler = new StreamDispatcher();
        pendingRequests = new SparseArray<>();
        // Each message's what holds a request seq, so a reply can cancel it with
        // removeMessages(seq); if it fires it posts a Counter whose count is that seq.
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Counter counter = new Counter();
                counter.count = msg.what;
                EventBus.getDefault().post(counter);
            }
        };
    }

    /**
     * 记录发送的请求，10秒内未收到返回则发出超时事件
     * @param event 发送的请求，包含请求的ID、发送时的时间、发送的字节长度
     */
    @Subscribe
    public final void sendMessage(SendEvent event) {
        if (pendingRequests == null) {
            pendingRequests = new SparseArray<>();
        }
        int requestId = event.seq;
        synchronized (this) {
            // SparseArray.append replaces the value when the seq is already present, so a repeated
            // seq keeps only the newer request.
            pendingRequests.append(requestId, event);
        }
        Message message = Message.obtain();
        message.what = requestId;
        // Example: seq 42 sent now posts a Counter with count 42 after 10 s, unless a reply with
        // seq 42 arrives first.
        timeoutHandler.sendMessageDelayed(message, 10 * 1000);
    }

    /**
     * socketReceiveData在Socket在上接收到数据的时候触发
     * @param event 回调的数据
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void socketReceiveData(MessageEvent event) {
        if (event == null || streamHandler == null) {
            return;
        }

        // Assumes every socket message is a DownStream; any other type would throw
        // ClassCastException here.
        StreamEntity.DownStream response = (StreamEntity.DownStream) event.message;
        if (response == null) {
            return;
        }

        // A dispatch failure is kept instead of thrown, so the reply still clears its timer and
        // pending entry; the error is attached only to server-push events.
        Exception exception = null;
        try {
            streamHandler.onStream(response);
        } catch (Exception e) {
            exception = e;
        }

        if (response != null && event != null) {
            String cmd = response.getCmd();
            // Pings are dispatched above but produce no push or echo event.
            if (!"ping".equals(cmd)) {
                boolean serverPush = response.getServerPush();
                StreamEntity.TraceInfo info = response.getTraceInfo();
                int len = response.toByteArray().length;

                if (serverPush) {
                    DownStreamEvent downStreamEvent = DownStreamEvent.obtain();
                    downStreamEvent.error = exception;
                    downStreamEvent.host = event.host;
                    downStreamEvent.port = event.port;
                    downStreamEvent.path = cmd;
                    downStreamEvent.traceInfo = info;
                    downStreamEvent.tid = response.getTid();
                    downStreamEvent.respLen = len;
                    EventBus.getDefault().post(downStreamEvent);
                } else {
                    // 1.接收到了返回值，删除定时器
                    int requestId = response.getSeq();
                    if (timeoutHandler != null) {
                        timeoutHandler.removeMessages(requestId);
                    }

                    // 2.处理返回的数据
                    synchronized (this) {
                        // A reply whose seq was never recorded posts nothing.
                        if (pendingRequests != null && pendingRequests.size() != 0) {
                            SendEvent sendEvent = pendingRequests.get(requestId);
                            if (sendEvent != null) {
                                EchoStreamEvent uiEvent = EchoStreamEvent.obtain();
                                uiEvent.startTime = sendEvent.sendTime;
                                uiEvent.host = event.host;
                                uiEvent.port = event.port;
                                uiEvent.path = cmd;
                                uiEvent.traceInfo = info;
                                uiEvent.respLen = len;
                                uiEvent.reqLen = sendEvent.length;
                                EventBus.getDefault().post(uiEvent);
                                // Removed after posting, so each request yields at most one echo
                                // event.
                                pendingRequests.remove(requestId);
                            }
                        }
                    }
                }
            }
        }

        // 使用完毕后回收
        MessageEvent.POOL.release(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void socketConnected(ConnectEvent event) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void socketConnectError(ConnectErrorEvent event) {
        showErrorDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void socketDisconnect(ReadErrorEvent event) {
        // A read error during automatic reconnect shows no dialog.
        if (event.reconnecting) {
            return;
        }
        showErrorDialog();
    }

    /**
     * 弹出网络连接异常，和重试功能
     */
    private void showErrorDialog() {

        // OK reconnects to the last host and port only when a host is set and the port is
        // positive.
        errorDialog = QAErrorDialog.showError(new QAErrorDialog.ErrorActionListener() {
            @Override
            public void onOk() {
                SocketClient client = SocketClient.InstanceHolder.getInstance();
                if (!TextUtils.isEmpty(client.host) && client.port > 0) {
                    client.connect(client.host, client.port);
                }
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new SocketConstants());
            }
        });

        // From here on this instance receives no bus events, including sends, replies and connect
        // events, until something registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
