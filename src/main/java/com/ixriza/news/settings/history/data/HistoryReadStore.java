package com.ixriza.news.settings.history.data;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;

import java.util.List;
/**
 * 阅读历史存储
 */
public final class HistoryReadStore {

    /**
     * Deletes the given records (the overflow trimmed from the history). Queued on the limited
     * pool; a null or empty list is ignored inside the task and failures are only printed.
     */
    public static void saveAll(final List<HistoryReadInfo> infos) {
        ThreadPools.executeLimited(new Runnable() {
            @Override
            public void run() {
                if (infos == null || infos.size() == 0) return;
                try {
                    DaoManager.getInstance().getHistoryReadInfoDao().deleteInTx(infos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread; any failure yields null instead of an exception.
     */
    public static List<HistoryReadInfo> loadAll() {
        try {
            List<HistoryReadInfo> infos = DaoManager.getInstance().getHistoryReadInfoDao().queryBuilder().orderDesc(HistoryReadInfoDao.Properties.ReadTime).build().list();
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
