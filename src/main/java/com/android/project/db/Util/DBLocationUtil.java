/*
 * Records location entries in the LocationBean table through the shared DbManager from DBManager.
 * saveLocationPath builds a bean with type 2 and a millisecond timestamp id and inserts it.
 * getLocationData lists rows newest first, and deleteItem removes one. Each returns early when the
 * manager is unset, and database errors are caught and printed.
 */
package com.android.project.db.Util;

import com.android.project.db.DBManager;
import com.android.project.db.bean.LocationBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DBLocationUtil {
    private static final String TAG = "DBALbumUtil";
    /**
     * Unlike the album reader, it returns the rows as queried, with no file check. Null means the
     * manager is unset or the query failed.
     */
    public static List<LocationBean> getLocationData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        List<LocationBean> list = findAllData(dbManager);

        return list;
    }

    public static LocationBean saveLocationPath(String location) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || location == null) {
            return null;
        }
        LocationBean locationBean = new LocationBean();
        locationBean.type = 2;
        // The current time in milliseconds is both the id and the sort key, so the newest entry
        // sorts first.
        locationBean.locationID = System.currentTimeMillis();
        locationBean.locationPath = location;
        // The bean is returned even if the insert failed, since saveData only prints the
        // DbException.
        saveData(dbManager, locationBean);
        return locationBean;
    }

    public static void deleteItem(LocationBean item) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || item == null) {
            return;
        }
        deleteItemData(dbManager, item);
    }

    /**
     * Passing true to orderBy sorts descending by locationID, so the latest save comes first. A
     * DbException yields null.
     */
    private static List<LocationBean> findAllData(DbManager dbManager) {
        try {
            return dbManager.selector(LocationBean.class)
                    .orderBy("locationID", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts list only into an empty table and returns whether it did. list is iterated without a
     * null check.
     */
    private static boolean initDBData(List<LocationBean> list) {
        DbManager dbManager = DBManager.dbManager;
        List<LocationBean> list1 = findAllData(dbManager);
        if (list1 != null && !list1.isEmpty()) {
            return false;
        }
        for (LocationBean LocationBean : list) {
            saveData(dbManager, LocationBean);
        }
        return true;
    }

    /**
     * Deletes rows one at a time, and a DbException stops the loop with the remaining rows still
     * stored.
     */
    private static void deleteDBAllData() {
        DbManager dbManager = DBManager.dbManager;
        try {
            List<LocationBean> list = findAllData(dbManager);
            if (list != null && !list.isEmpty()) {
                for (LocationBean LocationBean : list) {
                    dbManager.delete(LocationBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void saveData(DbManager dbManager, LocationBean LocationBean) {
        try {
            dbManager.save(LocationBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, LocationBean LocationBean) {
        try {
            dbManager.delete(LocationBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateData(DbManager dbManager, LocationBean LocationBean) {
        try {
            dbManager.saveOrUpdate(LocationBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户名查询条目
     */
    private static LocationBean findItemData(DbManager dbManager, String userName) {
        try {
            LocationBean LocationBean = dbManager.selector(LocationBean.class)
                    .where("user_name", "=", userName)
                    .findFirst();
            return LocationBean;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
