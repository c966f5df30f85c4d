package com.android.project.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.project.application.BaseApplication;

import java.util.regex.Pattern;

/**
 * 设备信息：型号、手机号、IMEI
 */
public class DeviceUtils {

    /* 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 品牌 + 型号，例如 "Xiaomi MI 8"
     */
    public static String getPhoneModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 反馈用的设备描述：型号和系统版本
     */
    public static String getDeviceInfo() {
        return getPhoneModel() + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static boolean isPhoneNumber(String number) {
        return !TextUtils.isEmpty(number) && PHONE_PATTERN.matcher(number).matches();
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 本机号码；没有权限或 SIM 卡未写入号码时为 ""，"+86" 前缀会去掉
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = getTelephonyManager();
            String number = tm == null ? null : tm.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * IMEI；没有权限（Android 10 起普通应用都没有）时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                return "";
            }
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
