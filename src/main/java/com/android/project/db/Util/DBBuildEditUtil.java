/*
 * Stores the editable rows of the build-edit screens in the BuildEditBean table, split by a type
 * column and, in some queries, also by tag. The first time initBuildEditData finds no rows for a
 * type, it seeds that type with default rows from the watermark helpers. getBuildEditAllData later
 * reads that type back in ascending buildEditBeanId order. Updates, deletes and per-type clears go
 * through the shared DbManager from DBManager, doing nothing while it is null, and every
 * DbException is caught and printed.
 */
package com.android.project.db.Util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.DBManager;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.ui.main.watermark.util.BuildEditDataUtil;
import com.android.project.ui.main.watermark.util.BuildEditUtil;
import com.android.project.ui.main.watermark.util.BuildProjectHelper;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DBBuildEditUtil {
    private static final String TAG = "DBALbumUtil";
    /**
     * These values are written to and matched against the type column, and saveAllData(int) uses
     * them to choose which default list to build.
     */
    public static final int TYPE_CUSTOM = 0;//自定义编辑
    public static final int TYPE_BUILDING = 1;//施工
    public static final int TYPE_YUANDAO = 2;


    /**
     * Seeds defaults only when the type has no rows, so repeated calls leave existing, possibly
     * edited rows alone. A failed query returns null, which also triggers seeding.
     */
    public static void initBuildEditData(int type){
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        List<BuildEditBean> list = findAllData(dbManager , type);
        if(list == null || list.isEmpty()){
            saveAllData(type);
        }
    }
    public static List<BuildEditBean> getBuildEditAllData(int type) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        return findAllData(dbManager , type);
    }

    public static List<BuildEditBean> getBuildEditAllData(int type , String tag) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        return findAllData(dbManager , type , tag);
    }

    public static void saveAllData(int type){
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        // Each type builds its own default list. The building and custom lists are built for a
        // project named from a string resource, and an unknown type saves nothing.
        switch (type){
            case TYPE_BUILDING:
                saveAllData(BuildProjectHelper.createDefaultEditList(BuildProjectHelper.createProject(BaseApplication.getResString(R.string.building_name))));
                break;
            case TYPE_CUSTOM:
                saveAllData(BuildEditDataUtil.createDefaultItems(BuildEditDataUtil.createProject(BaseApplication.getResString(R.string.custom_name))));
                break;
            case TYPE_YUANDAO:
                saveAllData(BuildEditUtil.createDefaultBuildEditList());
                break;
            default:
                break;
        }

    }

    /**
     * Each bean goes through saveOrUpdate, so beans without a stored id are inserted rather than
     * updated.
     */
    public static void updateAllData(List<BuildEditBean> buildEditBeans) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || buildEditBeans == null) {
            return;
        }
        for (BuildEditBean buildEditBean : buildEditBeans) {
            updateData(dbManager, buildEditBean);
        }
    }

    /**
     * Only inserts rows. Unlike updateAllData, buildEditBeans is iterated without a null check, so
     * it must not be null.
     */
    public static void saveAllData(List<BuildEditBean> buildEditBeans) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        for (BuildEditBean buildEditBean : buildEditBeans) {
            saveData(dbManager, buildEditBean);
        }
    }

    public static void deleteItem(BuildEditBean buildEditBean) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null || buildEditBean == null) {
            return;
        }
        deleteItemData(dbManager, buildEditBean);
    }

    /**
     * Passing false to orderBy sorts ascending, so rows come back lowest buildEditBeanId first.
     * Null is returned on a DbException.
     */
    private static List<BuildEditBean> findAllData(DbManager dbManager , int type) {
        try {
            return dbManager.selector(BuildEditBean.class)
                    .where("type", "=", type)
                    .orderBy("buildEditBeanId" , false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the two-argument query, but tag must also match, so only rows of one type and tag
     * are returned.
     */
    private static List<BuildEditBean> findAllData(DbManager dbManager , int type , String tag) {
        try {
            return dbManager.selector(BuildEditBean.class)
                    .where("type", "=", type)
                    .and("tag", "=", tag)
                    .orderBy("buildEditBeanId" , false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every row of the given type by querying them first and then deleting each. A
     * DbException stops partway, keeping the rest.
     */
    public static void deleteDBAllData(int type) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        try {
            List<BuildEditBean> list = findAllData(dbManager , type);
            if (list != null && !list.isEmpty()) {
                for (BuildEditBean editBean : list) {
                    dbManager.delete(editBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrower than deleteDBAllData(int): only rows matching both type and tag are removed.
     */
    public static void deleteDBAllData(int type , String tag) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        try {
            List<BuildEditBean> list = findAllData(dbManager , type , tag);
            if (list != null && !list.isEmpty()) {
                for (BuildEditBean editBean : list) {
                    dbManager.delete(editBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void saveData(DbManager dbManager, BuildEditBean buildEditBean) {
        try {
            dbManager.save(buildEditBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void deleteItemData(DbManager dbManager, BuildEditBean buildEditBean) {
        try {
            dbManager.delete(buildEditBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void updateData(DbManager dbManager, BuildEditBean BuildEditBean) {
        try {
            dbManager.saveOrUpdate(BuildEditBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户名查询条目
     */
    private static BuildEditBean findItemData(DbManager dbManager, String userName) {
        try {
            BuildEditBean editBean = dbManager.selector(BuildEditBean.class)
                    .where("user_name", "=", userName)
                    .findFirst();
            return editBean;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null-safe string equality: two nulls are equal and exactly one null is not; otherwise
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
