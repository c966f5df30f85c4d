/*
 * Keeps album entries for pictures and videos in the ALbumBean table, using the shared DbManager
 * from DBManager. A save builds a new bean with a timestamp id and a type: 0 for savePicture, 1
 * for saveVideo. A read returns rows newest first and drops any row whose file no longer exists,
 * deleting it from the table as well. Every database error is caught and printed, so callers see a
 * null result or no change rather than an exception.
 */
package com.android.project.db.Util;

import android.util.Log;

import com.android.project.db.DBManager;
import com.android.project.db.bean.ALbumBean;
import com.android.project.share.storage.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DBALbumUtil {
    private static final String TAG = "DBALbumUtil";
    /**
     * Returns null both when the database is unset and when the table is empty, so callers must
     * treat null as an empty album.
     */
    public static List<ALbumBean> getAlbumData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        List<ALbumBean> list = findAllData(dbManager);
        if (list != null && !list.isEmpty()) {
            Log.e("ceshi", "getAlbumData: " + "list == " + list.size());
            //判断文件是否存在
            List<ALbumBean> list1  = new ArrayList<>();
            for (ALbumBean aLbumBean : list) {
                Log.e("ceshi", "getAlbumData: " + "albumPath == " + aLbumBean.albumPath + ", " + !FileUtil.isFileExists(aLbumBean.albumPath));
                if(!FileUtil.isFileExists(aLbumBean.albumPath)){
                    list1.add(aLbumBean);
                }
            }
            if(list1.size() > 0){
                for (ALbumBean aLbumBean: list1) {
                    // The bean is the same instance taken from list, so it is removed from the
                    // returned list as well as deleted from the table.
                    list.remove(aLbumBean);
                    deleteItemData(dbManager , aLbumBean);
                }
            }
            return list;
        }

        return null;
    }

    public static void savePicture(String path , String orignpath) {
        Log.e("ceshi", "savePicture: " + "path == " + path + ", " + orignpath);
        DbManager dbManager = DBManager.dbManager;
        if (path == null || dbManager == null) {
            return;
        }
        ALbumBean aLbumBean = new ALbumBean();
        aLbumBean.type = 0;
        // The current time in milliseconds serves as the id and as the sort key in findAllData, so
        // later saves come first.
        aLbumBean.albumkId = System.currentTimeMillis();
        aLbumBean.albumPath = path;
        aLbumBean.originPicturePath = orignpath;
        Log.e("ceshi", "savePicture: " + "aLbumBean.albumPath == " + aLbumBean.albumPath + ", " +orignpath);
        saveData(dbManager, aLbumBean);
    }

    public static void saveVideo(String path) {
        Log.e("ceshi", "saveVideo: " + "path == " + path );
        DbManager dbManager = DBManager.dbManager;
        if (path == null || dbManager == null) {
            return;
        }
        ALbumBean aLbumBean = new ALbumBean();
        aLbumBean.type = 1;
        aLbumBean.albumkId = System.currentTimeMillis();
        aLbumBean.albumPath = path;
        saveData(dbManager, aLbumBean);
    }

    public static void deleteItem(ALbumBean item) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || item == null) {
            return;
        }
        deleteItemData(dbManager, item);
    }

    /**
     * Passing true to orderBy sorts descending, so the row with the largest albumkId, the most
     * recent save, is first. On a DbException it returns null.
     */
    private static List<ALbumBean> findAllData(DbManager dbManager) {
        try {
            return dbManager.selector(ALbumBean.class)
                    .orderBy("albumkId", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts list only when the table has no rows and reports whether it did. list must be
     * non-null when the table is empty.
     */
    private static boolean initDBData(List<ALbumBean> list) {
        DbManager dbManager = DBManager.dbManager;
        List<ALbumBean> list1 = findAllData(dbManager);
        if (list1 != null && !list1.isEmpty()) {
            return false;
        }
        for (ALbumBean albumBean : list) {
            saveData(dbManager, albumBean);
        }
        return true;
    }

    /**
     * Deletes row by row, and a DbException stops the loop, leaving the remaining rows in place.
     */
    private static void deleteDBAllData() {
        DbManager dbManager = DBManager.dbManager;
        try {
            List<ALbumBean> list = findAllData(dbManager);
            if (list != null && !list.isEmpty()) {
                for (ALbumBean albumBean : list) {
                    dbManager.delete(albumBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void saveData(DbManager dbManager, ALbumBean albumBean) {
        try {
            dbManager.save(albumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, ALbumBean albumBean) {
        try {
            dbManager.delete(albumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * saveOrUpdate updates the row with the bean's id, or inserts it if absent, unlike saveData,
     * which only inserts.
     */
    private static void updateData(DbManager dbManager, ALbumBean albumBean) {
        try {
            dbManager.saveOrUpdate(albumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户名查询条目
     */
    private static ALbumBean findItemData(DbManager dbManager, String userName) {
        try {
            ALbumBean albumBean = dbManager.selector(ALbumBean.class)
                    .where("user_name", "=", userName)
                    .findFirst();
            return albumBean;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null-safe equality: two nulls count as equal and one null as unequal; otherwise
     * String.equals decides.
     */
    private static boolean isStringValueEquals(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 == null && str2 != null) {
            return false;
        } else if (str1 != null && str2 == null) {
            return false;
        } else if (str1.equals(str2)) {
            return true;
        }
        return false;
    }

}
