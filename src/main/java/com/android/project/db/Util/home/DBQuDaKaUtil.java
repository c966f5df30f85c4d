/*
 * Reads and writes tasks (QuDaKaBean) and attaches each task's times from
 * DBTaskTimesUtil.findDataByQuDaKaID. findAllData filters out tasks whose quDaKaId has a marker in
 * DBQuDaKaDeleteUtil, sorts the rest by descending quDaKaId, then fills their times. findItemData
 * fetches one task by id with its times and does not check markers. Public methods return null or
 * nothing when DBManager.dbManager is null, and the private overloads print a DbException and
 * return null or nothing.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.QuDaKaBean;
import com.android.project.db.bean.home.QuDaKaDeleteBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 打卡任务
 */
public class DBQuDaKaUtil {
    private static final String TAG = "DBQuDaKaUtil";

    /**
     * Returns visible tasks newest first: with ids 3, 7 and 5 stored and a marker for 5, the
     * result is 7 then 3, each with its times. Each returned task costs one more DBTaskTimesUtil
     * query.
     */
    public static List<QuDaKaBean> findAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        List<QuDaKaBean> list = findAllData(dbManager);

        if (list != null && !list.isEmpty()) {

            // Matches are gathered first and removed after the loop; removing inside the index
            // loop would shift the next task into the current slot and skip it.
            List<QuDaKaBean> deleteBean = new ArrayList<>();
            List<QuDaKaDeleteBean> deleteBeanList = DBQuDaKaDeleteUtil.findAllData();

            // A null or empty marker list leaves every task in place.
            if(deleteBeanList != null && deleteBeanList.size() > 0){

                for(int index = 0 ; index < list.size(); index ++){

                    if(isDelete(list.get(index),deleteBeanList)){

                        deleteBean.add(list.get(index));
                    }
                }
            }

            if(deleteBean.size() > 0){
                list.removeAll(deleteBean);
            }

            Collections.sort(list, new Comparator<QuDaKaBean>() {
                @Override
                public int compare(QuDaKaBean arg0, QuDaKaBean arg1) {
                    // Larger quDaKaId first: compare(3, 7) returns 4, so 7 sorts ahead of 3.
                    return (int) (arg1.quDaKaId - arg0.quDaKaId);
                }
            });

            for(int index = 0 ; index < list.size(); index ++){

                QuDaKaBean quDaKaBean = list.get(index);

                quDaKaBean.quDaKaTimesBean = DBTaskTimesUtil.findDataByQuDaKaID(quDaKaBean.quDaKaId);
            }

            return list;
        }

        return list;
    }

    /**
     * Scans the markers linearly, so filtering makes up to tasks times markers comparisons, for
     * example 100 for 20 tasks and 5 markers.
     */
    private static boolean isDelete(QuDaKaBean bean,List<QuDaKaDeleteBean> list){

        for(int index = 0 ; index < list.size() ; index ++){

            QuDaKaDeleteBean deleteBean = list.get(index);

            if(bean.quDaKaId == deleteBean.quDaKaId){
                return true;
            }
        }
        return false;
    }



    /**
     * Returns one task by id with its times, even if a marker hides it from findAllData; null when
     * none matches, there is no database, or an error occurs.
     */
    public static QuDaKaBean findItemData(long quDaKaId) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        QuDaKaBean quDaKaBean = findItemData(dbManager,quDaKaId);

        if(quDaKaBean != null){

            quDaKaBean.quDaKaTimesBean = DBTaskTimesUtil.findDataByQuDaKaID(quDaKaBean.quDaKaId);
        }
        return quDaKaBean;
    }

    public static void saveItemData(QuDaKaBean homeBean) {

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
     * Deletes every task row, hidden ones included, through the unfiltered private findAllData.
     * Times and markers are left in their tables, and a DbException stops the loop partway.
     */
    public static void deleteDBAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }

        try {

            List<QuDaKaBean> list = findAllData(dbManager);

            if (list != null && !list.isEmpty()) {

                for (QuDaKaBean daKaItemBean : list) {
                    dbManager.delete(daKaItemBean);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteItemData(QuDaKaBean homeBean) {

        DbManager dbManager = DBManager.dbManager;

        if (dbManager == null) {
            return;
        }
        if (homeBean == null) {
            return;
        }
        deleteItemData(dbManager, homeBean);
    }

    public static void updateItemData(QuDaKaBean homeBean) {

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
     * Returns the table unfiltered and unordered, with no times attached.
     */
    private static List<QuDaKaBean> findAllData(DbManager dbManager) {

        try {

            List<QuDaKaBean> list = dbManager.selector(
                    QuDaKaBean.class).findAll();

            return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void saveItemData(DbManager dbManager, QuDaKaBean homeBean) {

        try {

            dbManager.save(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static void deleteItemData(DbManager dbManager, QuDaKaBean homeBean) {
        try {

            dbManager.delete(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, QuDaKaBean homeBean) {
        try {

            dbManager.saveOrUpdate(homeBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private static QuDaKaBean findItemData(DbManager dbManager, long quDaKaId) {

        try {

            QuDaKaBean homeBean = dbManager.selector(
                    QuDaKaBean.class).where("quDaKaId", "=", quDaKaId).findFirst();

            return homeBean;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }
}
