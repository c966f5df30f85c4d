/*
 * Reads and writes check-in item rows (DaKaItemBean) through the shared DBManager.dbManager, and
 * fills each returned item's list with its images from DBImageUtil.findDataByItemId. Items can be
 * read one at a time, as a page of limit rows, as the whole table, or filtered by todayTime or
 * quDaKaId. The whole-table and page queries order by dakaItemId in the database, while the
 * filtered queries sort in memory. Public readers return null, or 0 for the count, when the
 * manager is null, and private helpers print a DbException and return null, so a null list can
 * mean no database or a failed query.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.DaKaItemBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 打卡条目
 */
public class DBDaKaItemUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * limit 分页显示
     */
    public static final int limit = 30;

    /**
     * Returns the matching item without its images; null when there is no database, no such row,
     * or a query error.
     */
    public static DaKaItemBean findItemData(long daKaItemId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, daKaItemId);
    }

    /**
     * Row count of the item table; 0 covers no database and a failed count as well as an empty
     * table.
     */
    public static long getAllDataSize() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return 0;
        }

        long size = 0;
        try {
             size = dbManager.selector(DaKaItemBean.class).count();

            return size;

        } catch (DbException e) {
            e.printStackTrace();
        }


        return size;
    }

    /**
     * Returns one page of up to limit (30) items, newest first (orderBy's true means descending).
     * The offset counts rows, not pages, so the third page starts at offset 60. Each item then loads its images with
     * its own query, so a full page costs 31 queries.
     */
    public static List<DaKaItemBean> findAllData(int offset) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<DaKaItemBean> list = findAllData(dbManager,offset);

        if (list != null && !list.isEmpty()) {

            for (int index = 0; index < list.size(); index++) {

                DaKaItemBean daKaItemBean = list.get(index);

                // Each item's list is replaced, and it becomes null if DBImageUtil has no database
                // or its query fails.
                daKaItemBean.list = DBImageUtil.findDataByItemId(daKaItemBean.dakaItemId);
            }
            return list;
        }

        return list;
    }
    /**
     * Same descending full list as findAllData() but without images, so it runs one query instead
     * of one per item.
     */
    public static List<DaKaItemBean> findAllStatisticsData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<DaKaItemBean> list = findAllData(dbManager);

        if (list != null && !list.isEmpty()) {

            return list;
        }

        return list;
    }

    /**
     * Returns every item newest first (descending dakaItemId) with its images attached. This
     * costs one extra query per item.
     */
    public static List<DaKaItemBean> findAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<DaKaItemBean> list = findAllData(dbManager);

        if (list != null && !list.isEmpty()) {

            for (int index = 0; index < list.size(); index++) {

                DaKaItemBean daKaItemBean = list.get(index);

                daKaItemBean.list = DBImageUtil.findDataByItemId(daKaItemBean.dakaItemId);
            }


            return list;
        }

        return list;
    }


    /**
     * Returns the item with the highest dakaItemId. findLastData returns the lowest. Both return
     * null on an empty table.
     */
    public static DaKaItemBean findFirstData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        return findFirstData(dbManager);
    }

    public static DaKaItemBean findLastData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        return findLastData(dbManager);
    }

    /**
     * Matches todayTime by string equality, so the argument must be formatted exactly as stored.
     * The query has no order, so the results are sorted here, newest first, before images are
     * attached.
     */
    public static List<DaKaItemBean> findAllDataByTodayTime(String todayTime) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<DaKaItemBean> list = findTodayTimeData(dbManager, todayTime);

        if (list != null && !list.isEmpty()) {

            Collections.sort(list, new Comparator<DaKaItemBean>() {
                @Override
                public int compare(DaKaItemBean arg0, DaKaItemBean arg1) {
                    // Larger dakaItemId first: for ids 5 and 9, compare(5, 9) returns 4, so 9
                    // sorts ahead of 5.
                    return (int) (arg1.dakaItemId - arg0.dakaItemId);
                }
            });

            for (int index = 0; index < list.size(); index++) {

                DaKaItemBean daKaItemBean = list.get(index);

                daKaItemBean.list = DBImageUtil.findDataByItemId(daKaItemBean.dakaItemId);
            }

            return list;
        }

        return list;
    }


    /**
     * Returns every item whose quDaKaId matches, each with its images; null when there is no
     * database or the query fails.
     */
    public static List<DaKaItemBean> findAllDataByQuDaKaId(long quDaKaId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<DaKaItemBean> list = findQuDaKaIdData(dbManager, quDaKaId);

        if (list != null && !list.isEmpty()) {

            // Newest first, as in findAllDataByTodayTime. A plan's items can lie months apart, so
            // the ids are compared as longs.
            Collections.sort(list, new Comparator<DaKaItemBean>() {
                @Override
                public int compare(DaKaItemBean arg0, DaKaItemBean arg1) {
                    return Long.compare(arg1.dakaItemId, arg0.dakaItemId);
                }
            });

            for (int index = 0; index < list.size(); index++) {

                DaKaItemBean daKaItemBean = list.get(index);

                daKaItemBean.list = DBImageUtil.findDataByItemId(daKaItemBean.dakaItemId);
            }

            return list;
        }

        return list;
    }


    /**
     * Inserts with save; updateItemData, which calls saveOrUpdate, also handles a row that may
     * already exist.
     */
    public static void saveItemData(DaKaItemBean daKaItemBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (daKaItemBean == null) {
            return;
        }

        saveItemData(dbManager, daKaItemBean);
    }

    /**
     * Deletes all item rows one at a time. Image rows stay, since DBImageUtil.deleteDBAllData
     * removes them per item. A DbException stops the loop and leaves the remaining rows.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {

            // The private overload is used, so no image queries run before deleting.
            List<DaKaItemBean> list = findAllData(dbManager);

            if (list != null && !list.isEmpty()) {

                for (DaKaItemBean daKaItemBean : list) {
                    dbManager.delete(daKaItemBean);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteItemData(DaKaItemBean daKaItemBean) {

        DbManager dbManager = DBManager.dbManager;

        if (dbManager == null) {
            return;
        }
        if (daKaItemBean == null) {
            return;
        }
        deleteItemData(dbManager, daKaItemBean);
    }

    public static void updateItemData(DaKaItemBean daKaItemBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (daKaItemBean == null) {
            return;
        }

        updateItemData(dbManager, daKaItemBean);
    }


    /**
     * Newest first: rows inserted with larger ids land on the first page and shift the later
     * pages.
     */
    private static List<DaKaItemBean> findAllData(DbManager dbManager, int offset) {

        try {

            // With 65 rows, offset 60 returns the last 5, which are the rows with the lowest ids.
            List<DaKaItemBean> list = dbManager.selector(DaKaItemBean.class).orderBy("dakaItemId",true).offset(offset).limit(limit).findAll();
            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static DaKaItemBean findFirstData(DbManager dbManager) {

        try {

            // Descending order makes findFirst return the highest dakaItemId; the result is null
            // on an empty table or an error.
            DaKaItemBean list = dbManager.selector(DaKaItemBean.class).orderBy("dakaItemId",true).findFirst();
            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static DaKaItemBean findLastData(DbManager dbManager) {

        try {

            // false means ascending order, so findFirst returns the smallest dakaItemId.
            DaKaItemBean list = dbManager.selector(DaKaItemBean.class).orderBy("dakaItemId",false).findFirst();
            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Returns the whole table, highest dakaItemId first, without images; findAllData(),
     * findAllStatisticsData and deleteDBAllData all use it.
     */
    private static List<DaKaItemBean> findAllData(DbManager dbManager) {

        try {

            List<DaKaItemBean> list = dbManager.selector(DaKaItemBean.class).orderBy("dakaItemId",true).findAll();
            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void saveItemData(DbManager dbManager, DaKaItemBean daKaItemBean) {

        try {

            dbManager.save(daKaItemBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static void deleteItemData(DbManager dbManager, DaKaItemBean daKaItemBean) {
        try {

            dbManager.delete(daKaItemBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * saveOrUpdate inserts the bean or updates the row with the same id.
     */
    private static void updateItemData(DbManager dbManager, DaKaItemBean daKaItemBean) {
        try {

            dbManager.saveOrUpdate(daKaItemBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first row with this dakaItemId; null when none matches or the query throws.
     */
    private static DaKaItemBean findItemData(DbManager dbManager, long daKaItemId) {

        try {

            DaKaItemBean daKaItemBean = dbManager.selector(
                    DaKaItemBean.class).where("dakaItemId", "=", daKaItemId).findFirst();

            return daKaItemBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static List<DaKaItemBean> findTodayTimeData(DbManager dbManager, String todayTime) {

        try {

            List<DaKaItemBean> list = dbManager.selector(
                    DaKaItemBean.class).where("todayTime", "=", todayTime).findAll();

            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The query has no ordering; findAllDataByQuDaKaId sorts the result.
     */
    private static List<DaKaItemBean> findQuDaKaIdData(DbManager dbManager, long quDaKaId) {

        try {

            List<DaKaItemBean> list = dbManager.selector(
                    DaKaItemBean.class).where("quDaKaId", "=", quDaKaId).findAll();

            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }


}
