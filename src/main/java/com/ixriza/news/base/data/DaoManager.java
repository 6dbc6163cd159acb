/*
 * Gives the app one shared access point to the greenDAO tables in news.db. The first getInstance
 * call runs the private constructor, which opens the writable database through NewsOpenHelper and
 * wraps it in a DaoMaster. Each DAO getter calls initSession, which builds one DaoSession on first
 * use, and then returns that session's DAO for one table, so all five getters hand out DAOs from
 * the same session.
 */
package com.ixriza.news.base.data;

import android.database.sqlite.SQLiteDatabase;

import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.base.data.dao.DaoMaster;
import com.ixriza.news.base.data.dao.DaoSession;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;
import com.ixriza.news.base.data.dao.MediaInfoDao;
import com.ixriza.news.base.data.dao.ReadCacheInfoDao;

public class DaoManager {
    private DaoManager(){
        // Opening the writable database is where NewsOpenHelper creates or upgrades the schema, so
        // that work happens once, on the thread that first calls getInstance.
        SQLiteDatabase db = new NewsOpenHelper(NewsApplication.getInstance(), "news.db").getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    /**
     * volatile makes the fully built instance visible to threads that pass the unlocked null check
     * below without taking the lock.
     */
    private static volatile DaoManager instance = null;
    /**
     * 用于构造DaoSession的DaoMaster
     */
    private DaoMaster daoMaster;

    public DaoSession daoSession;

    /**
     * 单例模式：返回DaoManager的单例
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                // Checked again under the lock so that two threads that both saw null still build
                // only one DaoManager and one database connection.
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取DAO:{@link ContentInfoDao}—》对应表：CONTENT_INFO
     */
    public final ContentInfoDao getContentInfoDao() {
        // Every getter calls initSession first, so daoSession is non-null before its field is
        // read.
        initSession();
        return daoSession.contentInfoDao;
    }

    /**
     * 获取DAO:{@link FavoriteInfoDao}—》对应表：FAVORITE_INFO
     */
    public final FavoriteInfoDao getFavoriteInfoDao() {
        initSession();
        return daoSession.favoriteInfoDao;
    }

    /**
     * 获取DAO:{@link com.ixriza.news.base.data.dao.HistoryReadInfoDao}—》对应表：HISTORY_READ_INFO
     */
    public final HistoryReadInfoDao getHistoryReadInfoDao() {
        initSession();
        return daoSession.historyReadInfoDao;
    }

    /**
     * 获取DAO:{@link com.ixriza.news.base.data.dao.ReadCacheInfoDao}—》对应表：READ_CACHE_INFO
     */
    public final ReadCacheInfoDao getReadCacheInfoDao() {
        initSession();
        return daoSession.readCacheInfoDao;
    }

    /**
     * 获取DAO:{@link com.ixriza.news.base.data.dao.MediaInfoDao}—》对应表：MEDIA_INFO
     */
    public final MediaInfoDao getMediaInfoDao() {
        initSession();
        return daoSession.mediaInfoDao;
    }

    /**
     * 初始化daoSession
     */
    private void initSession() {
        // Only the first getter call creates the session; later calls reuse it.
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
    }
}
