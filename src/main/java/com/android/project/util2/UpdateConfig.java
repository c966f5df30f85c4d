/*
 * Builds a JSON update descriptor holding the string flags "0" for prompting and force, the
 * current version code and a fixed download URL. It writes this descriptor to version.txt at the
 * root of external storage.
 */
package com.android.project.util2;

import android.os.Environment;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

public class UpdateConfig {
    public static String buildUpdateJson() {
        JsonObject obj = new JsonObject();
        obj.addProperty("prompting", "0");
        obj.addProperty("force", "0");
        obj.addProperty("versionCode", AppUtils.getVersionCode());
        obj.addProperty("downloadUrl", "https://downloads.example/apk/camera.apk");
        return obj.toString();
    }

    public static String writeUpdateJsonFile() {
        String destPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File desFile = new File(destPath, "version.txt");
        FileOutputStream destStream = null;
        try {
            // Overwrites any existing version.txt, using the platform's default charset. Failures
            // are only printed, and the method returns null in every case.
            destStream = new FileOutputStream(desFile);
            destStream.write(buildUpdateJson().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (destStream != null) {
                try {
                    destStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
