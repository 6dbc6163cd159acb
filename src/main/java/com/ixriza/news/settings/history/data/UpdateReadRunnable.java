/*
 * Patches a stored history record with newer details. It drops updates with no id or type and
 * loads the rows that match content id and type. It applies the update to the first row only and
 * writes that row back only when HistoryReadInfo.updateInfo reports a change. Exceptions are
 * printed and swallowed.
 */
package com.ixriza.news.settings.history.data;

import android.text.TextUtils;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;

import java.util.List;
/**
 * 更新数据中已有的阅读记录
 */
public final class UpdateReadRunnable implements Runnable {

    final HistoryUpdateInfo update;

    public UpdateReadRunnable(HistoryUpdateInfo info) {
        this.update = info;
    }

    @Override
    public void run() {
        // contentId 0 and an empty type are what HistoryUpdateInfo leaves behind for a null
        // source.
        if (update == null || update.contentId == 0 || TextUtils.isEmpty(update.type)) return;
        try {
            final HistoryReadInfoDao dao = DaoManager.getInstance().getHistoryReadInfoDao();
            List<HistoryReadInfo> histories = dao.queryBuilder().where(HistoryReadInfoDao.Properties.ContentSelfId.eq(update.contentId), HistoryReadInfoDao.Properties.Type.eq(update.type)).build().list();
            if (histories != null && histories.size() > 0) {
                HistoryReadInfo info = histories.get(0);
                if (info.updateInfo(update)) {
                    dao.update(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
