/*
 * Static entry point for read-history writes. Recording, updating and clearing are each queued as
 * a runnable on ThreadPools' limited pool. recordRead also trims the stored history down to
 * ReadHistoryPresenter.READ_MAX_COUNT entries. That trim runs on the first call in a process and
 * then at most once per day. The two static fields hold the state for that throttle and are shared
 * by all callers.
 */
package com.ixriza.news.settings.history;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.settings.history.data.ClearHistoryRunnable;
import com.ixriza.news.settings.history.data.HistoryReadInfo;
import com.ixriza.news.settings.history.data.HistoryReadStore;
import com.ixriza.news.settings.history.data.HistoryUpdateInfo;
import com.ixriza.news.settings.history.data.RecordReadRunnable;
import com.ixriza.news.settings.history.data.UpdateReadRunnable;

import java.util.List;

public final class ReadHistoryManager {

    public static boolean trimChecked = false;

    public static long lastTrimTime = 0;

    /**
     * 记录阅读
     */
    public static void recordRead(HistoryReadInfo info) {
        ThreadPools.executeLimited(new RecordReadRunnable(info));

        //如果超过一天时间，进行修剪检查
        if (!trimChecked || System.currentTimeMillis() - lastTrimTime > 3600 * 24 * 1000) {
            lastTrimTime = System.currentTimeMillis();
            trimChecked = true;
            try {
                // This load runs on the caller's thread, not on the pool; a null result, as
                // returned when the load fails, skips the trim.
                List<HistoryReadInfo> all = HistoryReadStore.loadAll();

                if (all != null && all.size() > ReadHistoryPresenter.READ_MAX_COUNT) {
                    // loadAll returns rows newest-first by read time, so indices from
                    // READ_MAX_COUNT on are the oldest; e.g. 130 rows pass rows 100–129 on.
                    // HistoryReadStore.saveAll deletes the records it is given.
                    HistoryReadStore.saveAll(all.subList(ReadHistoryPresenter.READ_MAX_COUNT, all.size()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Hands the list to HistoryReadStore.saveAll, which deletes those records in a background
     * transaction rather than storing them.
     */
    public static void saveReadInfos(List<HistoryReadInfo> readInfos) {
        HistoryReadStore.saveAll(readInfos);
    }


    /**
     * 更新阅读内容信息
     */
    public static void updateReadInfo(HistoryUpdateInfo info) {
        ThreadPools.executeLimited(new UpdateReadRunnable(info));
    }


    /**
     * 清理所有历史信息
     */
    public static void clearHistory() {
        ThreadPools.executeLimited(new ClearHistoryRunnable());
    }

}
