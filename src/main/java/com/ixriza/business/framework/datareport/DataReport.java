/*
 * Static entry points for the reporting pipeline, all acting on the single ReportDispatcher
 * instance. Reports are queued as trace items, flushing queues a replay of cached payloads on the
 * dispatcher's executor, and enabling also captures the SIM operator as the carrier stamped on
 * later items.
 */
package com.ixriza.business.framework.datareport;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import java.util.Map;

public final class DataReport {

    public static void setEnabled(boolean enabled) {
        ReportDispatcher reportDispatcher = ReportDispatcher.SingletonHolder.getInstance();
        reportDispatcher.enabled = enabled;
        if (ReportContext.provider != null) {
            reportDispatcher.carrier =
                    DeviceUtils.getSimOperator(ApplicationHolder.application);
        }
    }

    public static void report(String what,
                              Map<String, Object> context,
                              boolean isBatch) {
        // The source is fixed to "-1" and the type to TRACE.
        ReportDispatcher.SingletonHolder.getInstance().report(what, "-1", context, isBatch,
                ReportDispatcher.TRACE);
    }

    public static void flush() {
        ReportDispatcher reportDispatcher = ReportDispatcher.SingletonHolder.getInstance();
        reportDispatcher.executor.execute(new LoadCachedTask(reportDispatcher));
    }
}
