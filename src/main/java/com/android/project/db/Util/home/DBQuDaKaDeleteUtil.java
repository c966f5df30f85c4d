/*
 * Holds a side table of quDaKaId markers. DBQuDaKaUtil.findAllData drops any task whose id appears
 * in a QuDaKaDeleteBean row, while DBQuDaKaUtil.findItemData ignores this table. Saving a marker
 * therefore hides a task from the list without removing its row, and deleting markers makes tasks
 * show again. Public methods return null or nothing when DBManager.dbManager is null; private
 * overloads print a DbException and return null or nothing.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.QuDaKaDeleteBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 删除打卡任务辅助表
 */
public class DBQuDaKaDeleteUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * Returns all markers, unordered; DBQuDaKaUtil treats both null and an empty list as no hidden
     * tasks.
     */
    public static List<QuDaKaDeleteBean> findAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<QuDaKaDeleteBean> list = findAllData(dbManager);

        if (list != null && !list.isEmpty()) {

            return list;
        }

        return list;
    }



    /**
     * Returns the first marker for a task id, or null when the task is not hidden, there is no
     * database, or the query fails.
     */
    public static QuDaKaDeleteBean findItemData(long quDaKaId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, quDaKaId);
    }


    /**
     * A task needs only one marker: DBQuDaKaUtil.isDelete stops at the first match, so a second
     * marker for the same id changes nothing.
     */
    public static void saveItemData(QuDaKaDeleteBean homeBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (homeBean == null) {
            return;
        }

        saveItemData(dbManager, homeBean);
    }

    /**
     * Removes every marker one by one, after which every stored task appears again in
     * DBQuDaKaUtil.findAllData; a DbException stops the loop partway.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {

            List<QuDaKaDeleteBean> list = findAllData(dbManager);

            if (list != null && !list.isEmpty()) {

                for (QuDaKaDeleteBean daKaItemBean : list) {
                    dbManager.delete(daKaItemBean);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing a task's only marker brings that task back into DBQuDaKaUtil.findAllData, provided
     * its QuDaKaBean row still exists.
     */
    public static void deleteItemData(QuDaKaDeleteBean homeBean) {

        DbManager dbManager = DBManager.dbManager;

        if (dbManager == null) {
            return;
        }
        if (homeBean == null) {
            return;
        }
        deleteItemData(dbManager, homeBean);
    }

    public static void updateItemData(QuDaKaDeleteBean homeBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (homeBean == null) {
            return;
        }

        updateItemData(dbManager, homeBean);
    }


    private static List<QuDaKaDeleteBean> findAllData(DbManager dbManager) {

        try {

            List<QuDaKaDeleteBean> list = dbManager.selector(
                    QuDaKaDeleteBean.class).findAll();

            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void saveItemData(DbManager dbManager, QuDaKaDeleteBean homeBean) {

        try {

            dbManager.save(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static void deleteItemData(DbManager dbManager, QuDaKaDeleteBean homeBean) {
        try {

            dbManager.delete(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, QuDaKaDeleteBean homeBean) {
        try {

            dbManager.saveOrUpdate(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static QuDaKaDeleteBean findItemData(DbManager dbManager, long quDaKaId) {

        try {

            QuDaKaDeleteBean homeBean = dbManager.selector(
                    QuDaKaDeleteBean.class).where("quDaKaId", "=", quDaKaId).findFirst();

            return homeBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }
}
