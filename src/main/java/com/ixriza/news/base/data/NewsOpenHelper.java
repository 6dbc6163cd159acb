package com.ixriza.news.base.data;

import android.content.Context;

import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.base.data.dao.DaoMaster;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;
import com.ixriza.news.base.data.dao.MediaInfoDao;
import com.ixriza.news.base.data.dao.ReadCacheInfoDao;

public final class NewsOpenHelper extends DaoMaster.OpenHelper {
    public NewsOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Upgrades the schema from the given old version.
     */
    @Override public final void a(org.greenrobot.a.a.a_2 db, int oldVersion) {
        try {
            // Versions below 2 rebuild all five tables and return, which skips the steps below and
            // the final create.
            if (oldVersion < 2) {
                ContentInfoDao.dropTable(db);
                ReadCacheInfoDao.dropTable(db);
                FavoriteInfoDao.dropTable(db);
                MediaInfoDao.dropTable(db);
                HistoryReadInfoDao.dropTable(db);
                DaoMaster.createAllTables(db, false);
                return;
            }
            // Versions 2 to 9 lose all content and favorite rows; both tables come back empty at
            // the end.
            if (oldVersion < 10) {
                db.a("DROP TABLE CONTENT_INFO");
                db.a("DROP TABLE FAVORITE_INFO");
            }
            if(oldVersion < 11) {
                db.a("ALTER TABLE \"MEDIA_INFO\" ADD COLUMN \"FOLLOWED_COUNT\" INTEGER");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        DaoMaster.createAllTables(db, true);
    }
}
