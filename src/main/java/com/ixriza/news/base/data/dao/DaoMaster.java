package com.ixriza.news.base.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.a.a.d;

/**
 * Master of DAO: knows all DAOs.
*/ 
public final class DaoMaster extends org.greenrobot.a.b_2 {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // Creates every DAO's table. With ifNotExists false, an existing table makes its CREATE
        // fail.
        ContentInfoDao.createTable(db, ifNotExists);
        ReadCacheInfoDao.createTable(db, ifNotExists);
        FavoriteInfoDao.createTable(db, ifNotExists);
        MediaInfoDao.createTable(db, ifNotExists);
        HistoryReadInfoDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.a.a.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void a(org.greenrobot.a.a.a_2 db) {
            // Passes false, so each CREATE TABLE runs without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new d(db));
    }
    
    private DaoMaster(org.greenrobot.a.a.a_2 db) {
        super(db);
        // DaoSession looks up every class registered here by class, so each DAO must appear in
        // both places.
        a(ContentInfoDao.class);
        a(ReadCacheInfoDao.class);
        a(FavoriteInfoDao.class);
        a(MediaInfoDao.class);
        a(HistoryReadInfoDao.class);
    }
    
    public final DaoSession newSession() {
        return new DaoSession(a, org.greenrobot.a.b.d.Session, c);
    }
    
}
