package com.android.project.application;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/**
 * Application单例
 * <p/>
 * The static context is set in onCreate, before any activity runs; every getContext()/getResString()
 * caller relies on that.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // xUtils 必须先初始化，DBManager.initDB 里的 x.getDb 才能用
        x.Ext.init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取字符串资源
     */
    public static String getResString(int resId) {
        return context.getResources().getString(resId);
    }
}
