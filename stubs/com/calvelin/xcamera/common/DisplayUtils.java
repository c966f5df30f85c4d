// Part of the small stand-in for the xcamera library (not served by any Maven artifact). Screen
// size and date/time text helpers, only the members the app calls.
package com.calvelin.xcamera.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayUtils {

    /**
     * Size of the whole screen in pixels (the real display size, bars included).
     */
    public static class ScreenMetrics {

        public static int getScreenWidth(Context context) {
            return getMetrics(context).widthPixels;
        }

        public static int getScreenHeight(Context context) {
            return getMetrics(context).heightPixels;
        }

        private static DisplayMetrics getMetrics(Context context) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && wm.getDefaultDisplay() != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
            } else {
                metrics.setTo(context.getResources().getDisplayMetrics());
            }
            return metrics;
        }
    }

    /**
     * Watermark date/time texts: "2024-05-01", "14:05", "星期三".
     */
    public static class TimeFormat {

        public static String formatDate(long time) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }

        public static String formatTime(long time) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }

        public static String formatWeek(long time) {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(time));
        }
    }
}
