/*
 * Records startup milestones into seven fixed slots, one per step, and reports them once as a
 * single "debug" event. start spawns a handler thread that reports whatever was recorded after 30
 * seconds, while markLeaveSplash reports immediately. The first report clears the slots and stops
 * that thread. Marks may come from any thread, and reporting always runs off the main thread.
 */
package com.ixriza.news.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.datareport.DataReport;

import java.util.Map;

/**
 * Trace tracks debug information about the steps of startup.
 * */

public final class StartupTracer {

    /**
     * The slot index is the step, from 0 for app create to 6 for leave splash; a repeated mark
     * overwrites its slot.
     */
    private static final DebugRecord[] records = new DebugRecord[7];
    private static String type;
    private static Handler handler;

    public static void markAppCreate() {
        addRecord(0, "application create");
    }

    public static void markStartPreload() {
        addRecord(1, "start preload task");
    }

    public static void markPerformPredecessors() {
        addRecord(2, "perform predecessors");
    }

    public static void markUpdateConfig() {
        addRecord(3, "update config");
    }

    public static void markSplashCreate() {
        addRecord(4, "splash activity create");
    }

    public static void markPreloadFinished(boolean success) {
        // A successful preload is logged at warn level and a failed one at info, both in slot 5.
        if (success) {
            DebugRecord record = new DebugRecord();
            record.level = "warn";
            record.message = "preload task finished";
            record.timestamp = System.currentTimeMillis();
            records[5] = record;
        } else {
            addRecord(5, "preload task finished");
        }
    }

    public static void markLeaveSplash() {
        addRecord(6, "leave splash activity");
        dispatchReport();
    }

    private static void addRecord(int index, String msg) {
        DebugRecord record = new DebugRecord();
        record.level = "info";
        record.message = msg;
        record.timestamp = System.currentTimeMillis();
        records[index] = record;
    }


    /**
     * type is kept for the report. The delayed runnable reports and quits the looper unless an
     * earlier report already removed it.
     */
    public static void start(final String type)  {
        StartupTracer.type = type;
        new TraceThread(){
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                handler = new Handler(getLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchReport();
                        getLooper().quit();
                    }
                }, 30 * 1000);
            }
        }.start();
    }

    private static void dispatchReport() {
        // Calls from the main thread are moved to the limited pool, so JSON encoding and reporting
        // stay off it.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPools.executeLimited(new Runnable() {
                @Override
                public void run() {
                    submitRecords();
                }
            });

        } else {
            submitRecords();
        }
    }

    private static synchronized void submitRecords() {
        // check started
        long startTime = 0;
        // The start time is the timestamp of the lowest filled slot, normally app create. With
        // every slot empty, such as after an earlier report cleared them, nothing is sent.
        for (DebugRecord record : records) {
            if (record != null) {
                startTime = record.timestamp;
                break;
            }
        }

        if (startTime == 0) {
            return;
        }

        // The array is encoded before clearing, so empty slots appear as null in the detail JSON.
        String params = new Gson().toJson(records);
        // success only when leave splash page.
        boolean success = records[6] != null;
        // clear the records
        for (int i = 0; i < records.length; i++) {
            records[i] = null;
        }
        // clear message and release handler reference
        if (handler != null) {
            // Removing pending messages and quitting the looper stops the 30-second report from
            // firing after an earlier one.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }

        // Example: slot 0 at time T and submission at T + 4200 give a cost of 4200 ms.
        long cost = System.currentTimeMillis() - startTime;

        Map<String, Object> eventParams = new ArrayMap<>(5);
        eventParams.put("type", type);
        eventParams.put("startTime", System.currentTimeMillis());
        eventParams.put("rs", success ? "success" : "fail");
        // time consumed (milliseconds)
        eventParams.put("cost", cost);
        // json string of the records
        eventParams.put("detail", params);

        DataReport.report("debug", eventParams, true);
    }


    private static class TraceThread extends HandlerThread {

        TraceThread() {
            super(TraceThread.class.getName());
        }
    }
}
