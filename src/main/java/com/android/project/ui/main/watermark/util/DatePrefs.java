package com.android.project.ui.main.watermark.util;

import com.android.project.util2.PrefsManager;

/**
 * The date picked in DatePickerUtil, in millis. 0 means none was picked.
 */
public class DatePrefs {
    private static final String KEY_DATE_MILLIS = "key_watermark_date_millis";

    public static long getDateMillis() {
        return PrefsManager.getInstance().getLong(KEY_DATE_MILLIS, 0);
    }

    public static void saveDateMillis(long millis) {
        PrefsManager.getInstance().putLong(KEY_DATE_MILLIS, millis);
    }
}
