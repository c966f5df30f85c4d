// Small stand-in for the app's backend (see BackendServer): the update check's version file and the
// APK it offers (HomeActivity.checkVersion, HttpClient.download).
package com.android.project.backend;

import static com.android.project.backend.Store.json;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET /version/version.txt answers the released version as VersionBean reads it (the shape
 * util2/UpdateConfig writes): versionCode, prompting, force and the downloadUrl of that version's
 * APK, /version/daka-&lt;versionCode&gt;.apk, which this server serves too (an archive naming its
 * version).
 */
final class VersionFile {

    private VersionFile() {
    }

    /** The version a fresh server offers: the app's own (versionCode 1). */
    static final int RELEASED = 1;
    private static int versionCode;
    private static int prompting;
    private static int force;

    static void register() {
        BackendServer.route("/version/version.txt", call -> json("versionCode", versionCode, "prompting", prompting,
                "force", force, "downloadUrl", BackendServer.address() + "/version/" + apkName()));
        BackendServer.routePrefix("/version/", call -> call.path.equals("/version/" + apkName())
                ? new BackendServer.Reply(200, "application/vnd.android.package-archive", apk())
                : new BackendServer.Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8)));
    }

    static void set(int code, int prompt, int compulsory) {
        versionCode = code;
        prompting = prompt;
        force = compulsory;
    }

    private static String apkName() {
        return "daka-" + versionCode + ".apk";
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.json"));
            zip.write(new Gson().toJson(json("versionCode", versionCode)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
