package com.ixriza.news.settings.history.data;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;

import java.util.List;

import org.greenrobot.a.d.f;

/**
 * 阅读历史存储
 */
public final class HistoryReadStore {

    /**
     * Queued on the limited pool; a null or empty list is ignored inside the task and failures are
     * only printed.
     */
    public static void saveAll(final List<HistoryReadInfo> infos) {
        ThreadPools.executeLimited(new Runnable() {
            @Override
            public void run() {
                if (infos == null || infos.size() == 0) return;
                try {
                    DaoManager.getInstance().getHistoryReadInfoDao().b(infos);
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
            List<HistoryReadInfo> infos = f.a(DaoManager.getInstance().getHistoryReadInfoDao()).a(HistoryReadInfoDao.Properties.ReadTime).b().b();
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
