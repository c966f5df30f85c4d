/*
 * Absolute path constants for a player folder under the external storage root, resolved once when
 * the class loads.
 */
package com.android.project.ui.home.util.plvideo;

import android.os.Environment;

public class PlayerPaths {
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String PLAYER_DIR = PlayerPaths.EXTERNAL_DIR + "/PLDroidPlayer";
}
