/*
 * Runnable that replays payloads stored after failed sends: it sends every cached trace payload as
 * TRACE and every cached event payload as DATA, then empties each cache.
 */
package com.ixriza.business.framework.datareport;

import java.util.Iterator;
import java.util.List;

final class LoadCachedTask implements Runnable {

    final ReportDispatcher dispatcher;

    LoadCachedTask(ReportDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {

        // snapshot gives a copy, newest first, or null when nothing is cached.
        List<byte[]> traceBatchList = dispatcher.traceCache.snapshot();
        if (traceBatchList != null && !traceBatchList.isEmpty()) {
            Iterator<byte[]> iterator = traceBatchList.iterator();
            while (iterator.hasNext()) {
                byte[] bytes = iterator.next();
                dispatcher.send(bytes, ReportDispatcher.TRACE);
            }

            // Clears the whole cache after all sends are issued; a send that fails again is
            // re-added through the dispatcher's ResendTask.
            dispatcher.traceCache.clear();
        }

        List<byte[]> eventBatchList = dispatcher.eventCache.snapshot();
        if (eventBatchList != null && !eventBatchList.isEmpty()) {
            Iterator<byte[]> iterator = eventBatchList.iterator();
            while (iterator.hasNext()) {
                byte[] bytes = iterator.next();
                dispatcher.send(bytes, ReportDispatcher.DATA);
            }

            dispatcher.eventCache.clear();
        }
    }
}
