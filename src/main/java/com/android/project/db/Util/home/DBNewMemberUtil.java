/*
 * Stores NewMemberBean rows through DBManager.dbManager and finds either all of them or one by
 * circleId. Each public method returns early, with null or nothing, when the manager is null, and
 * the write methods also ignore a null bean. The private overloads call xUtils and print any
 * DbException instead of throwing, so a failed read returns null.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.NewMemberBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DBNewMemberUtil {
    private static final String TAG = "DBNewMemberUtil";


    /**
     * Returns every row, unordered; null when there is no database or the query fails.
     */
    public static List<NewMemberBean> findDataAll() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findAllData(dbManager);
    }

    /**
     * Returns one row whose circleId equals the argument; with several matches only one is
     * returned. Null means no match, no database, or an error.
     */
    public static NewMemberBean findDataByItem(String circleId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, circleId);
    }


    /**
     * Inserts with save; updateItemData uses saveOrUpdate, which also covers a row that already
     * exists.
     */
    public static void saveItemData(NewMemberBean bean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (bean == null) {
            return;
        }

        saveItemData(dbManager, bean);
    }

    public static void deleteItemData(NewMemberBean bean) {

        DbManager dbManager = DBManager.dbManager;

        if (dbManager == null) {
            return;
        }
        if (bean == null) {
            return;
        }

        deleteItemData(dbManager, bean);
    }


    public static void updateItemData(NewMemberBean bean) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        if (bean == null) {
            return;
        }

        updateItemData(dbManager, bean);
    }


    private static List<NewMemberBean> findAllData(DbManager dbManager) {

        try {

            List<NewMemberBean> list = dbManager.selector(
                    NewMemberBean.class).findAll();

            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void saveItemData(DbManager dbManager, NewMemberBean bean) {

        try {

            dbManager.save(bean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * delete identifies the row to remove from the bean's id column.
     */
    private static void deleteItemData(DbManager dbManager, NewMemberBean bean) {
        try {

            dbManager.delete(bean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, NewMemberBean bean) {
        try {

            dbManager.saveOrUpdate(bean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static NewMemberBean findItemData(DbManager dbManager, String circleId) {

        try {

            NewMemberBean homeBean = dbManager.selector(
                    NewMemberBean.class).where("circleId", "=", circleId).findFirst();

            return homeBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }
}
