/*
 * Records one read. It looks up rows with the same content id and type and refreshes their read
 * time. When none exist, it inserts the given record stamped with the current time. Rereading an
 * entry therefore moves it up rather than adding a row. Exceptions are printed and swallowed.
 */
package com.ixriza.news.settings.history.data;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;

import java.util.List;
/**
 * 将内容记录到数据中
 */
public final class RecordReadRunnable implements Runnable {

    final HistoryReadInfo info;

    public RecordReadRunnable(HistoryReadInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        try {
            final HistoryReadInfoDao dao = DaoManager.getInstance().getHistoryReadInfoDao();
            List<HistoryReadInfo> histories = dao.queryBuilder().where(HistoryReadInfoDao.Properties.ContentSelfId.eq(info.getContentSelfId()), HistoryReadInfoDao.Properties.Type.eq(info.getType())).build().list();
            if (histories != null && histories.size() > 0) {
                for (HistoryReadInfo history : histories) {
                    history.setReadTime(System.currentTimeMillis());
                }
                // All matching rows are written in one transaction.
                dao.updateInTx(histories);
            } else {
                info.setReadTime(System.currentTimeMillis());
                dao.insert(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
