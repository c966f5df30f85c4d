package com.android.project.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 界面小工具
 * <p/>
 * The statistic blocks (today / continuous / total) are empty vertical LinearLayouts in the layouts;
 * the first call fills one with a line "value unit" and a label line below it, found again by tag.
 */
public class UiHelper {

    private static final String TAG_VALUE = "ui_helper_value";
    private static final String TAG_UNIT = "ui_helper_unit";
    private static final String TAG_LABEL = "ui_helper_label";

    private static TextView findOrCreate(LinearLayout layout, String tag) {
        TextView view = layout.findViewWithTag(tag);
        if (view != null) {
            return view;
        }
        Context context = layout.getContext();
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        TextView value = new TextView(context);
        value.setTag(TAG_VALUE);
        value.setTextSize(20);
        value.setText("0");
        TextView unit = new TextView(context);
        unit.setTag(TAG_UNIT);
        unit.setTextSize(12);
        line.addView(value);
        line.addView(unit);
        TextView label = new TextView(context);
        label.setTag(TAG_LABEL);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(line);
        layout.addView(label);
        return layout.findViewWithTag(tag);
    }

    /**
     * 设置名称和单位，例如 ("连续打卡", "天")
     */
    public static void setTwoTexts(LinearLayout layout, String label, String unit) {
        findOrCreate(layout, TAG_LABEL).setText(label);
        findOrCreate(layout, TAG_UNIT).setText(unit);
    }

    public static void setTextOne(LinearLayout layout, String label, String unit) {
        setTwoTexts(layout, label, unit);
    }

    /**
     * 设置数值
     */
    public static void setTextOne(LinearLayout layout, String value) {
        findOrCreate(layout, TAG_VALUE).setText(value);
    }

    /**
     * 截取整个窗口的内容
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 打卡天数：必须是大于 0 的整数，否则提示并返回 false
     */
    public static boolean checkPunchDays(String days) {
        return checkPositive(days, "请输入打卡天数", "打卡天数需大于0");
    }

    /**
     * 每天打卡次数：必须是大于 0 的整数，否则提示并返回 false
     */
    public static boolean checkDailyPunchCount(String times) {
        return checkPositive(times, "请输入每天打卡次数", "每天打卡次数需大于0");
    }

    private static boolean checkPositive(String text, String emptyTip, String invalidTip) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(emptyTip);
            return false;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            ToastUtil.show(invalidTip);
            return false;
        }
        if (value <= 0) {
            ToastUtil.show(invalidTip);
            return false;
        }
        return true;
    }

    /**
     * 打开应用市场中 packageName 的详情页（去好评）
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到应用市场");
        }
    }
}
