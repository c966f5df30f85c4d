/*
 * Reads, saves, updates and deletes BuildCustomBean rows through the shared DbManager from
 * DBManager. The public methods return early, or return null, while that manager is unset or when
 * given a null bean. Otherwise they pass to private helpers that catch and print any DbException.
 * findAllData returns the rows sorted in memory by their string id read as a number.
 */
package com.android.project.db.Util;

import com.android.project.db.DBManager;
import com.android.project.db.bean.BuildCustomBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DBBuildCustomUtil {
    private static final String TAG = "DBALbumUtil";

    /**
     * Rows are sorted by parsing BuildProjectBeanId as a long, so ids "9" and "10" order as 9 then
     * 10 rather than as text. An id that is not a whole number makes Long.parseLong throw
     * NumberFormatException out of the sort. Null or an empty list is returned unchanged.
     */
    public static List<BuildCustomBean> findAllData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        List<BuildCustomBean> list = findAllData(dbManager);
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<BuildCustomBean>() {
                @Override
                public int compare(BuildCustomBean o1, BuildCustomBean o2) {
                    return Long.compare(Long.parseLong(o1.BuildProjectBeanId), Long.parseLong(o2.BuildProjectBeanId));
                }
            });
            return list;
        }
        return list;
    }

    public static void saveItemData(BuildCustomBean aLbumBean) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || aLbumBean == null) {
            return;
        }
        saveItemData(dbManager, aLbumBean);
    }

    /**
     * Deletes row by row, and a DbException stops the loop, leaving later rows in the table.
     */
    public static void deleteDBAllData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        try {
            List<BuildCustomBean> list = findAllData(dbManager);
            if (list != null && !list.isEmpty()) {
                for (BuildCustomBean customBean : list) {
                    dbManager.delete(customBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteItemData(BuildCustomBean aLbumBean) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || aLbumBean == null) {
            return;
        }
        deleteItemData(dbManager, aLbumBean);
    }

    /**
     * Goes through saveOrUpdate, so a bean whose id is not yet stored is inserted instead of
     * updated.
     */
    public static void updateItemData(BuildCustomBean buildCustomBean) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || buildCustomBean == null) {
            return;
        }
        updateItemData(dbManager, buildCustomBean);
    }

    private static List<BuildCustomBean> findAllData(DbManager dbManager) {
        try {
            return dbManager.selector(BuildCustomBean.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * save only inserts; use updateItemData to change an existing row.
     */
    private static void saveItemData(DbManager dbManager, BuildCustomBean aLbumBean) {
        try {
            dbManager.save(aLbumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, BuildCustomBean aLbumBean) {
        try {
            dbManager.delete(aLbumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, BuildCustomBean buildCustomBean) {
        try {
            dbManager.saveOrUpdate(buildCustomBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户名查询条目
     */
    private static BuildCustomBean findItemData(DbManager dbManager, String userName) {
        // Returns the first row whose user_name column equals userName, or null when none matches
        // or the query fails.
        try {
            BuildCustomBean customBean = dbManager.selector(BuildCustomBean.class)
                    .where("user_name", "=", userName)
                    .findFirst();
            return customBean;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
