/*
 * Keeps one per-day counter row per quDaKaId in the TaskTimesBean table, using the shared
 * DBManager.dbManager. findDataByQuDaKaID keeps the row current: it looks the row up, creates it
 * if it is missing, and compares the stored todayTime with DateFormatUtil's today and yesterday
 * strings. A new day clears times, and continuityDays is cleared too when the stored day is
 * neither today nor yesterday. The other methods are thin wrappers that skip work when the manager
 * or item is null and print any DbException.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.TaskTimesBean;
import com.android.project.util2.DateFormatUtil;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 任务次数
 */

public class DBTaskTimesUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * This read can also write: it may create the counter row, or reset it for a new day, and
     * store it before returning. It returns null when the manager is not ready or the lookup fails.
     */
    public static TaskTimesBean findDataByQuDaKaID(long quDaKaId) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        // A failed lookup returns null without writing, so a stored row is not replaced.
        TaskTimesBean taskTimesBean1;
        try {
            // This is the only private overload here that lets DbException through, which lets a
            // failed query be told apart from a missing row.
            taskTimesBean1 = findItemData(dbManager, quDaKaId);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

        //表里边没有这次数数据
        if (taskTimesBean1 == null) {
            // A fresh row gets quDaKaId and today's date; times and continuityDays keep whatever
            // defaults TaskTimesBean gives them.
            taskTimesBean1 = new TaskTimesBean();
            taskTimesBean1.quDaKaId = quDaKaId;
            taskTimesBean1.todayTime = DateFormatUtil.getToday();
            // This goes through the public wrapper, which reads DBManager.dbManager again and
            // stores with saveOrUpdate.
            updateItemData(taskTimesBean1);
        } else {
            //如果表里边有当前卡的这个次数数据，因为过了一天，就要清零
            if (!DateFormatUtil.getToday().equals(taskTimesBean1.todayTime)) {

                taskTimesBean1.times = 0;
                //不是昨天执行的任务，则需要清除连续天数
                if (!DateFormatUtil.getYesterday().equals(taskTimesBean1.todayTime)) {
                    taskTimesBean1.continuityDays = 0;
                }
                updateItemData(taskTimesBean1);
            }
        }
        return taskTimesBean1;
    }


    /**
     * Insert-only save; to rewrite an existing counter row, use updateItemData.
     */
    public static void saveItemData(TaskTimesBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        saveItemData(dbManager, itemData);
    }

    /**
     * Loads every counter row and deletes them one by one; a DbException stops the loop part way
     * and is only printed.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {
            List<TaskTimesBean> list = findAllData(dbManager);
            if (list != null) {
                if (!list.isEmpty()) {
                    for (TaskTimesBean taskTimesBean : list) {
                        dbManager.delete(taskTimesBean);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteItemData(TaskTimesBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        deleteItemData(dbManager, itemData);
    }

    /**
     * Shared by findDataByQuDaKaID and outside callers, so each write has the same null checks and
     * uses saveOrUpdate.
     */
    public static void updateItemData(TaskTimesBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        updateItemData(dbManager, itemData);
    }


    //********************************************************************************************//

    private static List<TaskTimesBean> findAllData(DbManager dbManager) {

        List<TaskTimesBean> itemData;
        try {
            itemData = dbManager.selector(TaskTimesBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return itemData;
    }

    private static void saveItemData(DbManager dbManager, TaskTimesBean itemData) {

        try {
            dbManager.save(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, TaskTimesBean itemData) {

        try {
            dbManager.delete(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, TaskTimesBean itemData) {

        try {
            dbManager.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row for this quDaKaId, or null when there is none.
     */
    private static TaskTimesBean findItemData(DbManager dbManager, long quDaKaId) throws DbException {
        //查询一个返回一个对象
        return dbManager.selector(TaskTimesBean.class).where("quDaKaId", "=", quDaKaId).findFirst();
    }
}
