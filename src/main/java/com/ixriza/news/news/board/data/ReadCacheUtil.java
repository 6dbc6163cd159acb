package com.ixriza.news.news.board.data;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ReadCacheInfoDao;

import java.util.List;

public final class ReadCacheUtil {

    /**
     * Returns true only when the query for this id and type yields a non-empty list. A null
     * result, or any exception, gives false.
     */
    public static boolean hasReadRecord(long contentSelfId, String contentType) {
        boolean hasRead = false;
        try {
            List<ReadCacheInfo> readCacheInfoList = org.greenrobot.a.d.f.a(DaoManager.getInstance().getReadCacheInfoDao())
                    .a(ReadCacheInfoDao.Properties.contentSelfId.a(contentSelfId), ReadCacheInfoDao.Properties.contentType.a(contentType))
                    .b().b();
            hasRead = readCacheInfoList != null && !readCacheInfoList.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasRead;
    }

}
