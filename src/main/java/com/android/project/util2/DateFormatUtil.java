/*
 * Formats millisecond timestamps into fixed-pattern strings in the default locale and time zone,
 * and derives day, week and month boundaries from the current clock. Every public string method
 * reaches the private format helper, directly or through dayOf, so all patterns are rendered the
 * same way. Week and month helpers build a Calendar on the first day of the period; the end
 * methods then move it forward from there.
 */
package com.android.project.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 * <p/>
 * Every day string (getToday, getYesterday, getTodayDate, formatDate, getDayByOffset, the week and
 * month bounds...) has the one form "yyyy-MM-dd", because the clock-in tables store and compare
 * todayTime as such strings.
 */
public class DateFormatUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    private static String format(String pattern, long millis) {
        // SimpleDateFormat is not thread-safe, so each call builds its own.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static String dayOf(Calendar calendar) {
        return format(DAY_PATTERN, calendar.getTimeInMillis());
    }

    /**
     * 年月日，例如 2020-05-01
     */
    public static String formatDate(long millis) {
        return format(DAY_PATTERN, millis);
    }



    /**
     * 年月日 时分，例如 2020-05-01 08:30 (WaterMarkCurrencyView7 reads it by character position)
     */
    public static String formatTime(long millis) {
        return format(MINUTE_PATTERN, millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * 文件名用的时间戳，例如 20200501083000
     */
    public static String formatTimestamp(long millis) {
        // Fixed-width digits only, so these names sort in time order as plain strings.
        return format("yyyyMMddHHmmss", millis);
    }

    /**
     * 标题显示，例如 2020年05月01日
     */
    public static String formatDisplayDate(long millis) {
        return format("yyyy年MM月dd日", millis);
    }





    /**
     * 录音时间（时:分）
     */
    public static String formatRecordTime(long recordRadioId) {
        // recordRadioId is read as epoch millis, so only the hour and minute of that instant
        // appear.
        return format("HH:mm", recordRadioId);
    }

    public static String getToday() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getYesterday() {
        return getDayByOffset(-1);
    }



    /**
     * 距今天 offset 天的日期，负数为过去
     */
    public static String getDayByOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years, so offset -1 on the first of a month gives the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return dayOf(calendar);
    }

    public static boolean isToday(String date) {
        // Plain string equality, so only a yyyy-MM-dd string can match, and null yields false.
        return getToday().equals(date);
    }

    /**
     * 某年某月第一天 00:00:00，month 从 0 开始（Calendar.MONTH）
     */
    public static Date getMonthStartOfYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including hour, minute, second and millisecond, so the
        // result is exactly midnight; without it the current time of day would carry over.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    /**
     * 某年某月最后一天 23:59:59，month 从 0 开始（Calendar.MONTH）
     */
    public static Date getMonthEndOfYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // getActualMaximum reads the month just set: month 1 gives 29 in a leap year and 28
        // otherwise. The milliseconds stay 0 from clear(), so the end is 23:59:59.000.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * 本周周一（周一为一周的第一天），weekOffset 为 -1 时是上周
     */
    private static Calendar weekStart(int weekOffset) {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // SUNDAY is 1, MONDAY is 2: Sunday goes back 6 days, other days back (dayOfWeek - 2).
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        // Example trace: on a Wednesday (4), back is 2, giving Monday; weekOffset -1 moves 7 more
        // days, 9 in all. The time of day is kept, but dayOf drops it.
        calendar.add(Calendar.DAY_OF_MONTH, -back + weekOffset * 7);
        return calendar;
    }

    private static Calendar monthStart(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the month shift so the shift always lands on a 1st; on the 31st,
        // offset -1 still gives the 1st of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        return calendar;
    }

    public static String getWeekStartString() {
        return dayOf(weekStart(0));
    }

    public static String getWeekEndString() {
        Calendar calendar = weekStart(0);
        // Monday plus 6 days is that week's Sunday, even across a month end.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return dayOf(calendar);
    }

    public static String getPreviousWeekStartString() {
        return dayOf(weekStart(-1));
    }

    public static String getPreviousWeekEndString() {
        Calendar calendar = weekStart(-1);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return dayOf(calendar);
    }

    public static String getMonthStartString() {
        return dayOf(monthStart(0));
    }

    public static String getMonthEndString() {
        Calendar calendar = monthStart(0);
        // The last day of the current month, 28 to 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayOf(calendar);
    }

    public static String getPreviousMonthStartString() {
        return dayOf(monthStart(-1));
    }

    public static String getPreviousMonthEndString() {
        Calendar calendar = monthStart(-1);
        // The same for the previous month, so a run in January gives December 31 of the year
        // before.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayOf(calendar);
    }
}
