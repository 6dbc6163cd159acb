/*
 * Reads every cached favorite, highest id first, for FavoriteDataLoader.getInitialItems; on any
 * exception it prints the error and returns null.
 */
package com.ixriza.news.news.content.favorite;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;

import java.util.List;


public final class FavoriteQuery {
    public static List<FavoriteInfo> queryFavorites() {
        List<FavoriteInfo> result = null;
        try {
            result = DaoManager.getInstance().getFavoriteInfoDao().queryBuilder()
                    .orderDesc(FavoriteInfoDao.Properties.Id).build().list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
