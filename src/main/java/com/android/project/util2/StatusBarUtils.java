package com.android.project.util2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：沉浸式、浅色模式（深色图标）、颜色
 */
public class StatusBarUtils {

    /**
     * getSystemType() returns this once init has made the status bar transparent with the content
     * laid out under it; the status bar height is then part of the content area.
     */
    public static final int TYPE_TRANSPARENT = 52;

    private static int systemType;

    /**
     * 透明状态栏，内容延伸到状态栏下面（5.0 及以上）
     */
    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            systemType = TYPE_TRANSPARENT;
        }
    }

    /**
     * TYPE_TRANSPARENT after init, 0 before
     */
    public static int getSystemType() {
        return systemType;
    }

    /**
     * 浅色状态栏（dark 为 true 时图标变深色）。6.0 及以上用系统标志，更早的 MIUI/Flyme 用各自的接口；
     * 都不支持时返回 false
     */
    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
            return true;
        }
        boolean miui = ScreenUtils.setMiuiStatusBarMode(window, dark ? 1 : 0) == 1;
        boolean meizu = ScreenUtils.setMeizuStatusBarDarkIcon(window, dark) == 1;
        return miui || meizu;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
