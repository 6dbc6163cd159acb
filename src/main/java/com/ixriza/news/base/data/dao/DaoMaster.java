/*
 * Builds the greenDAO schema for five entity tables and hands out sessions over one database.
 * createAllTables issues each DAO's CREATE TABLE, and the helper runs it when a new database file
 * is made. The constructor registers each DAO class so that its config lands in daoConfigMap,
 * which every DaoSession then copies from.
 */
package com.ixriza.news.base.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
*/ 
public final class DaoMaster extends AbstractDaoMaster {

    /** NewsOpenHelper upgrades databases older than version 11. */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call adds one table; with ifNotExists true this can rerun on a database that
        // already has some of them.
        ContentInfoDao.createTable(db, ifNotExists);
        ReadCacheInfoDao.createTable(db, ifNotExists);
        FavoriteInfoDao.createTable(db, ifNotExists);
        MediaInfoDao.createTable(db, ifNotExists);
        HistoryReadInfoDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(Database db) {
            // Passing false means any table that already exists makes CREATE TABLE fail, so this
            // suits only a freshly created file.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    @SuppressWarnings("unchecked")
    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO missing from these registrations has no entry in daoConfigMap, so DaoSession's
        // lookup for it returns null and throws.
        registerDaoClass((Class) ContentInfoDao.class);
        registerDaoClass(ReadCacheInfoDao.class);
        registerDaoClass((Class) FavoriteInfoDao.class);
        registerDaoClass((Class) MediaInfoDao.class);
        registerDaoClass((Class) HistoryReadInfoDao.class);
    }
    
    public final DaoSession newSession() {
        // Session scope caches loaded entities by key for the life of this session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
