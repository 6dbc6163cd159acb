package com.ixriza.news.news.content.favorite;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;

import java.util.List;

import org.greenrobot.a.d.f;

public final class FavoriteQuery {
    /**
     * Returns null on any exception, and callers treat that as having no cached favorites.
     */
    public static List<FavoriteInfo> queryFavorites() {
        List<FavoriteInfo> result = null;
        try {
            result = f.a(DaoManager.getInstance().getFavoriteInfoDao())
                    .a(FavoriteInfoDao.Properties.Id).a().b().b();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
