/*
 * Reads and writes TaskBean rows through DBManager.dbManager and attaches each task's counter from
 * DBTaskTimesUtil. Both read paths, by quDaKaId and for all rows, fill bean.taskTimesBean with
 * DBTaskTimesUtil.findDataByQuDaKaID, which can write to the counter table while reading, so
 * listing tasks may create or reset counter rows. The full list is sorted by updateTime, newest
 * first. The write methods skip a null manager or item and print DbException instead of throwing
 * it.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.TaskBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 任务
 */

public class DBTaskUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * Null means no matching row, no manager, or a failed query. A task that is found can still
     * have a null taskTimesBean if the counter lookup fails.
     */
    public static TaskBean findItemData(long quDaKaId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        TaskBean bean = findItemData(dbManager, quDaKaId);
        //查询也要把次数查出来
        if (bean != null){
            // bean.quDaKaId comes from the stored row, which matches the argument because the
            // query filtered on that column.
            bean.taskTimesBean = DBTaskTimesUtil.findDataByQuDaKaID(bean.quDaKaId);
        }
        return bean;
    }

    public static List<TaskBean> findAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<TaskBean> list = findAllData(dbManager);
        if (list != null && !list.isEmpty()) {
            //根据时间降序，保证最新的在上面
            Collections.sort(list, new Comparator<TaskBean>() {
                @Override
                public int compare(TaskBean lhs, TaskBean rhs) {
                    // The arguments are swapped for descending order: updateTime values 100, 300,
                    // 200 become 300, 200, 100.
                    return Long.compare(rhs.updateTime, lhs.updateTime);
                }
            });
            // Runs after sorting and adds one counter lookup, and possibly one write, for each
            // task; n tasks cost n extra queries.
            for (int i = 0; i < list.size(); i ++) {
                TaskBean bean = list.get(i);
                bean.taskTimesBean = DBTaskTimesUtil.findDataByQuDaKaID(bean.quDaKaId);
            }

            return list;
        } else {
            return list;
        }
    }


    public static void saveItemData(TaskBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        saveItemData(dbManager, itemData);
    }

    /**
     * Removes only TaskBean rows; the counter rows in the TaskTimesBean table are left in place.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {
            List<TaskBean> list = findAllData(dbManager);
            if (list != null) {
                if (!list.isEmpty()) {
                    for (TaskBean taskBean : list) {
                        dbManager.delete(taskBean);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The task's counter row is not deleted along with it.
     */
    public static void deleteItemData(TaskBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        deleteItemData(dbManager, itemData);
    }

    /**
     * Uses saveOrUpdate, so a task not yet stored is inserted.
     */
    public static void updateItemData(TaskBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        updateItemData(dbManager, itemData);
    }


    //********************************************************************************************//

    private static List<TaskBean> findAllData(DbManager dbManager) {

        List<TaskBean> itemData;
        try {
            itemData = dbManager.selector(TaskBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return itemData;
    }

    private static void saveItemData(DbManager dbManager, TaskBean itemData) {

        try {
            dbManager.save(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, TaskBean itemData) {

        try {
            dbManager.delete(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, TaskBean itemData) {

        try {
            dbManager.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first match, or null when none is found; a DbException is printed and also gives
     * null.
     */
    private static TaskBean findItemData(DbManager dbManager, long quDaKaId) {

        TaskBean bean;
        try {
            //查询一个返回一个对象
            bean = dbManager.selector(TaskBean.class).where("quDaKaId", "=", quDaKaId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }
}
