/*
 * Runnable queued after a failed send: it stores the payload in the trace cache when the type is
 * TRACE and in the event cache for any other type, where LoadCachedTask later picks it up.
 */
package com.ixriza.business.framework.datareport;

final class ResendTask implements Runnable {

    final ReportDispatcher dispatcher;
    final byte[] bytes;
    final String type;

    ResendTask(ReportDispatcher dispatcher, String type, byte[] bytes) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        if (ReportDispatcher.TRACE.equals(type)) {
            dispatcher.traceCache.add(bytes);
        } else {
            dispatcher.eventCache.add(bytes);
        }
    }
}
