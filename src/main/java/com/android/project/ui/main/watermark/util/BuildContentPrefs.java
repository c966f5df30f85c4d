package com.android.project.ui.main.watermark.util;

import com.android.project.util2.PrefsManager;

/**
 * Texts the user enters for the record watermarks (EditInfoView): the check-in title (subType 3),
 * the timed-record title (4), the footprint text (5) and the medal date (6).
 */
public class BuildContentPrefs {
    private static final String KEY_JILU_DAKA = "key_watermark_jiludaka_content";
    private static final String KEY_DINGGE_TIME = "key_watermark_dinggetime_content";
    private static final String KEY_JIAOYING = "key_watermark_jiaoying_content";

    /**
     * null when nothing was saved.
     */
    public static String getJiluDakaContent() {
        return PrefsManager.getInstance().getString(KEY_JILU_DAKA);
    }

    public static void setJiluDakaContent(String content) {
        PrefsManager.getInstance().putString(KEY_JILU_DAKA, content);
    }

    public static String getDinggeTimeContent() {
        return PrefsManager.getInstance().getString(KEY_DINGGE_TIME);
    }

    public static void setDinggeTimeContent(String content) {
        PrefsManager.getInstance().putString(KEY_DINGGE_TIME, content);
    }

    public static String getJiaoyingContent() {
        return PrefsManager.getInstance().getString(KEY_JIAOYING);
    }

    public static void setJiaoyingContent(String content) {
        PrefsManager.getInstance().putString(KEY_JIAOYING, content);
    }

    /**
     * The medal date in millis, 0 when unset. It is the date DatePickerUtil picks (DatePrefs), from
     * which the stamp watermark counts its days.
     */
    public static long getXunzhangCount() {
        return DatePrefs.getDateMillis();
    }

    public static void setXunzhangCount(long timeMillis) {
        DatePrefs.saveDateMillis(timeMillis);
    }
}
