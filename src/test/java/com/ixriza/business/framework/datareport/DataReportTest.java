/*
 * Wires the report pipeline to test doubles: a fixed ReportInfo for the device fields, and a
 * Transport that records each body and type and fails only the first send. DataReport hands
 * reports to the dispatcher's executor, so each step drains that executor before checking what the
 * transport saw. The order of calls matters. The failed first batch is what the first flush
 * resends, and the second flush shows that the successful resend left nothing cached.
 */
package com.ixriza.business.framework.datareport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixriza.business.framework.datareport.protobuf.DataEvent;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Report items go out in batches of ten through the Transport; a batch the transport fails is
 * cached and sent again by DataReport.flush().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataReportTest {

    private final List<byte[]> sent = new ArrayList<>();
    private final List<String> types = new ArrayList<>();
    /**
     * True only until the first send, so the first batch, and no other, fails through its error
     * listener.
     */
    private boolean failNext = true;

    @Test
    public void batchesAreSentAndFailedOnesCachedAndResent() throws Exception {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ReportContext.provider = new ReportInfo() {
            @Override public String getAppId() { return "app"; }
            @Override public String getUserId() { return "user-1"; }
            @Override public String getChannel() { return "store"; }
            // This null region comes out as "-1" on each item, as the check on the first item
            // shows.
            @Override public String getRegionId() { return null; }
        };
        ReportDispatcher dispatcher = ReportDispatcher.SingletonHolder.getInstance();
        dispatcher.transport = new Transport() {
            @Override
            public void send(byte[] bytes, String type, ErrorListener errorListener) {
                sent.add(bytes);
                types.add(type);
                if (failNext) {
                    failNext = false;
                    errorListener.onError(new java.io.IOException("offline"));
                }
            }
        };
        // Turned on before the first report call.
        DataReport.setEnabled(true);

        for (int i = 0; i < 9; i++) {
            // Nine items, one short of the batch of ten checked below, so nothing is sent yet.
            DataReport.report("click", Collections.<String, Object>singletonMap("index", i), false);
        }
        drain(dispatcher);
        assertEquals("nine items stay pending", 0, sent.size());

        // The tenth item, with no context, fills the batch, which is then sent once with type
        // TRACE.
        DataReport.report("click", null, false);
        drain(dispatcher);
        assertEquals(1, sent.size());
        assertEquals(ReportDispatcher.TRACE, types.get(0));
        // The bytes are a protobuf Body; item 0 carries the int index 0 as the string "0" in its
        // context map.
        DataEvent.Body body = DataEvent.Body.parseFrom(sent.get(0));
        assertEquals(10, body.getReportListCount());
        assertEquals("click", body.getReportList(0).getXwhat());
        assertEquals("0", body.getReportList(0).getXcontextMap().get("index"));
        assertEquals("user-1", body.getReportList(0).getDevice().getUserId());
        assertEquals("-1", body.getReportList(0).getDevice().getRegionId());

        // the failed batch was cached: flush sends the same bytes again
        DataReport.flush();
        drain(dispatcher);
        assertEquals(2, sent.size());
        assertEquals(ReportDispatcher.TRACE, types.get(1));
        // The resend is byte-for-byte the cached batch.
        assertArrayEquals(sent.get(0), sent.get(1));

        // sent fine this time, so nothing is left to resend
        DataReport.flush();
        drain(dispatcher);
        assertEquals(2, sent.size());
    }

    /**
     * Waits until the dispatcher's single worker has run everything queued so far (twice, as a
     * task may queue another).
     */
    private static void drain(ReportDispatcher dispatcher) throws Exception {
        for (int i = 0; i < 2; i++) {
            dispatcher.executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
    }
}
