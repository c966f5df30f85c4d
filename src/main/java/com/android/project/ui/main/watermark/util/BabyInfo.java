package com.android.project.ui.main.watermark.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.util2.PrefsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The baby's name and birthday shown by the baby and growth watermarks, kept in prefs.
 */
public class BabyInfo {
    private static final String KEY_BABY_NAME = "key_watermark_baby_name";
    private static final String KEY_BABY_BIRTHDAY = "key_watermark_baby_birthday";

    /**
     * null when no name was saved.
     */
    public static String getBabyName() {
        return PrefsManager.getInstance().getString(KEY_BABY_NAME);
    }

    public static void setBabyName(String name) {
        PrefsManager.getInstance().putString(KEY_BABY_NAME, name);
    }

    /**
     * The saved name, or R.string.best_wishes_to_baby when there is none.
     */
    public static String getBabyNameOrDefault() {
        String name = getBabyName();
        if (TextUtils.isEmpty(name)) {
            return BaseApplication.getResString(R.string.best_wishes_to_baby);
        }
        return name;
    }

    /**
     * Birthday in millis (start of that day), 0 when unset.
     */
    public static long getBirthdayMillis() {
        return PrefsManager.getInstance().getLong(KEY_BABY_BIRTHDAY, 0);
    }

    public static void setBirthdayMillis(long millis) {
        PrefsManager.getInstance().putLong(KEY_BABY_BIRTHDAY, millis);
    }

    /**
     * "yyyy-MM-dd", the form the picker writes, or "" when unset.
     */
    public static String getBirthdayDisplay() {
        long millis = getBirthdayMillis();
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    /**
     * The birthday given as the baby's age today, e.g. "1岁2个月3天", "2个月" or "5天"; "" when the
     * birthday is unset or in the future.
     */
    public static String getFormattedBirthday() {
        long millis = getBirthdayMillis();
        if (millis <= 0) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        if (now.before(birth)) {
            return "";
        }
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            // Borrows the length of the month before this one.
            Calendar prev = (Calendar) now.clone();
            prev.add(Calendar.MONTH, -1);
            days += prev.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        if (months < 0) {
            months += 12;
            years--;
        }
        StringBuilder sb = new StringBuilder();
        if (years > 0) sb.append(years).append("岁");
        if (months > 0) sb.append(months).append("个月");
        if (days > 0 || sb.length() == 0) sb.append(days).append("天");
        return sb.toString();
    }

    /**
     * "第N天", counting the birthday itself as day 1; "" when unset or in the future.
     */
    public static String getDaysSinceBirth() {
        long millis = getBirthdayMillis();
        if (millis <= 0) {
            return "";
        }
        Calendar birth = startOfDay(millis);
        Calendar today = startOfDay(System.currentTimeMillis());
        if (today.before(birth)) {
            return "";
        }
        // Rounded, so a daylight-saving hour does not lose a day.
        long days = Math.round((today.getTimeInMillis() - birth.getTimeInMillis()) / 86400000d) + 1;
        return "第" + days + "天";
    }

    /**
     * Parts for java.util.Date(int, int, int): {year - 1900, month from 0, day}; empty when unset.
     */
    public static int[] getBirthDateParts() {
        long millis = getBirthdayMillis();
        if (millis <= 0) {
            return new int[0];
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new int[]{calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Opens on the saved birthday (or today). "Complete" saves the picked day at once and writes
     * it into textView as "yyyy-MM-dd".
     */
    public static void showBirthdayPicker(final Context context, final TextView textView) {
        long millis = getBirthdayMillis();
        Calendar calendar = Calendar.getInstance();
        if (millis > 0) {
            calendar.setTimeInMillis(millis);
        }
        final DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, null,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.complete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DatePicker datePicker = dialog.getDatePicker();
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                setBirthdayMillis(picked.getTimeInMillis());
                textView.setText(getBirthdayDisplay());
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
