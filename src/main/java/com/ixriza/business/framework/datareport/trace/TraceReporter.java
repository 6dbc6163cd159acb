package com.ixriza.business.framework.datareport.trace;

import com.ixriza.business.framework.datareport.DataReport;

/**
 * 日志上报器。
 */
// CHECKSTYLE IGNORE 1 LINE
final class TraceReporter {

    /**
     * 添加API或CDN日志到日志收集器。
     * 
     * @param record 待上报的日志。
     */
    static void report(TraceRecord record) {
        // Hands the record's field map to DataReport under the name "trace", with false as the
        // third argument.
        DataReport.report("trace", record.toMap(), false);
    }
}
