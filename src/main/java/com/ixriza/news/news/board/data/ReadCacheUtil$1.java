/*
 * Records one read item, a content id plus a content type, in the ReadCacheInfo table, unless
 * ReadCacheUtil already finds a matching row.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ReadCacheInfoDao;

public final class ReadCacheUtil$1 implements Runnable {
    final long val$contentSelfId;
    final String val$contentType;

    public ReadCacheUtil$1(long l, String str) {
        this.val$contentSelfId = l;
        this.val$contentType = str;
    }

    @Override
    public final void run() {
        try {
            // Errors from the insert are printed and swallowed. hasReadRecord returns false on its
            // own failure, so a failing query still leads to an insert attempt.
            if (ReadCacheUtil.hasReadRecord(this.val$contentSelfId, this.val$contentType)) {
                return;
            }
            ReadCacheInfoDao readCacheInfoDao = DaoManager.getInstance().getReadCacheInfoDao();
            ReadCacheInfo readCacheInfo = new ReadCacheInfo();
            readCacheInfo.setContentSelfId(this.val$contentSelfId);
            readCacheInfo.setContentType(this.val$contentType);
            readCacheInfoDao.insert(readCacheInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
