/*
 * Gives each session its own copy of every DAO configuration with the requested identity scope,
 * builds the five DAOs on those copies, and maps each entity class to its DAO. Because the configs
 * are cloned, entity caches belong to one session and the master's shared map is left untouched.
 */
package com.ixriza.news.base.data.dao;

import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ReadCacheInfo;
import com.ixriza.news.news.content.favorite.FavoriteInfo;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.history.data.HistoryReadInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    public final DaoConfig contentInfoDaoConfig;
    public final DaoConfig readCacheInfoDaoConfig;
    public final DaoConfig favoriteInfoDaoConfig;
    public final DaoConfig mediaInfoDaoConfig;
    public final DaoConfig historyReadInfoDaoConfig;

    public final ContentInfoDao contentInfoDao;
    public final ReadCacheInfoDao readCacheInfoDao;
    public final FavoriteInfoDao favoriteInfoDao;
    public final MediaInfoDao mediaInfoDao;
    public final HistoryReadInfoDao historyReadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions; calling
        // initIdentityScope on the shared config would change it for all of them. The get returns
        // null, and the clone throws, for a class DaoMaster did not register.
        contentInfoDaoConfig = daoConfigMap.get(ContentInfoDao.class).clone();
        contentInfoDaoConfig.initIdentityScope(type);

        readCacheInfoDaoConfig = daoConfigMap.get(ReadCacheInfoDao.class).clone();
        readCacheInfoDaoConfig.initIdentityScope(type);

        favoriteInfoDaoConfig = daoConfigMap.get(FavoriteInfoDao.class).clone();
        favoriteInfoDaoConfig.initIdentityScope(type);

        mediaInfoDaoConfig = daoConfigMap.get(MediaInfoDao.class).clone();
        mediaInfoDaoConfig.initIdentityScope(type);

        historyReadInfoDaoConfig = daoConfigMap.get(HistoryReadInfoDao.class).clone();
        historyReadInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, since each DAO takes its
        // identity scope from the config it is given.
        contentInfoDao = new ContentInfoDao(contentInfoDaoConfig, this);
        readCacheInfoDao = new ReadCacheInfoDao(readCacheInfoDaoConfig, this);
        favoriteInfoDao = new FavoriteInfoDao(favoriteInfoDaoConfig, this);
        mediaInfoDao = new MediaInfoDao(mediaInfoDaoConfig, this);
        historyReadInfoDao = new HistoryReadInfoDao(historyReadInfoDaoConfig, this);

        // These mappings let the session's generic calls, such as insert or load, pick the DAO
        // from an entity's class.
        registerDao(ContentInfo.class, contentInfoDao);
        registerDao(ReadCacheInfo.class, readCacheInfoDao);
        registerDao(FavoriteInfo.class, favoriteInfoDao);
        registerDao(MediaInfo.class, mediaInfoDao);
        registerDao(HistoryReadInfo.class, historyReadInfoDao);
    }

}
