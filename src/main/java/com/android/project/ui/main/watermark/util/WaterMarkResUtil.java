/*
 * Describes the watermark choices of three tabs as WatermarkSettings lists: type 0 is currency, 1
 * is record, 2 is flag and anything else is currency. Each list holds one entry per drawable in an
 * icon array. An entry carries the drawable id in type, the label from a parallel name array at
 * the same index, the index itself in textSize, color 0 and an enabled flag set per tab. The index
 * is the position that WaterMarkViewFactory maps to a view for the same type.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.ui.main.watermark.bean.WatermarkSettings;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkResUtil {

    public static List<WatermarkSettings> getWaterMarkList(int type) {
        switch (type) {
            case 0:
                return getCurrencyList();
            case 1:
                return getRecordList();
            case 2:
                return getFlagList();
            default:
                return getCurrencyList();
        }
    }

    public static List<WatermarkSettings> getCurrencyList() {
        List<WatermarkSettings> waterMarkList = new ArrayList<>();
        final int[] currencyIcons = getCurrencyIcons();
        for (int i = 0; i < currencyIcons.length; i++) {
            WatermarkSettings waterMark = new WatermarkSettings();
            waterMark.type = currencyIcons[i];
            // The name array is read at the icon's index, so it must be at least as long as the
            // icon array; getCurrencyNames builds a new array on each call.
            waterMark.text = getCurrencyNames()[i];
            // textSize carries the list index, 0 to 7 here, not a size.
            waterMark.textSize = i;
            waterMark.color = 0;
            waterMark.enabled = true;
            // Entries 4, 5 and 7 start disabled and the other five enabled.
            if (i == 4 || i == 5 || i == 7) {
                waterMark.enabled = false;
            }
            waterMarkList.add(waterMark);
        }
        return waterMarkList;
    }

    public static List<WatermarkSettings> getRecordList() {
        List<WatermarkSettings> waterMarkList = new ArrayList<>();
        final int[] recordIcons = getRecordIcons();
        for (int i = 0; i < recordIcons.length; i++) {
            WatermarkSettings waterMark = new WatermarkSettings();
            waterMark.type = recordIcons[i];
            waterMark.text = getRecordNames()[i];
            waterMark.textSize = i;
            waterMark.color = 0;
            waterMark.enabled = true;
            // Only the first record entry starts disabled.
            if (i == 0) {
                waterMark.enabled = false;
            }
            waterMarkList.add(waterMark);
        }
        return waterMarkList;
    }

    public static List<WatermarkSettings> getFlagList() {
        List<WatermarkSettings> waterMarkList = new ArrayList<>();
        final int[] flagIcons = getFlagIcons();
        for (int i = 0; i < flagIcons.length; i++) {
            WatermarkSettings waterMark = new WatermarkSettings();
            waterMark.type = flagIcons[i];
            waterMark.text = getFlagIconNames()[i];
            waterMark.textSize = i;
            waterMark.color = 0;
            // Every flag entry starts disabled.
            waterMark.enabled = false;
            waterMarkList.add(waterMark);
        }
        return waterMarkList;
    }

    /**
     * Eight drawables in order 0 to 7; their order sets each entry's position and must match
     * getCurrencyNames and the currency cases of WaterMarkViewFactory.
     */
    public static int[] getCurrencyIcons() {
        return new int[]{
                R.drawable.img_watermark_currency0,
                R.drawable.img_watermark_currency1,
                R.drawable.img_watermark_currency2,
                R.drawable.img_watermark_currency3,
                R.drawable.img_watermark_currency4,
                R.drawable.img_watermark_currency5,
                R.drawable.img_watermark_currency6,
                R.drawable.img_watermark_currency7};
    }

    public static String[] getCurrencyNames() {
        return new String[]{"气温为主水印", "地址为主水印", "纯地址水印", "地点气温时间水印", "纯时间水印", "纯时间水印", "元道经纬水印", "纯时间水印"};
    }

    /**
     * Nine drawables, positions 0 to 8, paired with the nine labels of getRecordNames and the
     * record cases of WaterMarkViewFactory.
     */
    public static int[] getRecordIcons() {
        return new int[]{
                R.drawable.img_watermark_recordnew0,
                R.drawable.img_watermark_recordnew1,
                R.drawable.img_watermark_recordnew2,
                R.drawable.img_watermark_recordnew3,
                R.drawable.img_watermark_recordnew4,
                R.drawable.img_watermark_recordnew5,
                R.drawable.img_watermark_recordnew6,
                R.drawable.img_watermark_recordnew7,
                R.drawable.img_watermark_recordnew8};
    }

    public static String[] getRecordNames() {
        return new String[]{"打卡水印", "自定义课程内容", "自定义水印", "相机记录水印", "时间表水印", "成长记录水印", "印章打卡水印", "邮票打卡水印", "成长水印"};
    }

    /**
     * Six drawables, positions 0 to 5, paired by index with getFlagIconNames and the flag cases of
     * WaterMarkViewFactory.
     */
    public static int[] getFlagIcons() {
        return new int[]{R.drawable.icon_watermark_flag0,
                R.drawable.icon_watermark_flag1,
                R.drawable.icon_watermark_flag2,
                R.drawable.img_watermark_flag3,
                R.drawable.img_watermark_flag4,
                R.drawable.img_watermark_flag5};
    }

    /**
     * The labels here are plain name strings, one per flag icon in the same order.
     */
    public static String[] getFlagIconNames() {
        return new String[]{"img_watermark_flag0",
                "img_watermark_flag1",
                "img_watermark_flag2",
                "img_watermark_flag3",
                "img_watermark_flag4",
                "img_watermark_flag5"};
    }
}
