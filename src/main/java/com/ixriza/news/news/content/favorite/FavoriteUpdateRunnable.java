/*
 * Replaces the stored JSON string of every cached favorite whose contentSelfId and type both match
 * the given info, leaving other fields untouched. The matching rows are written back in one
 * transaction. No match updates nothing, and exceptions are printed and dropped.
 */
package com.ixriza.news.news.content.favorite;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;

import java.util.List;


public final class FavoriteUpdateRunnable implements Runnable {
    final FavoriteInfo info;
    public FavoriteUpdateRunnable(FavoriteInfo info) {
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            FavoriteInfoDao favoriteInfoDao = DaoManager.getInstance().getFavoriteInfoDao();
            List<FavoriteInfo> result = favoriteInfoDao.queryBuilder()
                    .where(FavoriteInfoDao.Properties.ContentSelfId.eq(Long.valueOf(info.getContentSelfId())),
                            FavoriteInfoDao.Properties.Type.eq(info.getType())).build().list();
            if (result != null) {
                for (FavoriteInfo item : result) {
                    item.setContentStr(info.getContentStr());
                }
                favoriteInfoDao.updateInTx(result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
