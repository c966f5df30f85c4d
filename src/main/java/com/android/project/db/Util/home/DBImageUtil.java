/*
 * Stores image rows (ImageBean) tied to check-in items by dakaItemId and reads them back by item
 * id, or by item id together with a path. DBDaKaItemUtil calls findDataByItemId once for each item
 * it returns, to fill that item's list. deleteDBAllData removes one item's images through the same
 * lookup. Readers return null when DBManager.dbManager is null or a query throws, since the
 * private helpers print a DbException and return null.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.ImageBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 打卡图片
 */
public class DBImageUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * Returns all images of one item in the order the database gives them, as no orderBy is set;
     * null when there is no database or the query fails.
     */
    public static List<ImageBean> findDataByItemId(long dakaItemId) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, dakaItemId);
    }

    /**
     * Returns the full list for the item id and path query; findDataByItemPath returns only the
     * first of these rows.
     */
    public static List<ImageBean> findAllDataByItemPath(long dakaItemId, String path) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findAllData(dbManager, dakaItemId, path);
    }

    /**
     * Returns the first row of the item id and path query, or null when none is found, there is no
     * database, or the query fails.
     */
    public static ImageBean findDataByItemPath(long dakaItemId, String path) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, dakaItemId, path);
    }

    /**
     * Inserts with save, whereas updateItemData uses saveOrUpdate.
     */
    public static void saveItemData(ImageBean dbTaskTimesBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (dbTaskTimesBean == null) {
            return;
        }

        saveItemData(dbManager, dbTaskTimesBean);
    }

    public static void deleteItemData(ImageBean dbTaskTimesBean) {

        DbManager dbManager = DBManager.dbManager;

        if (dbManager == null) {
            return;
        }
        if (dbTaskTimesBean == null) {
            return;
        }

        deleteItemData(dbManager, dbTaskTimesBean);
    }


    /**
     * Deletes the images of a single item one row at a time; a DbException stops the loop and
     * leaves the remaining rows. When findDataByItemId returns null, nothing is deleted.
     */
    public static void deleteDBAllData(long daKaItemId) {

        DbManager dbManager = DBManager.dbManager;

        try {

            List<ImageBean> list = findDataByItemId(daKaItemId);

            if (list != null && !list.isEmpty()) {

                for (ImageBean daKaItemBean : list) {
                    dbManager.delete(daKaItemBean);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static void updateItemData(ImageBean dbTaskTimesBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (dbTaskTimesBean == null) {
            return;
        }

        updateItemData(dbManager, dbTaskTimesBean);
    }


    /**
     * Loads every image row across all items.
     */
    private static List<ImageBean> findAllData(DbManager dbManager) {

        try {

            List<ImageBean> list = dbManager.selector(ImageBean.class).findAll();
            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void saveItemData(DbManager dbManager, ImageBean dbTaskTimesBean) {

        try {

            dbManager.save(dbTaskTimesBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static void deleteItemData(DbManager dbManager, ImageBean dbTaskTimesBean) {
        try {

            dbManager.delete(dbTaskTimesBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, ImageBean dbTaskTimesBean) {
        try {

            dbManager.saveOrUpdate(dbTaskTimesBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Filters only by dakaItemId, so an item with no images gives no rows.
     */
    private static List<ImageBean> findItemData(DbManager dbManager, long dakaItemId) {

        try {

            List<ImageBean> dbTaskTimesBean = dbManager.selector(
                    ImageBean.class)
                    .where("dakaItemId", "=", dakaItemId)
                    .findAll();


            return dbTaskTimesBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static ImageBean findItemData(DbManager dbManager, long dakaItemId, String path) {

        try {

            ImageBean dbTaskTimesBean = dbManager.selector(
                    ImageBean.class)
                    .where("path", "=", path)
                    .where("dakaItemId", "=", dakaItemId)
                    .findFirst();


            return dbTaskTimesBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static List<ImageBean> findAllData(DbManager dbManager, long dakaItemId, String path) {

        try {

            List<ImageBean> dbTaskTimesBean = dbManager.selector(
                    ImageBean.class)
                    .where("path", "=", path)
                    .where("dakaItemId", "=", dakaItemId)
                    .findAll();


            return dbTaskTimesBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

}
