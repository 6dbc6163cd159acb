/*
 * Loads the full reading history off the calling thread. retry submits a job to a limited thread
 * pool; the job reads every stored HistoryReadInfo and delivers the list, wrapped together with
 * the value 1, to the task's result listener.
 */
package com.ixriza.news.settings.history;

import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.settings.history.data.HistoryReadInfo;
import com.ixriza.news.settings.history.data.HistoryReadStore;

import java.util.List;

public final class HistoryReadTask extends AbstractTask<List<HistoryReadInfo>> {

    /**
     * Package-private, so only classes in this package can create the task.
     */
    HistoryReadTask(ResultListener<List<HistoryReadInfo>> resultListener) {
        super(resultListener);
    }

    @Override
    public final void retry() {
        ThreadPools.executeLimited(new Runnable() {
            @Override
            public final void run() {
                List<HistoryReadInfo> data = HistoryReadStore.loadAll();
                // deliver is called on the pool thread that ran the load, not on the thread that
                // called retry.
                HistoryReadTask.this.deliver(HistoryReadTask.wrap(data, 1));
            }
        });
    }
}
