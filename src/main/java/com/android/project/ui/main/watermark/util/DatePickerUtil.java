/*
 * Lets the user pick a start day and counts the days since it, with DatePrefs as the shared store.
 * showDatePicker opens on the saved day or on today, saves the chosen day and shows it as
 * yyyy-MM-dd in the given TextView. getDaysSince reads the same value to count calendar days up to
 * now, the start day included.
 */
package com.android.project.ui.main.watermark.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.util2.DateFormatUtil;

import java.util.Calendar;

public class DatePickerUtil {

    /**
     * 显示日期选择器
     */
    public static void showDatePicker(final Context context, final TextView tvDay) {
        long dateMills = DatePrefs.getDateMillis();
        if (dateMills <= 0) {
            dateMills = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH); // 得到月，从0开始
        int day = calendar.get(Calendar.DAY_OF_MONTH); // 得到天

        String strComplete = context.getResources().getString(R.string.complete);
        String strCancel = context.getResources().getString(R.string.cancel);

        // The date-set listener is null and the positive button below reads the picker itself, so
        // nothing is saved unless complete is pressed.
        final DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, strComplete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DatePicker datePicker = dialog.getDatePicker();
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance keeps the current clock time, so the saved millis carry it;
                // getDaysSince clears hours, minutes and seconds before counting.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                long timeMillis = calendar.getTimeInMillis();
                DatePrefs.saveDateMillis(timeMillis);

                int inputDateYear = datePicker.getYear();
                int inputDateMonth = datePicker.getMonth() + 1;  //月份是从0开始的
                int inputDateDay = datePicker.getDayOfMonth();

                String strMonth = "-" + inputDateMonth;
                // Zero-pads to two digits, e.g. picker month index 2 becomes 3 and then "-03", and
                // day 5 becomes "-05".
                if (inputDateMonth < 10) {
                    strMonth = "-0" + inputDateMonth;
                }
                String strDay = "-" + inputDateDay;
                if (inputDateDay < 10) {
                    strDay = "-0" + inputDateDay;
                }
                String date = inputDateYear + strMonth + strDay;
                tvDay.setText(date);
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, strCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 计算日期差
     */
    public static String getDaysSince() {
        final Calendar calendar = Calendar.getInstance();
        if (DatePrefs.getDateMillis() > 0) {
            calendar.setTimeInMillis(DatePrefs.getDateMillis());
            // Moving to 0:00:00 of the stored day keeps the count independent of the time it was
            // picked; with nothing stored the calendar stays at now and the result is 1.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        }
        Log.e("ceshi", "calculateDate: calendar.getTimeInMillis() == " + calendar.getTimeInMillis());
        Log.e("ceshi", "calculateDate: formateTime == , " + DateFormatUtil.formatTime(calendar.getTimeInMillis()));

        // 1天 = 24 * 60 * 60 * 1000 = 86400000 毫秒
        long day = 86400000;
        long timeDuration = System.currentTimeMillis() - calendar.getTimeInMillis();
        // Division truncates toward zero and abs drops the sign before one is added for the start
        // day, e.g. start yesterday and now 10:00 today gives 34 hours, 1 whole day, result 2.
        int days = Math.abs((int) (timeDuration / day));
        days = days + 1;
        return days + "";
    }

}
