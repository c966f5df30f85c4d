/*
 * Stores the project theme's color and transparency positions as long values in PrefsManager.
 * initDefaults seeds both with defaults the first time it finds no init marker.
 */
package com.android.project.ui.main.project;

import android.text.TextUtils;

import com.android.project.util2.PrefsManager;

public class ProjectThemePrefs {

    public static final int defaultColorPosition = 5;
    public static final int defaultThemePosition = 1;

    public static final String colorPositionKey = "key_project_theme_color_position";
    public static final String themePositionKey = "key_project_theme_position";

    private static final String initFlagKey = "key_project_init";

    /**
     * Seeds only while the marker string is empty, so later calls keep whatever the user chose.
     */
    public static void initDefaults() {
        String pos = PrefsManager.getInstance().getString(initFlagKey);
        if (TextUtils.isEmpty(pos)) {
            PrefsManager.getInstance().putString(initFlagKey, "keyprojectinit");
            saveColorPosition(defaultColorPosition);
            saveThemePosition(defaultThemePosition);
        }
    }

    public static void saveColorPosition(int position) {
        PrefsManager.getInstance().putLong(colorPositionKey, (long) position);
    }

    public static int getColorPosition() {
        // Falls back to 5 when nothing is stored; the narrowing cast gives callers the int they
        // expect.
        long l = PrefsManager.getInstance().getLong(colorPositionKey, (long) defaultColorPosition);
        return (int) l;
    }

    public static void saveThemePosition(int position) {
        PrefsManager.getInstance().putLong(themePositionKey, (long) position);
    }

    public static int getThemePosition() {
        long l = PrefsManager.getInstance().getLong(themePositionKey, (long) defaultThemePosition);
        return (int) l;
    }
}
