package com.android.project.util2;

import java.util.Locale;

/**
 * 时长格式化：秒数转成 "分:秒"，例如 65 -> "01:05"，一小时以上为 "时:分:秒"
 */
public class TimeUtil {

    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }


}
