/*
 * Builds the folders and file names under which the app saves pictures, videos and filters. The
 * work folder comes from a stored preference, and falls back to the DCIM camera folder when that
 * preference is empty or the folder cannot be created. File names join a formatted timestamp, an
 * underscore and a random number below 100000, plus an optional custom suffix. Each path getter
 * resolves its directory through FileUtil and returns null when no directory comes back. A
 * separate helper runs FileCleaner on a new thread so that cleanup does not block the caller.
 */
package com.android.project.share.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.android.project.application.BaseApplication;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.FileCleaner;
import com.android.project.util2.SettingsKeys;

import java.io.File;
import java.util.Random;

public class FilePaths {

    /* App文件夹 */
    public static final String APP_FOLDER_NAME = "DaKaCamera";

    /* 作品 图片文件夹 */
    public static final String PICTURE_FOLDER = APP_FOLDER_NAME + "/" + "picture";

    /* 作品 视频文件夹 */
    public static final String VIDEO_FOLDER = APP_FOLDER_NAME + "/" + "video";

    /* 原图文件夹 */
    public static final String ORIGIN_PICTURE_FOLDER = PICTURE_FOLDER + "/" + "origin";

    /* 作品图文件夹 */
    public static final String WORKS_PICTURE_FOLDER = PICTURE_FOLDER + "/" + "works";

    /* 缩略图文件夹 */
    public static final String THUMB_PICTURE_FOLDER = PICTURE_FOLDER + "/" + "thumb";

    /* 滤镜文件夹 */
    public static final String FILTER_FOLDER = APP_FOLDER_NAME + "/" + "filter";

    /**
     * Holds the 26 lowercase letters, each exactly once.
     */
    public static final String[] RANDOM_LETTERS = {
            "q","a","z","w","s","x",
            "e","d","c","r","f","v",
            "t","g","b","y","h","n",
            "u","j","m","i","k","o",
            "l","p"
    };

    /**
     * Computed once when the class loads, as the external storage root followed by DCIM/Camera.
     */
    private static final String DEFAULT_CAMERA_DIR = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";

    public static final String getWorkPath() {
        // An empty or null preference means no custom folder is set, so the default camera folder
        // is used.
        String customPath = PrefsManager.getInstance().getString("key_workpath_filepath");
        if (TextUtils.isEmpty(customPath)){
            return DEFAULT_CAMERA_DIR;
        }
        File customFile = new File(customPath);
        // A missing custom folder is created here. If creation fails, the default folder is
        // returned instead of a path that cannot be written. A path that already exists passes
        // this check even if it is not a directory.
        if (!customFile.exists()) {
            if (!customFile.mkdirs()) {
                return DEFAULT_CAMERA_DIR;
            }
        }
        return customPath;
    }

    public static String getDefaultCameraDir() {
        return DEFAULT_CAMERA_DIR;
    }

    public static String buildPngFileName(String name) {
        return buildBaseFileName(name) + ".png";
    }

    public static String buildDefaultPngName() {
        return buildBaseFileName(null) + ".png";
    }

    public static String buildDefaultVideoName() {
        return buildBaseFileName(null) + ".mp4";
    }

    /* 生成文件名：时间 + 随机数，开启自定义文件名时再追加名称 */
    public static String buildBaseFileName(String name) {
        String time = "";
        try {
            time = "_" + new Random().nextInt(100000);
        } catch (Exception e) {
        }
        String baseFileName = DateFormatUtil.formatTimestamp(System.currentTimeMillis()) + time;

        boolean isCustomFilename = SettingsKeys.isCustomFilename();
        if (isCustomFilename && !TextUtils.isEmpty(name)) {
            return baseFileName + "_" + name;
        } else {
            return baseFileName;
        }
    }

    public static String getWorkPngPath(String name) {
        // Returns null when FileUtil gives no directory, so callers must check for null before
        // writing.
        File file = FileUtil.getDirectory(FilePaths.getWorkPath());
        if (file != null) {
            return file.getPath() + "/" + buildPngFileName(name);
        } else {
            return null;
        }
    }

    public static String getDefaultPngPath() {
        File file = FileUtil.getDirectory(FilePaths.getWorkPath());
        if (file != null) {
            return file.getPath() + "/" + buildDefaultPngName();
        } else {
            return null;
        }
    }

    public static String getDefaultVideoPath() {
        File file = FileUtil.getDirectory(getWorkPath());
        if (file != null) {
            return file.getPath() + "/" + buildDefaultVideoName();
        } else {
            return null;
        }
    }

    public static String getFilterPath() {
        // Returns the directory path itself rather than a file inside it, because callers place
        // their own filter files in it.
        File file = FileUtil.getAppDirectory(BaseApplication.getContext(), FILTER_FOLDER);    // 创建的是一个文件夹, 最终需要将文件夹路径返回
        if (file != null) {
            return file.getPath();
        } else {
            return null;
        }
    }

    /**
     * 获取视频路径
     */
    public static String getVideoPath() {
        // Uses the fixed app video folder instead of the configurable work path that
        // getDefaultVideoPath uses.
        File file = FileUtil.getStorageDirectory(VIDEO_FOLDER);
        if (file != null) {
            return file.getPath() + "/" + buildDefaultVideoName();
        } else {
            return null;
        }
    }

    /**
     * 获取原图路径
     */
    public static String getOriginPicturePath() {
        File file = FileUtil.getStorageDirectory(ORIGIN_PICTURE_FOLDER);
        if (file != null) {
            return file.getPath() + "/" + buildDefaultPngName();
        } else {
            return null;
        }
    }

    public static String getWorksPicturePath() {
        File file = FileUtil.getStorageDirectory(WORKS_PICTURE_FOLDER);
        if (file != null) {
            return file.getPath() + "/" + buildDefaultPngName();
        } else {
            return null;
        }
    }

    public static String getThumbPicturePath() {
        File file = FileUtil.getStorageDirectory(THUMB_PICTURE_FOLDER);
        if (file != null) {
            return file.getPath() + "/" + buildDefaultPngName();
        } else {
            return null;
        }
    }

    public static void cleanFilesInBackground(final Context context, final boolean isEnableCleanExpire, final String cleanPath) {
        // Starts a new, unmanaged thread on every call, and nothing waits for it to finish. When
        // expiry cleaning is on, an extra 1000L argument is passed to the cleaner.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isEnableCleanExpire) {
                    FileCleaner.cleanFiles(context, cleanPath, 0L, 1000L);
                } else {
                    FileCleaner.cleanFiles(context, cleanPath, 0L);
                }
            }
        }).start();
    }
}
