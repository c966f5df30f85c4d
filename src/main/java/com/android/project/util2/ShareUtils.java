/*
 * Starts share intents aimed at specific apps by package and activity name, plus a generic image
 * chooser. Each app-specific method first checks installation through isAppInstalled; if the app
 * is missing, it shows a Toast built from share_appoint_tips and returns. An image path becomes a
 * content URI from FileProvider on API 24 and above, or a file URI below that. The URI is attached
 * only when the path names an existing regular file; otherwise the intent goes out with no stream.
 * Some methods wrap the intent in a chooser titled by getShareTitle, and others start it directly.
 */
package com.android.project.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.project.R;

import java.io.File;
import java.util.List;

/**
 * 分享
 *
 */
public class ShareUtils {
    /**
     * These package names serve both for the installation check and as the package of the target
     * component.
     */
    public static final String PKG_WECHAT = "com.tencent.mm";
    public static final String PKG_QQ = "com.tencent.mobileqq";
    public static final String PKG_QZONE = "com.qzone";
    public static final String PKG_WEIBO = "com.sina.weibo";



    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Scans every installed package in turn. packageName must not be null, because equals is
        // called on it.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> mApps;
        mApps = pm.getInstalledPackages(0);
        if (mApps != null) {
            for (int i = 0; i < mApps.size(); i++) {
                if (packageName.equals(mApps.get(i).packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 分享图片到微信好友
     *
     */
    public static void shareImageToWechat(Context context, String des, String imagePath) {
        if (!isAppInstalled(context,PKG_WECHAT)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_weixin)), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        // An explicit component is set. FLAG_ACTIVITY_NEW_TASK is added to both the inner intent
        // and the chooser, which lets a non-Activity context start them.
        ComponentName comp = new ComponentName(PKG_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        File pngSrc = new File(imagePath);
        if (pngSrc.isFile() && pngSrc.exists())
            intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,"com.wyc.qudaka.fileProvider", pngSrc) : Uri.fromFile(pngSrc));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, "Share");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * 分享文本到微信好友
     *
     */
    public static void shareTextToWechat(Context context, String des) {
        if (!isAppInstalled(context,PKG_WECHAT)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_weixin)), Toast.LENGTH_LONG).show();
            return;
        }
        // No MIME type is set. The text goes into both EXTRA_TEXT and the "Kdescription" extra;
        // the latter holds "" when des is null or empty.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(PKG_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, des);
        intent.putExtra("Kdescription", (TextUtils.isEmpty(des) ? "" : des));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 分享图片到微信朋友圈
     *
     */
    public static void shareImageToTimeline(Context context, String des, String imagePath) {
        if (!isAppInstalled(context,PKG_WECHAT)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_weixin)), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        // Follows shareImageToWechat's flow but targets a different activity, starts it directly
        // instead of through a chooser, and adds des under "Kdescription".
        ComponentName comp = new ComponentName(PKG_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        File pngSrc = new File(imagePath);
        if (pngSrc.isFile() && pngSrc.exists())
            intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,"com.wyc.qudaka.fileProvider", pngSrc) : Uri.fromFile(pngSrc));
        intent.putExtra("Kdescription", (TextUtils.isEmpty(des) ? "" : des));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareImageToQq(Context context, String imagePath) {
        if (!isAppInstalled(context,PKG_QQ)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_qq)), Toast.LENGTH_LONG).show();
            return;
        }
        // Any exception while building or starting the intent, such as ActivityNotFoundException,
        // is swallowed, so failures give no feedback.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            File pngSrc = new File(imagePath);
            if (pngSrc.isFile() && pngSrc.exists())
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,"com.wyc.qudaka.fileProvider", pngSrc) : Uri.fromFile(pngSrc));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            ComponentName comp = new ComponentName(PKG_QQ, "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            Intent chooser = Intent.createChooser(intent, getShareTitle(context));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {

        }
    }

    /**
     * 分享文本到qq好友
     *
     */
    public static void shareTextToQq(Context context, String des) {
        if (!isAppInstalled(context,PKG_QQ)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_qq)), Toast.LENGTH_LONG).show();
            return;
        }
        // A plain text share with a fixed subject. Unlike the image share, a failure to start the
        // activity is not caught here.
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        share_intent.putExtra(Intent.EXTRA_TEXT, des);
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(PKG_QQ, "com.tencent.mobileqq.activity.JumpActivity");
        share_intent.setComponent(comp);
        context.startActivity(share_intent);
    }

    /**
     * 分享图片到qq空间
     *
     */
    public static void shareImageToQzone(Context context, String des, String imagePath) {
        if (!isAppInstalled(context,PKG_QZONE)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_qqzone)), Toast.LENGTH_LONG).show();
            return;
        }

        // Text and image go into one intent that is started directly without
        // FLAG_ACTIVITY_NEW_TASK, so the context passed needs to be an Activity.
        Intent intent1 = new Intent();
        ComponentName comp1 = new ComponentName(PKG_QZONE,
                "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        intent1.setComponent(comp1);

        intent1.setAction(Intent.ACTION_SEND);
        intent1.setType("image/*");
        intent1.putExtra(Intent.EXTRA_TEXT, des);
        File pngSrc = new File(imagePath);
        if (pngSrc.isFile() && pngSrc.exists())
            intent1.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,"com.wyc.qudaka.fileProvider", pngSrc) : Uri.fromFile(pngSrc));

        context.startActivity(intent1);
    }

    /**
     * 分享图片到微博
     *
     */
    public static void shareImageToWeibo(Context context, String imagePath) {
        if (!isAppInstalled(context,PKG_WEIBO)) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips), context.getResources().getString(R.string.share_appoint_weibo)), Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo info = null;
        for (ResolveInfo ri : resInfo) {
            if (PKG_WEIBO.equals(ri.activityInfo.applicationInfo.packageName)) {
                info = ri;
                break;
            }
        }
        shareIntent.setClassName(PKG_WEIBO, info.activityInfo.name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getShareTitle(context));
        File pngSrc = new File(imagePath);
        if (pngSrc.isFile() && pngSrc.exists())
            shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,"com.wyc.qudaka.fileProvider", pngSrc) : Uri.fromFile(pngSrc));
        context.startActivity(shareIntent);
    }

    /**
     * 通用分享
     *
     */
    public static void shareImage(Context context, String imagePath) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        File pngSrc = new File(imagePath);
        if (pngSrc.isFile() && pngSrc.exists())
            sendIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,"com.wyc.qudaka.fileProvider", pngSrc) : Uri.fromFile(pngSrc));
        context.getResources().getString(R.string.share_title);
        sendIntent.setType("image/*");
        context.startActivity(Intent.createChooser(sendIntent, getShareTitle(context)));
    }

    /**
     * Reads share_title from the given context's resources.
     */
    public static String getShareTitle(Context context) {
        String shareTitle = context.getResources().getString(R.string.share_title);
        return shareTitle;
    }
}
