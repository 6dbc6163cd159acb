/*
 * Opens news.db through greenDAO's DaoMaster.OpenHelper and migrates an older schema step by step
 * in onUpgrade, then makes sure every table exists.
 */
package com.ixriza.news.base.data;

import android.content.Context;

import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.base.data.dao.DaoMaster;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;
import com.ixriza.news.base.data.dao.MediaInfoDao;
import com.ixriza.news.base.data.dao.ReadCacheInfoDao;

import org.greenrobot.greendao.database.Database;

public final class NewsOpenHelper extends DaoMaster.OpenHelper {
    public NewsOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Upgrades the schema from the given old version.
     */
    @Override public final void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {
            // A database below version 2 has all five tables dropped and recreated empty, losing
            // their rows, and the method returns before the later steps.
            if (oldVersion < 2) {
                ContentInfoDao.dropTable(db);
                ReadCacheInfoDao.dropTable(db);
                FavoriteInfoDao.dropTable(db);
                MediaInfoDao.dropTable(db);
                HistoryReadInfoDao.dropTable(db);
                DaoMaster.createAllTables(db, false);
                return;
            }
            if (oldVersion < 10) {
                // For example, with oldVersion 5 both tables are dropped here, the MEDIA_INFO
                // column is added below, and the final createAllTables recreates the two tables
                // empty.
                db.execSQL("DROP TABLE IF EXISTS CONTENT_INFO");
                db.execSQL("DROP TABLE IF EXISTS FAVORITE_INFO");
            }
            if(oldVersion < 11) {
                // Existing MEDIA_INFO rows keep their data and get NULL in the added column.
                db.execSQL("ALTER TABLE \"MEDIA_INFO\" ADD COLUMN \"FOLLOWED_COUNT\" INTEGER");
            }
        }catch (Exception e) {
            // A failing step is only printed; the method still goes on to create the missing
            // tables.
            e.printStackTrace();
        }
        // With ifNotExists true, tables that survived the steps above are left as they are and
        // only the dropped or absent ones are created.
        DaoMaster.createAllTables(db, true);
    }
}
