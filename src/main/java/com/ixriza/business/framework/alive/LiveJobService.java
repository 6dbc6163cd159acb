/*
 * Keeps a job recurring through JobScheduler and, on each run, calls the listener registered in
 * KeepAliveManager. start stores the interval and schedules under the fixed JOB_ID, which replaces
 * any pending job with that id; stop cancels it. From API 24 the job is one-shot with a minimum
 * delay, and onStartJob re-arms it after each run. On API 21 to 23 it is periodic, and below 21
 * nothing is scheduled.
 */
package com.ixriza.business.framework.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;

/**
 * JobScheduler 保活方式
 */
@Keep
public class LiveJobService extends JobService {

    private static final int JOB_ID = 9966;
    /**
     * Interval in milliseconds; start overwrites it, and every later scheduleJob call, including
     * the re-arm in onStartJob, reads the current value.
     */
    public static int PERIODIC = 60000;

    public static void start(Context context, int time) {
        PERIODIC = time;
        scheduleJob(context);
    }

    public static void stop(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(
                Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(JOB_ID);
        }
    }

    private static void scheduleJob(Context context) {
        // JobScheduler exists only from API 21, so start does nothing on older devices.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(
                Context.JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo;
        if (Build.VERSION.SDK_INT >= 24) {
            jobInfo = new JobInfo.Builder(JOB_ID,
                    new ComponentName(context, LiveJobService.class))
                    .setPersisted(true)
                    .setMinimumLatency(PERIODIC) //7.0以上
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
        } else {
            jobInfo = new JobInfo.Builder(JOB_ID,
                    new ComponentName(context, LiveJobService.class))
                    .setPersisted(true)
                    .setPeriodic(PERIODIC)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
        }

        // If the scheduler service is missing, or schedule throws, the job stays unscheduled; the
        // exception is only printed.
        if (jobScheduler != null) {
            try {
                jobScheduler.schedule(jobInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        callWeakJob();
        //Android 7.0以上轮训
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Returning true below keeps the job open until jobFinished runs on this thread.
            final HandlerThread thread = new HandlerThread("SomeOtherThread");
            thread.start();
            new Handler(thread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // false asks the system not to retry; the next run comes only from the
                    // scheduleJob call after it.
                    jobFinished(params, false);
                    thread.quitSafely();
                    scheduleJob(getApplicationContext());//再次调度
                }
            });
            return true;
        }
        // Before API 24 the work is done synchronously and the periodic job recurs by itself.
        return false;
    }

    /**
     * 需要托活的服务，都可以在这里调用回调。
     */
    private static void callWeakJob() {
        KeepAliveManager activityManager = KeepAliveManager.Holder.getInstance();
        KeepAliveListener listener = activityManager.listener;
        if (listener != null) {
            listener.onKeepAlive();
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not retried.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
