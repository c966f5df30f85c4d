/*
 * Reads this app's own version code and name from PackageInfo. The info is looked up fresh through
 * the application context on each call.
 */
package com.android.project.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.project.application.BaseApplication;

/**
 * 应用版本信息（读自本应用的 PackageInfo）
 */
public class AppUtils {

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            // Flag 0 asks for no extra package data. On NameNotFoundException both getters fall
            // back to their defaults, 0 and an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }
}
