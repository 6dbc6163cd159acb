/*
 * Runnable that, while the dispatcher is enabled, serializes and sends each non-empty pending body
 * in turn: events and batch events as DATA, traces as TRACE, clearing each body after its send.
 */
package com.ixriza.business.framework.datareport;

public final class FlushTask implements Runnable {
    final ReportDispatcher dispatcher;

    public FlushTask(ReportDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        if (!dispatcher.enabled) {
            return;
        }

        if (dispatcher.eventBody.getReportListCount() > 0) {
            dispatcher.send(dispatcher.serialize(dispatcher.eventBody), ReportDispatcher.DATA);
            // Cleared even if serialization yielded null, in which case send ignores the payload
            // and those items are dropped.
            dispatcher.eventBody.clear();
        }
        if (dispatcher.traceBody.getReportListCount() > 0) {
            dispatcher.send(dispatcher.serialize(dispatcher.traceBody), ReportDispatcher.TRACE);
            dispatcher.traceBody.clear();
        }
        if (dispatcher.eventBatchBody.getReportListCount() > 0) {
            dispatcher.send(dispatcher.serialize(dispatcher.eventBatchBody), ReportDispatcher.DATA);
            dispatcher.eventBatchBody.clear();
        }
    }
}
