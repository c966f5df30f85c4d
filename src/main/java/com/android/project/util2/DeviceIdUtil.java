package com.android.project.util2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：优先用 ANDROID_ID，取不到时用首次生成并保存的 UUID，保证同一设备每次得到同一个值
 */
public class DeviceIdUtil {

    private static final String KEY_DEVICE_UUID = "key_device_uuid";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uuid = PrefsManager.getInstance().getString(KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            PrefsManager.getInstance().putString(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
