/*
 * Keeps one configuration row per device through the shared DBManager.dbManager, keyed by
 * daKaConfigId set to the device id. findItemData reads that row and, when none exists, creates
 * and stores one, so callers get a bean back even with no database. The other public methods check
 * the manager and the bean, then hand off to private overloads. Those overloads call xUtils and
 * print and swallow any DbException, so failures never reach the caller.
 */
package com.android.project.db.Util.home;

import com.android.project.application.BaseApplication;
import com.android.project.db.DBManager;
import com.android.project.db.bean.home.DaKaConfigBean;
import com.android.project.util2.DeviceIdUtil;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 打卡配置
 */
public class DBDaKConfigUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * Returns this device's config and is never null: an empty bean when there is no database or
     * the query fails, otherwise the stored or newly created row.
     */
    public static DaKaConfigBean findItemData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            // Nothing is stored in this case, and daKaConfigId stays unset on the returned bean.
            return new DaKaConfigBean();
        }

        DaKaConfigBean daKaConfigBean = null;
        // The device id is the lookup key, so each device reads and writes its own row.
        String deviceId = DeviceIdUtil.getDeviceId(BaseApplication.getContext());

        daKaConfigBean = findItemData(dbManager, deviceId);
        // A failed query returns an empty, unsaved bean here; only a missing row gets a new bean
        // keyed by the device id, which is passed to updateItemData.
        if (daKaConfigBean == null) {
            daKaConfigBean = new DaKaConfigBean();
            daKaConfigBean.daKaConfigId = deviceId;
            updateItemData(daKaConfigBean);
        }

        return daKaConfigBean;
    }

    /**
     * Inserts with save, where updateItemData uses saveOrUpdate; a null manager or null bean makes
     * this a no-op.
     */
    public static void saveItemData(DaKaConfigBean homeBean) {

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
     * Loads every config row, then deletes them one at a time; a DbException stops the loop and
     * leaves the later rows in place.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {

            List<DaKaConfigBean> list = findAllData(dbManager);

            if (list != null && !list.isEmpty()) {

                for (DaKaConfigBean daKaItemBean : list) {
                    dbManager.delete(daKaItemBean);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteItemData(DaKaConfigBean homeBean) {

        DbManager dbManager = DBManager.dbManager;

        if (dbManager == null) {
            return;
        }
        if (homeBean == null) {
            return;
        }
        deleteItemData(dbManager, homeBean);
    }

    public static void updateItemData(DaKaConfigBean homeBean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (homeBean == null) {
            return;
        }

        updateItemData(dbManager, homeBean);
    }


    /**
     * Returns null on a DbException, which deleteDBAllData treats the same as an empty table.
     */
    private static List<DaKaConfigBean> findAllData(DbManager dbManager) {

        try {

            List<DaKaConfigBean> list = dbManager.selector(DaKaConfigBean.class).findAll();
            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void saveItemData(DbManager dbManager, DaKaConfigBean homeBean) {

        try {

            dbManager.save(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static void deleteItemData(DbManager dbManager, DaKaConfigBean homeBean) {
        try {

            dbManager.delete(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * saveOrUpdate writes the bean whether or not a row with its id already exists, which is why
     * findItemData uses this path for a newly created bean.
     */
    private static void updateItemData(DbManager dbManager, DaKaConfigBean homeBean) {
        try {

            dbManager.saveOrUpdate(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static DaKaConfigBean findItemData(DbManager dbManager, String daKaUserId) {

        try {

            DaKaConfigBean daKaConfigBean = dbManager.selector(
                    DaKaConfigBean.class).where("daKaConfigId", "=", daKaUserId).findFirst();

            return daKaConfigBean;

        } catch (DbException e) {
            e.printStackTrace();
            return new DaKaConfigBean();
        }
    }
}
