package com.android.project.util2;

/**
 * 相机设置开关，存于 PrefsManager（1 开，0 关）
 */
public class SettingsKeys {

    /* 保存无水印原图，默认关 */
    private static final String KEY_SAVE_ORIGIN_PICTURE = "key_save_origin_picture";
    /* 自拍镜像，默认关 */
    private static final String KEY_MIRROR_PICTURE = "key_mirror_picture";
    /* 显示默认水印（Logo），默认开 */
    private static final String KEY_SHOW_DEFAULT_WATERMARK = "key_show_default_watermark";
    /* 自定义作品文件名，默认关 */
    private static final String KEY_CUSTOM_FILENAME = "key_custom_filename";

    private static boolean get(String key, boolean defValue) {
        return PrefsManager.getInstance().getInt(key, defValue ? 1 : 0) == 1;
    }

    private static void set(String key, boolean value) {
        PrefsManager.getInstance().putInt(key, value ? 1 : 0);
    }

    public static boolean isSaveOriginPicture() {
        return get(KEY_SAVE_ORIGIN_PICTURE, false);
    }

    public static void setSaveOriginPicture(boolean value) {
        set(KEY_SAVE_ORIGIN_PICTURE, value);
    }

    public static boolean isMirrorPicture() {
        return get(KEY_MIRROR_PICTURE, false);
    }

    public static void setMirrorPicture(boolean value) {
        set(KEY_MIRROR_PICTURE, value);
    }

    public static boolean isShowDefaultWatermark() {
        return get(KEY_SHOW_DEFAULT_WATERMARK, true);
    }

    public static void setShowDefaultWatermark(boolean value) {
        set(KEY_SHOW_DEFAULT_WATERMARK, value);
    }

    public static boolean isCustomFilename() {
        return get(KEY_CUSTOM_FILENAME, false);
    }

    public static void setCustomFilename(boolean value) {
        set(KEY_CUSTOM_FILENAME, value);
    }
}
