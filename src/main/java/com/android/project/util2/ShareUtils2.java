/*
 * Opens the Android share sheet for an image or video file, and can aim it at one app chosen by
 * package name. The targeted helpers look up which activities accept ACTION_SEND for the MIME
 * type, pin the first one from the matching package, and then hand off to startShare. startShare
 * attaches a Uri that other apps can read and wraps the intent in a chooser. It launches the
 * chooser only if some activity can handle the intent. A separate check reports whether a given
 * package is installed.
 */
package com.android.project.util2;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class ShareUtils2 {

    /**
     * Package names of known apps, meant to be passed as payName to the targeted share helpers.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QZONE_PACKAGE = "com.qzone";
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";
    public static final String LINE_PACKAGE = "com.linecorp.usersticker";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String TIKTOK_PACKAGE = "com.zhiliaoapp.musically";
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String VIDEO_MIME_TYPE = "video/*";
    public static final String IMAGE_MIME_TYPE = "image/*";

    /**
     * 分享图片
     */
    public static void shareImage(Context context, File imageFile, String title) {
        startShare(context, null, imageFile, IMAGE_MIME_TYPE, title);
    }

    /**
     * 分享视频
     */
    public static void shareVideo(Context context, File videoFile, String title) {
        startShare(context, null, videoFile, VIDEO_MIME_TYPE, title);
    }

    /**
     * 分享图片到指定包名的应用
     */
    public static void shareImageToApp(Context context, File file, String title, String payName) {
        if (file == null) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(IMAGE_MIME_TYPE);
        List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo resolveInfo = null;
        // The first activity from the matching package is used. If none matches, no component is
        // set and the chooser lists every handler.
        for (ResolveInfo ri : ris) {
            if (payName.equals(ri.activityInfo.applicationInfo.packageName)) {
                resolveInfo = ri;
                break;
            }
        }
        if (resolveInfo != null) shareIntent.setComponent(new ComponentName(payName, resolveInfo.activityInfo.name));
        startShare(context, shareIntent, file, IMAGE_MIME_TYPE, title);
    }

    /**
     * 分享视频到指定包名的应用
     */
    public static void shareVideoToApp(Context context, File file, String title, String payName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(VIDEO_MIME_TYPE);
        List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo resolveInfo = null;
        for (ResolveInfo ri : ris) {
            if (payName.equals(ri.activityInfo.applicationInfo.packageName)) {
                resolveInfo = ri;
                break;
            }
        }
        if (resolveInfo != null) shareIntent.setComponent(new ComponentName(payName, resolveInfo.activityInfo.name));
        startShare(context, shareIntent, file, VIDEO_MIME_TYPE, title);
    }

    /**
     * 通过系统选择器启动分享
     */
    public static void startShare(Context context, Intent shareIntent, File file, String mimeType, String title) {
        // Callers that do not target an app pass null here, so a plain ACTION_SEND is built.
        if (shareIntent == null) shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = VIDEO_MIME_TYPE.equals(mimeType) ? getVideoContentUri(context, file) :
                    FileProvider.getUriForFile(context, "com.wyc.qudaka.fileProvider", file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType(mimeType);
        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        // Resolution is checked on the inner intent. When no app can handle it, the method returns
        // without any feedback.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    public static Uri getVideoContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + "=?",
                new String[] { filePath }, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            // The cursor is closed whether or not a row was found, before any insert is attempted.
            cursor.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (uri == null){
            return  FileProvider.getUriForFile(context, "com.wyc.qudaka.fileProvider", file);
        }
        return uri;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        // Matches the package name exactly against the installed package list that the package
        // manager exposes to this app.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null) return false;
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }
}
