package com.ixriza.news.news.content.favorite;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;

import java.util.List;

import org.greenrobot.a.d.f;

/**
 * Rewrites the cached content JSON of rows matching info's contentSelfId and type.
 */
public final class FavoriteUpdateRunnable implements Runnable {
    final FavoriteInfo info;
    public FavoriteUpdateRunnable(FavoriteInfo info) {
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            FavoriteInfoDao favoriteInfoDao = DaoManager.getInstance().getFavoriteInfoDao();
            List<FavoriteInfo> result = f.a(favoriteInfoDao)
                    .a(FavoriteInfoDao.Properties.ContentSelfId.a(Long.valueOf(info.getContentSelfId())),
                            FavoriteInfoDao.Properties.Type.a(info.getType())).b().b();
            // Only contentStr is taken from info; the other columns of the fetched rows are kept.
            if (result != null) {
                for (FavoriteInfo item : result) {
                    item.setContentStr(info.getContentStr());
                }
                favoriteInfoDao.c(result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
