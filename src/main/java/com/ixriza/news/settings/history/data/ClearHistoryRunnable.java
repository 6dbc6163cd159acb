/*
 * Deletes every row of the read-history table through the DAO; any exception is printed and
 * swallowed, so the caller learns nothing of a failure.
 */
package com.ixriza.news.settings.history.data;

import com.ixriza.news.base.data.DaoManager;

/**
 * 清理所有的历史信息
 */
public final class ClearHistoryRunnable implements Runnable {

    @Override
    public void run() {
        try {
            DaoManager.getInstance().getHistoryReadInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
