/*
 * Answers whether a read record exists for a content id and type by querying the ReadCacheInfo
 * table through DaoManager.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ReadCacheInfoDao;

import java.util.List;

public final class ReadCacheUtil {

    public static boolean hasReadRecord(long contentSelfId, String contentType) {
        // Starts false and is returned unchanged if the query throws, so any database error reads
        // as not read.
        boolean hasRead = false;
        try {
            List<ReadCacheInfo> readCacheInfoList = DaoManager.getInstance().getReadCacheInfoDao().queryBuilder()
                    .where(ReadCacheInfoDao.Properties.contentSelfId.eq(contentSelfId), ReadCacheInfoDao.Properties.contentType.eq(contentType))
                    .build().list();
            hasRead = readCacheInfoList != null && !readCacheInfoList.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasRead;
    }

}
