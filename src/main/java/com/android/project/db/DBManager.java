/*
 * Builds and holds the one shared xUtils DbManager for the DaKaCamera database. Every Util class
 * in this package reads it from the static field and does nothing while it is null. initDB must
 * run before those helpers do any work. It sets version 2, the file name and directory, turns on
 * write-ahead logging when the database opens, and routes upgrades through dbVersionControll,
 * which applies each version step in order.
 */
package com.android.project.db;

import android.util.Log;

import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.share.storage.FileUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBManager {
    public static final String DBName = "DaKaCamera";
    /**
     * Stays null if initDB was never called or x.getDb threw, and callers check for null and skip
     * their work.
     */
    public static DbManager dbManager;

    /**
     * 初始化数据库
     */
    public static void initDB() {
        DbManager.DaoConfig config = new DbManager.DaoConfig();
        // Raising this number makes xUtils call the upgrade listener with the old and new numbers,
        // so each new step needs a case in dbVersionControll.
        config.setDbVersion(2);
        config.setDbName(DBName + ".db");
        config.setAllowTransaction(true);
        config.setDbDir(FileUtil.getDbDir());//数据库存储位置
        config.setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                Log.e("db", "onDbOpened: ");
                // 开启WAL
                db.getDatabase().enableWriteAheadLogging();
            }
        });

        config.setDbUpgradeListener(new DbManager.DbUpgradeListener(){

            @Override
            public void onUpgrade(DbManager db, int olaVersion, int newVersion) {
                Log.e("db", "onUpgrade: " + "oldVersion == " + olaVersion +", " + newVersion);
                dbVersionControll(db, olaVersion, newVersion);
            }
        });
        try {
            dbManager = x.getDb(config);
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    public static void setDBPath(){

    }

    private static void dbVersionControll(DbManager dbManager, int olaVersion, int newVersion) {
        // Runs each step from the old version up to the new one, exclusive: going from 1 to 2 runs
        // only i = 1, which adds the column.
        for (int i = olaVersion; i < newVersion; i++) {
            switch (i){
                case 1:
                    //更新数据库版本
                    upgradeToVersion2(dbManager);
                    break;
                default:
                    break;
            }
        }

    }

    //更新第二个版本
    private static void upgradeToVersion2(DbManager dbManager) {
        try {
            //DaKaItemBean表添加一个字段voiceTime
            dbManager.addColumn(DaKaItemBean.class, "voiceTime");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
