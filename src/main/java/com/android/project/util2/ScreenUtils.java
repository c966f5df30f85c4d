/*
 * Screen measurement, unit conversion and status bar helpers. The size getters that take no
 * context cache their first reading in public static fields, while those that take a context ask
 * the WindowManager or resources on every call. setTransparentStatusBar tries two vendor-specific
 * reflection calls. It marks the window translucent only if one of them reports success, and
 * records that in transparentStatusBar. Failed reflection lookups are caught and turned into zero
 * or a status code instead of an exception.
 */
package com.android.project.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.project.application.BaseApplication;
import com.calvelin.xcamera.common.DisplayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 屏幕工具类
 *
 */
public class ScreenUtils {

    /**
     * The sizes are cached in static fields on first use. Nothing in this class resets them, so
     * they keep the first value after rotation or a display change. rotation is read on each call.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int realHeight;
    private static float rotation;

    public static boolean hasNavigationBar(Context context) {
        // As named, width holds the screen height and height holds the screen width. getStatusBarHeight
        // is subtracted first unless StatusBarUtils.getSystemType() returns 52.
        int width = DisplayUtils.ScreenMetrics.getScreenHeight(context);
        if (StatusBarUtils.getSystemType() != 52) {
            width -= getStatusBarHeight(context);
        }
        // Compares the available height with the height a 16:9 screen of the same width would
        // have. A gap of more than 100 px counts as a navigation bar. For example, width 1080
        // gives 1920; a height of 2340 minus an 80 px status bar leaves 2260, and 2260 - 1920 =
        // 340 > 100, so the result is true.
        double height = DisplayUtils.ScreenMetrics.getScreenWidth(context);
        height = height / 0.5625;
        return width - (int) height > 100;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Rounds half up. For example, 10 dp at density 3 is 30.5, truncated to 30.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // For example, 45 px at density 2 is 22.5 + 0.5 = 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Set to true by setTransparentStatusBar only when a vendor call succeeds. Nothing in this
     * class sets it back to false.
     */
    public static boolean transparentStatusBar;

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Uses the deprecated Display size, which can leave out system decoration.
        // getRealScreenHeight reads the full size.
        @SuppressWarnings("deprecation")
        int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        @SuppressWarnings("deprecation")
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        return width;
    }

    public static int getScreenWidth() {
        // Zero marks a value not yet read, so the first reading is kept even after rotation.
        if (screenWidth == 0) {
            screenWidth = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
        }

        return screenHeight;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the internal resource id through reflection and resolves it with the given
            // context. Any failure, including a missing class or field, yields 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取真实屏幕高度
     */
    public static int getRealScreenHeight() {
        // Starts from the metrics height, then replaces it with the raw height on API 14–16 or the
        // real height on 17 and later. If the reflective call fails, the metrics height stays. A
        // result of zero would be read again on the next call.
        if (realHeight == 0) {
            final Display display = ((WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
            display.getMetrics(displayMetrics);
            realHeight = displayMetrics.heightPixels;
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                } catch (Exception ignored) {
                }
            } else if (Build.VERSION.SDK_INT >= 17) {
                try {
                    android.graphics.Point realSize = new android.graphics.Point();
                    Display.class.getMethod("getRealSize", android.graphics.Point.class).invoke(display, realSize);
                    realHeight = realSize.y;
                } catch (Exception ignored) {
                }
            }
        }
        return realHeight;
    }

    /**
     * px转dp
     */
    public static int pxToDp(float pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparentStatusBar(Window window) {
        // Below API 19 nothing happens. Both vendor calls run every time, and the translucent flag
        // is added only if either one returns 1.
        if (Build.VERSION.SDK_INT >= 19) {
            int result = setMiuiStatusBarMode(window, 1);
            int meizu = setMeizuStatusBarDarkIcon(window, true);
            if (result == 1 || meizu == 1) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                transparentStatusBar = true;
            }
        }
    }

    /**
     * 设置MIUI状态栏显示模式
     */
    public static int setMiuiStatusBarMode(Window window, int mode) {
        // Returns 1 after setting the flags, and 2 if the vendor class, fields or method are
        // missing. Mode 0 sets transparent, mode 1 sets transparent plus dark mode, and any other
        // value clears the dark flag.
        Class<?> layoutParamsCls = window.getClass();
        try {
            Class<?> layoutParamsCls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int TRANSPARENT = layoutParamsCls2.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(layoutParamsCls2);
            int DARK_MODE = layoutParamsCls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsCls2);
            final Method method = layoutParamsCls.getMethod("setExtraFlags", int.class, int.class);
            if (mode == 0) {
                method.invoke(window, TRANSPARENT, TRANSPARENT);
            } else if (mode == 1) {
                method.invoke(window, DARK_MODE | TRANSPARENT, DARK_MODE | TRANSPARENT);
            } else {
                method.invoke(window, 0, DARK_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    /**
     * 判断是否存在底部菜单栏
     */
    public static boolean hasSmartBar() {
        try {
            // Any exception from the lookup, such as NoSuchMethodException, returns false.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置Meizu状态栏显示模式
     */
    public static int setMeizuStatusBarDarkIcon(Window window, boolean darkIconSetting) {
        // Returns 0 when hasSmartBar is false and 2 when the reflective field access fails.
        // Otherwise it returns 1, including when window is null and nothing changes.
        if (!hasSmartBar()) {
            return 0;
        } else {
            if (window != null) {
                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    // Sets or clears only the dark-icon bit and leaves the other bits of
                    // meizuFlags untouched. The attributes are then applied again.
                    if (darkIconSetting) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    window.setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 2;
                }
            }
            return 1;
        }
    }

    /**
     * 获取屏幕旋转方向
     */
    public static float getRotation2(Context context) {
        // Read on every call, since the display turns; the field keeps the last value read.
        @SuppressWarnings("deprecation")
        int orientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        rotation = orientation;
        return rotation;
    }

    /**
     * px转sp
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting. For example, 42 px at 2.625 gives
        // 16 + 0.5, truncated to 16.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 隐藏系统栏
     */
    public static void hideSystemUi(Activity activity) {
        // Sticky immersive mode hides the navigation and status bars, which reappear briefly after
        // a swipe. These flags replace any visibility flags set earlier on the decor view.
        final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }


}
