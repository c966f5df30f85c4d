/*
 * Formats the current moment in several fixed patterns for watermark text. Each method reads the
 * clock once and uses SimpleDateFormat with the device's default locale and time zone.
 * getDaysToDate instead measures whole days from now to the birth date supplied by BabyInfo.
 */
package com.android.project.ui.main.watermark.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeUtil {

    public static List<String> getDateCombinations() {
        List<String> datas = new ArrayList<>();
        // One timestamp feeds all three formatted parts, so the combinations agree even across a
        // minute boundary.
        long time = System.currentTimeMillis();
        String date = com.calvelin.xcamera.common.DisplayUtils.TimeFormat.formatDate(time);
        String timeStr = com.calvelin.xcamera.common.DisplayUtils.TimeFormat.formatTime(time);
        String week = com.calvelin.xcamera.common.DisplayUtils.TimeFormat.formatWeek(time);
        String timeTotal = date.concat(" ").concat(timeStr);
        String dateTotal = date.concat(" ").concat(week);
        String weekTotal = week.concat(" ").concat(timeStr);
        String dateWeekTotal = dateTotal.concat(" ").concat(timeStr);
        // The seven entries keep a fixed order: date and time, date and week, week and time, date
        // alone, date with week and time, week alone, time alone.
        datas.add(timeTotal);
        datas.add(dateTotal);
        datas.add(weekTotal);
        datas.add(date);
        datas.add(dateWeekTotal);
        datas.add(week);
        datas.add(timeStr);
        return datas;
    }

    public static String[] getDateTimeParts() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dataStr = fmt.format(System.currentTimeMillis());
        // Splitting at the single space gives two entries, the yyyy-MM-dd part and the HH:mm:ss
        // part.
        String[] arr = dataStr.split(" ");
        return arr;
    }

    public static String getDateTime() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = fmt.format(System.currentTimeMillis());
        return dateTime;
    }

    public static String getTimeDate() {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm yyyy.MM.dd");
        return fmt.format(System.currentTimeMillis());
    }

    public static String getDotDateTime() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return fmt.format(System.currentTimeMillis());
    }

    public static String[] getTimeParts() {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        String dataStr = fmt.format(System.currentTimeMillis());
        // Gives two entries, hours then minutes, each two digits.
        String[] arr = dataStr.split(":");
        return arr;
    }

    public static String getDateWithDots() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy·MM·dd");
        return fmt.format(System.currentTimeMillis());
    }

    public static String getChineseDate() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = fmt.format(System.currentTimeMillis());
        String[] arr = dataStr.split("-");
        // Month and day stay zero-padded, e.g. the fifth day of the third month renders as 03月05日
        // after the year and 年.
        return arr[0] + "年" + arr[1] + "月" + arr[2] + "日";
    }

    public static String[] getChineseMonthDay() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = fmt.format(System.currentTimeMillis());
        String[] arr = dataStr.split("-");
        // The month-day text comes first and the four-digit year second.
        return new String[]{arr[1] + "月" + arr[2] + "日", arr[0]};
    }

    public static String getMonthDay() {
        SimpleDateFormat fmt = new SimpleDateFormat("MM.dd");
        return fmt.format(System.currentTimeMillis());
    }

    public static long getDaysToDate() {
        Date nowDate;
        Date endDate;
        long days = 0;
        nowDate = new Date();
        String time = "";
        int[] timeIntArr = BabyInfo.getBirthDateParts();
        // An empty array means no birth date, so the end is now and the result is 0.
        if (timeIntArr.length > 0) {
            // Date(int, int, int) reads its arguments as years since 1900, a zero-based month and
            // a day of month, at local midnight.
            endDate = new Date(timeIntArr[0], timeIntArr[1], timeIntArr[2]);
        } else {
            endDate = nowDate;
        }
        nowDate = new Date();
        long diff = endDate.getTime() - nowDate.getTime();
        // Long division truncates toward zero, so the result counts whole days ahead and is
        // negative once the date has passed, e.g. 36 hours ahead gives 1 and 36 hours past gives
        // -1.
        days = diff / (1000 * 60 * 60 * 24);
        long hours = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long minutes = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);
        time = days + "天" + hours + "小时" + minutes + "分钟";
        return days;
    }
}
