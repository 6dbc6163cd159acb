/*
 * Builds report items into protobuf bodies and hands serialized batches to a pluggable Transport.
 * report captures its arguments in a task on a single-thread executor, which builds device and
 * item messages from ReportContext.provider and device helpers, then appends the item to the
 * batch, trace or event body. A body is serialized and sent once its threshold is reached and
 * reporting is enabled. A failed send queues a ResendTask onto the same executor, which stores the
 * payload in the matching cache for LoadCachedTask to replay.
 */
package com.ixriza.business.framework.datareport;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.datareport.cache.InMemoryReportCache;
import com.ixriza.business.framework.datareport.cache.ReportCache;
import com.ixriza.business.framework.datareport.protobuf.DataEvent;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportDispatcher {
    public static final String TRACE = "bizTrace";
    public static final String DATA = "eventData";

    /**
     * Milliseconds added to the clock before conversion to seconds for each item's timestamp.
     */
    public long timeOffset;
    public String where;
    /**
     * Count at which pending trace or event bodies are serialized and sent.
     */
    public int batchSize = 10;
    public ThreadPoolExecutor executor;
    public Transport transport;
    public volatile DataEvent.Body.Builder eventBody;

    /**
     * Pending trace items and pending batch items, appended by report tasks and emptied after each
     * send.
     */
    volatile DataEvent.Body.Builder traceBody;
    volatile DataEvent.Body.Builder eventBatchBody;
    ReportCache traceCache;
    ReportCache eventCache;

    /**
     * SIM operator name stamped on each device message, set when reporting is enabled with a
     * provider present.
     */
    String carrier;
    /**
     * While false, items are still built and buffered, but report tasks neither serialize nor send
     * them.
     */
    boolean enabled = false;

    // fast fail
    private boolean protobufUnsupported = false;

    private ReportDispatcher() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // One core and one maximum thread, so queued tasks run one at a time in submission order.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, queue, Executors
                .defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
        eventBody = DataEvent.Body.newBuilder();
        traceBody = DataEvent.Body.newBuilder();
        eventBatchBody = DataEvent.Body.newBuilder();
        traceCache = new InMemoryReportCache();
        eventCache = new InMemoryReportCache();
    }

    public final void report(String what,
                             String from,
                             Map<String, Object> context,
                             boolean isBatch,
                             String type) {
        // Checked before queuing: after a serialization failure, or before a provider is set, a
        // call queues nothing.
        if (protobufUnsupported || ReportContext.provider == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Re-read because the provider may have been cleared between queuing and running.
                ReportInfo provider = ReportContext.provider;
                if (provider == null) {
                    return;
                }

                // Copies the context as strings, skipping null keys and null values; e.g.
                // {count=3, note=null} becomes {count="3"}.
                Map<String, String> xcontext = new ArrayMap<>();
                if (context != null) {
                    xcontext = new ArrayMap<>(context.size());
                    for (String key : context.keySet()) {
                        if (key == null) {
                            continue;
                        }

                        Object obj = context.get(key);
                        if (obj == null) {
                            continue;
                        }

                        xcontext.put(key, obj instanceof String ? (String) obj :
                                String.valueOf(obj));
                    }
                }

                Application appContext = ApplicationHolder.application;

                String androidId = AdvertisingIdManager.InstanceHolder.getInstance().originalId;

                DataEvent.Device device = DataEvent.Device.newBuilder()
                        .setPlatform("android")
                        .setChannel(ReportValues.valueOrDefault(provider.getChannel()))
                        .setCarrier(ReportValues.valueOrDefault(carrier))
                        .setUserId(ReportValues.valueOrDefault(provider.getUserId()))
                        .setDeviceLang(ReportValues.valueOrDefault(DeviceUtils.getLanguageWithCountry()))
                        .setDeviceid(ReportValues.valueOrDefault(androidId))
                        .setNetwork(ReportValues.valueOrDefault(NetworkUtils
                                .getNetworkType(appContext)))
                        .setRegionId(ReportValues.valueOrDefault(provider.getRegionId()))
                        .setAppversion(ReportValues.valueOrDefault(AppUtils
                                .getVersionName(appContext)))
                        .build();

                // Whole seconds; e.g. 5,500 ms plus an offset of 1,000 gives 6.
                long timestamp = (System.currentTimeMillis() + timeOffset) / 1000;

                DataEvent.ReportItem reportItem = DataEvent.ReportItem.newBuilder()
                        .setDevice(device)
                        .setXwho(ReportValues.valueOrDefault(androidId))
                        .setXwhen(timestamp)
                        .setXwhat(ReportValues.valueOrDefault(what))
                        .setXwhere(ReportValues.valueOrDefault(where))
                        .setXfrom(ReportValues.valueOrDefault(from))
                        .setAppid(ReportValues.valueOrDefault(provider.getAppId()))
                        .putAllXcontext(xcontext)
                        .build();

                if (ReportContext.provider != null && ApplicationHolder.application != null) {
                    byte[] bytes;
                    // A batch item is sent at once with anything still pending in eventBatchBody,
                    // under the caller's type; while disabled, items accumulate unsent.
                    if (isBatch) {
                        eventBatchBody.addReportList(reportItem);
                        if (enabled) {
                            send(serialize(eventBatchBody), type);
                            eventBatchBody.clear();
                        }
                    } else {
                        if (type.equals(TRACE)) {
                            traceBody.addReportList(reportItem);
                            // With batchSize 10 the tenth pending trace triggers the send; while
                            // disabled the body keeps growing and goes out whole on the first
                            // trace report after enabling.
                            if (traceBody.getReportListCount() >= batchSize) {
                                if (enabled) {
                                    bytes = serialize(traceBody);
                                    traceBody.clear();
                                    send(bytes, type);
                                }
                            }
                        } else {
                            eventBody.addReportList(reportItem);
                            // Events go out when the count reaches batchSize or when the newest
                            // item is more than 120 seconds from the oldest pending one.
                            boolean needTransport = eventBody.getReportListCount() >= batchSize;
                            if (!needTransport) {
                                needTransport = isTimeExceed(reportItem, eventBody);
                            }
                            if (!needTransport) {
                                xcontext.clear();
                                return;
                            }
                            if (enabled) {
                                bytes = serialize(eventBody);
                                eventBody.clear();
                                send(bytes, type);
                            }
                        }
                    }
                }
                xcontext.clear();
            }
        });
    }

    /**
     * Builds the accumulated body and encodes it; returns null after a NoSuchMethodError, which
     * send treats as nothing to send.
     */
    final byte[] serialize(DataEvent.Body.Builder bodyBuilder) {
        try {
            DataEvent.Body body = bodyBuilder.build();
            return body.toByteArray();
        } catch (NoSuchMethodError ignore) {
            // the protobuf runtime does not match the generated classes; stop reporting
            protobufUnsupported = true;
            return null;
        }
    }

    final void send(final byte[] bytes, final String type) {
        // Skips null or empty payloads and does nothing until a transport is assigned.
        if (bytes != null && transport != null && bytes.length > 0) {
            transport.send(bytes, type, new DefaultErrorListener() {
                @Override
                public final void onError(Throwable e) {
                    super.onError(e);
                    // The payload is not sent again here; ResendTask stores it for a later replay
                    // by LoadCachedTask.
                    executor.execute(new ResendTask(ReportDispatcher.this, type, bytes));
                }
            });
        }
    }

    /**
     * Compares the new item's xwhen with the first pending item's, in seconds: 1,000 and 1,150
     * differ by 150, over 120, so true. With only the new item pending the span is 0; an empty
     * body gives false.
     */
    private static boolean isTimeExceed(DataEvent.ReportItem item, DataEvent.Body.Builder body) {
        if (item == null
                || body == null
                || body.getReportListCount() == 0) {
            return false;
        }
        DataEvent.ReportItem prev = body.getReportList(0);
        long span = item.getXwhen() - prev.getXwhen();

        return Math.abs(span) > 120;
    }

    public static final class SingletonHolder {
        /**
         * Created eagerly on class load, which starts the executor and the empty bodies and
         * caches.
         */
        private static ReportDispatcher INSTANCE = new ReportDispatcher();

        public static ReportDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
