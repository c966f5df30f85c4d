/*
 * Stores ZhiDingBean rows through DBManager.dbManager and mirrors them in the static zhidingMap,
 * which maps each qudakaId to its updateTime string. getVideoMap loads every row into that map and
 * logs each pair. The save, update and delete methods change only the table, so the map keeps what
 * the last load put there. Reads return null when the manager is not set or a query fails, and
 * every DbException is printed rather than thrown.
 */
package com.android.project.db.Util.home;

import android.util.Log;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.ZhiDingBean;

import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 置顶Util
 */

public class DBZhiDingUtil {
    private static final String TAG = "DBVideoVoiceUtil";
    /**
     * Entries are added or overwritten here and never removed; a qudakaId that appears twice keeps
     * the updateTime of the row read later.
     */
    public static HashMap<String, String> zhidingMap = new HashMap<>();

    public static void getVideoMap() {

        // A null list (no manager or a failed query) and an empty list both leave zhidingMap
        // untouched.
        List<ZhiDingBean> list = findZhiDingAllData();
        if (list != null && list.size() > 0) {
            for (ZhiDingBean zhiDingBean : list) {
                Log.e("ceshi", "getVideoMap: zhiDingBean.downloadUrl == " + zhiDingBean.qudakaId + ", " + zhiDingBean.updateTime);
                zhidingMap.put(zhiDingBean.qudakaId, zhiDingBean.updateTime);
            }
        }
    }


    public static List<ZhiDingBean> findZhiDingAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findAllData(dbManager);
    }

    /**
     * Matches on the qudakaId column using the string exactly as given; null covers no match, no
     * manager, and a query failure.
     */
    public static ZhiDingBean findZhiDingBean(String qudakaId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, qudakaId);
    }


    /**
     * Insert-only save; to rewrite an existing row, use updateItemData.
     */
    public static void saveItemData(ZhiDingBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        saveItemData(dbManager, itemData);
    }

    /**
     * Deleting a row does not remove its zhidingMap entry.
     */
    public static void deleteItemData(ZhiDingBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        deleteItemData(dbManager, itemData);
    }

    /**
     * Uses saveOrUpdate, so an item not yet stored is inserted.
     */
    public static void updateItemData(ZhiDingBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        updateItemData(dbManager, itemData);
    }


    //********************************************************************************************//

    private static List<ZhiDingBean> findAllData(DbManager dbManager) {

        List<ZhiDingBean> itemData;
        try {
            itemData = dbManager.selector(ZhiDingBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return itemData;
    }

    private static void saveItemData(DbManager dbManager, ZhiDingBean itemData) {

        try {
            dbManager.save(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, ZhiDingBean itemData) {

        try {
            dbManager.delete(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, ZhiDingBean itemData) {

        try {
            dbManager.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The url parameter is compared against the qudakaId column.
     */
    private static ZhiDingBean findItemData(DbManager dbManager, String url) {

        ZhiDingBean bean;
        try {
            //查询一个返回一个对象
            bean = dbManager.selector(ZhiDingBean.class).where("qudakaId", "=", url).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }
}
