// Stand-in for the Huawei update SDK's TaskExecutors (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.support.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final ThreadPoolExecutor commonExecutor = new ThreadPoolExecutor(2, 2, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static final ThreadPoolExecutor dedicatedExecutor = new ThreadPoolExecutor(1, 1, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
}
