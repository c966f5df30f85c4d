/*
 * Stores media records in the VideoVoiceBean table and keeps the static videoMap, which maps each
 * download URL to its stored path. getVideoMap fills that map from every row. The save, update and
 * delete methods change only the table, so the map holds what the last getVideoMap call put there.
 * Reads return null when DBManager.dbManager is not set or a query fails, and writes print any
 * DbException.
 */
package com.android.project.db.Util.home;

import com.android.project.db.DBManager;
import com.android.project.db.bean.home.VideoVoiceBean;

import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 视频语音库Util
 */

public class DBVideoVoiceUtil {
    private static final String TAG = "DBVideoVoiceUtil";
    /**
     * Keyed by downloadUrl; a later row with the same URL overwrites the earlier path.
     */
    public static HashMap<String, String> videoMap = new HashMap<>();

    /**
     * Returns nothing. It merges all rows into videoMap without clearing it first, so repeated
     * calls only add or overwrite entries, and a null or empty result leaves the map unchanged.
     */
    public static void getVideoMap() {
        List<VideoVoiceBean> list = findVideoVoiceAllData();
        if (list != null && list.size() > 0) {
            for (VideoVoiceBean videoVoiceBean : list) {
                videoMap.put(videoVoiceBean.downloadUrl, videoVoiceBean.path);
            }
        }
    }


    public static List<VideoVoiceBean> findVideoVoiceAllData() {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findAllData(dbManager);
    }

    /**
     * Looks up by the downloadUrl column; null covers no match, no manager, and a query error.
     */
    public static VideoVoiceBean findVideoVoiceByUrl(String url) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }

        return findItemData(dbManager, url);
    }


    /**
     * Insert-only save; updateItemData uses saveOrUpdate for a row that may already exist.
     */
    public static void saveItemData(VideoVoiceBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        saveItemData(dbManager, itemData);
    }

    /**
     * Deleting a row leaves its videoMap entry in place.
     */
    public static void deleteItemData(VideoVoiceBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        deleteItemData(dbManager, itemData);
    }

    /**
     * saveOrUpdate inserts the record if it is missing and rewrites it otherwise.
     */
    public static void updateItemData(VideoVoiceBean itemData) {

        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || itemData == null) {
            return;
        }

        updateItemData(dbManager, itemData);
    }


    //********************************************************************************************//

    private static List<VideoVoiceBean> findAllData(DbManager dbManager) {

        List<VideoVoiceBean> itemData;
        try {
            itemData = dbManager.selector(VideoVoiceBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return itemData;
    }

    private static void saveItemData(DbManager dbManager, VideoVoiceBean itemData) {

        try {
            dbManager.save(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, VideoVoiceBean itemData) {

        try {
            dbManager.delete(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateItemData(DbManager dbManager, VideoVoiceBean itemData) {

        try {
            dbManager.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose downloadUrl equals the argument, compared exactly as given.
     */
    private static VideoVoiceBean findItemData(DbManager dbManager, String url) {

        VideoVoiceBean bean;
        try {
            //查询一个返回一个对象
            bean = dbManager.selector(VideoVoiceBean.class).where("downloadUrl", "=", url).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }
}
