/*
 * Static helpers that read and write RecordRadioBean rows through the shared xUtils DbManager held
 * in DBManager.dbManager. Each public method reads that field first and returns early, with null
 * for reads, when it is not set, then passes the manager to a private overload that wraps a single
 * DbManager call. Every helper catches DbException and only prints it, so callers never see a
 * database failure and reads report it as null. findAllData also sorts the rows by recordRadioId,
 * largest first.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.RecordRadioBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 录音
 */

public class DBRecordRadioUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * Returns the first row whose recordRadioId column equals the argument, or null when no row
     * matches, the manager is not set, or the query fails; the caller cannot tell these three
     * cases apart.
     */
    public static RecordRadioBean findItemData(long recordRadioId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, recordRadioId);
    }

    public static List<RecordRadioBean> findAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        // A null list means the manager query failed, and an empty list means there are no rows;
        // both skip sorting and are returned as they are.
        List<RecordRadioBean> list = findAllData(dbManager);
        if (list != null && !list.isEmpty()) {
            //根据id降序
            Collections.sort(list, new Comparator<RecordRadioBean>() {
                @Override
                public int compare(RecordRadioBean lhs, RecordRadioBean rhs) {
                    // The arguments are swapped so that larger ids come first: ids 3, 7, 5 come
                    // back as 7, 5, 3. Long.compare avoids the overflow that subtracting two longs
                    // and casting to int could cause.
                    return Long.compare(rhs.recordRadioId, lhs.recordRadioId);
                }
            });

            return list;
        } else {
            return list;
        }
    }


    /**
     * DbManager.save is the insert call; updateItemData goes through saveOrUpdate instead, for a
     * row that may already exist.
     */
    public static void saveItemData(RecordRadioBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        saveItemData(dbManager, itemData);
    }

    /**
     * Loads every row and deletes them one by one. A DbException ends the loop, so rows after the
     * failing one stay, and the error is only printed.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {
            List<RecordRadioBean> list = findAllData(dbManager);
            if (list != null) {
                if (!list.isEmpty()) {
                    for (RecordRadioBean recordRadioBean : list) {
                        dbManager.delete(recordRadioBean);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteItemData(RecordRadioBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        deleteItemData(dbManager, itemData);
    }

    /**
     * Writes with saveOrUpdate, so an item not yet stored is inserted rather than ignored.
     */
    public static void updateItemData(RecordRadioBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        updateItemData(dbManager, itemData);
    }


    //********************************************************************************************//

    private static List<RecordRadioBean> findAllData(DbManager dbManager) {

        List<RecordRadioBean> itemData;
        try {
            itemData = dbManager.selector(RecordRadioBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return itemData;
    }

    private static void saveItemData(DbManager dbManager, RecordRadioBean itemData) {

        try {
            dbManager.save(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, RecordRadioBean itemData) {

        try {
            dbManager.delete(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, RecordRadioBean itemData) {

        try {
            dbManager.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The column name string must match the recordRadioId column in RecordRadioBean's table
     * mapping, or the query fails and null is returned.
     */
    private static RecordRadioBean findItemData(DbManager dbManager, long recordRadioId) {

        RecordRadioBean bean;
        try {
            //查询一个返回一个对象
            bean = dbManager.selector(RecordRadioBean.class).where("recordRadioId", "=", recordRadioId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }
}
