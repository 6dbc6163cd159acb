/*
 * Static helpers that save and remove ContentInfo rows through the greenDAO ContentInfoDao, which
 * each method fetches from the DaoManager singleton when it runs. saveContents upserts by
 * ContentSelfId, using existsContent to choose between insert and update. The delete methods
 * select rows by primary Id, by board, or by board plus type, and remove them in one transaction.
 * Every method catches any exception and prints its stack trace instead of rethrowing, so callers
 * never see a failure.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ContentInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * ContentInfo 数据存储相关业务
 *
 */
public final class ContentInfoDbHelper {

    /**
     * Cells are matched on ContentSelfId, not on their database Id: an unknown self id is inserted
     * and a known one overwrites the stored row. An exception on any cell ends the loop, so cells
     * after it are not saved while earlier ones stay written.
     */
    public static void saveContents(List<ContentInfo> contents) {
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            for (ContentInfo cell : contents) {
                if (!existsContent(cell.getContentSelfId())) {
                    contentInfoDao.insert(cell);
                } else {//已存在则更新
                    // The cell's Id is taken from the stored row first, because update writes by
                    // primary key; for example, a cell with ContentSelfId 42 takes Id 7 from the
                    // existing row and then replaces row 7.
                    cell.setId(((ContentInfo) contentInfoDao.queryBuilder().where(ContentInfoDao.Properties.ContentSelfId.eq(cell.getContentSelfId())).limit(1).unique()).getId());
                    contentInfoDao.update(cell);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the board's contents after valueId, ordered by ascending Order. Returns null if
     * anything throws, so callers must check for null.
     */
    public static List<ContentInfo> queryContentsAfter(long boardId, long valueId) {
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            QueryBuilder<ContentInfo> queryBuilder = contentInfoDao.queryBuilder();
            // The ">?" condition makes valueId an exclusive bound: with valueId 10, a row with
            // Order 10 is left out and 11 is the first one returned.
            queryBuilder.where(ContentInfoDao.Properties.BoardId.eq(boardId), ContentInfoDao.Properties.Order.gt(valueId));
            // Ascending order means the oldest Order after the bound comes first.
            queryBuilder.orderAsc(ContentInfoDao.Properties.Order);
            return queryBuilder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteContentsById(long id) {
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            QueryBuilder<ContentInfo> queryBuilder = contentInfoDao.queryBuilder();
            queryBuilder.where(ContentInfoDao.Properties.Id.eq(id));
            List<ContentInfo> delList = queryBuilder.build().list();
            // An empty result skips deleteInTx, so an id with no matching row changes nothing.
            if (delList != null && delList.size() > 0) {
                contentInfoDao.deleteInTx(delList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteContentsByBoardId(long boardId) {
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            QueryBuilder<ContentInfo> queryBuilder = contentInfoDao.queryBuilder();
            queryBuilder.where(ContentInfoDao.Properties.BoardId.eq(boardId));
            List<ContentInfo> delList = queryBuilder.build().list();
            if (delList != null && delList.size() > 0) {
                contentInfoDao.deleteInTx(delList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows matching both boardId and type are removed; rows of the same board with another
     * type stay.
     */
    public static void deleteContentsByBoardAndType(long boardId, String type) {
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            QueryBuilder<ContentInfo> queryBuilder = contentInfoDao.queryBuilder();
            queryBuilder.where(ContentInfoDao.Properties.BoardId.eq(boardId), ContentInfoDao.Properties.Type.eq(type));
            List<ContentInfo> delList = queryBuilder.build().list();
            if (delList != null && delList.size() > 0) {
                contentInfoDao.deleteInTx(delList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when no row has this ContentSelfId and when the query throws, so a failed
     * lookup sends saveContents down the insert path.
     */
    private static boolean existsContent(long contentId) {
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            QueryBuilder<ContentInfo> queryBuilder = contentInfoDao.queryBuilder();
            queryBuilder.where(ContentInfoDao.Properties.ContentSelfId.eq(contentId));
            List<ContentInfo> list = queryBuilder.build().list();
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
