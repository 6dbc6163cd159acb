package com.ixriza.news.base.data.dao;

import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ReadCacheInfo;
import com.ixriza.news.news.content.favorite.FavoriteInfo;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.history.data.HistoryReadInfo;

import java.util.Map;

import org.greenrobot.a.b.d;
import org.greenrobot.a.c_2;

/**
 * Holds one DAO per entity type, each built from the config registered for its class.
 */
public final class DaoSession extends c_2 {

    public final org.greenrobot.a.c.a_2 contentInfoDaoConfig;
    public final org.greenrobot.a.c.a_2 readCacheInfoDaoConfig;
    public final org.greenrobot.a.c.a_2 favoriteInfoDaoConfig;
    public final org.greenrobot.a.c.a_2 mediaInfoDaoConfig;
    public final org.greenrobot.a.c.a_2 historyReadInfoDaoConfig;

    public final ContentInfoDao contentInfoDao;
    public final ReadCacheInfoDao readCacheInfoDao;
    public final FavoriteInfoDao favoriteInfoDao;
    public final MediaInfoDao mediaInfoDao;
    public final HistoryReadInfoDao historyReadInfoDao;

    public DaoSession(org.greenrobot.a.a.a_2 db, d type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2>
            daoConfigMap) {
        super(db);

        // The map must hold every DAO class registered in DaoMaster; a missing entry gives null
        // and a NullPointerException here.
        contentInfoDaoConfig = daoConfigMap.get(ContentInfoDao.class).a();
        // Each config receives the session type before any DAO is built from it.
        contentInfoDaoConfig.a(type);

        readCacheInfoDaoConfig = daoConfigMap.get(ReadCacheInfoDao.class).a();
        readCacheInfoDaoConfig.a(type);

        favoriteInfoDaoConfig = daoConfigMap.get(FavoriteInfoDao.class).a();
        favoriteInfoDaoConfig.a(type);

        mediaInfoDaoConfig = daoConfigMap.get(MediaInfoDao.class).a();
        mediaInfoDaoConfig.a(type);

        historyReadInfoDaoConfig = daoConfigMap.get(HistoryReadInfoDao.class).a();
        historyReadInfoDaoConfig.a(type);

        // DAOs are created only after all five configs are set, and receive this session.
        contentInfoDao = new ContentInfoDao(contentInfoDaoConfig, this);
        readCacheInfoDao = new ReadCacheInfoDao(readCacheInfoDaoConfig, this);
        favoriteInfoDao = new FavoriteInfoDao(favoriteInfoDaoConfig, this);
        mediaInfoDao = new MediaInfoDao(mediaInfoDaoConfig, this);
        historyReadInfoDao = new HistoryReadInfoDao(historyReadInfoDaoConfig, this);

        // Registers each entity class with its DAO, so the session can find the DAO for an entity.
        a(ContentInfo.class, contentInfoDao);
        a(ReadCacheInfo.class, readCacheInfoDao);
        a(FavoriteInfo.class, favoriteInfoDao);
        a(MediaInfo.class, mediaInfoDao);
        a(HistoryReadInfo.class, historyReadInfoDao);
    }

}
