package com.android.project.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date picker dialog that asks for a year and a month only: the day column is hidden and the
 * title shows "yyyy年MM月". The listener still receives a day (the one passed in, or the one the
 * picker clamps it to). Use a spinner theme (e.g. AlertDialog.THEME_HOLO_LIGHT, 3): the calendar
 * style has no day column to hide.
 */
public class YearMonthPickerDialog extends DatePickerDialog {

    public YearMonthPickerDialog(Context context, int themeResId, OnDateSetListener listener,
                                 int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        hideDayField(getDatePicker());
        updateTitle(year, monthOfYear);
    }

    private static void hideDayField(DatePicker datePicker) {
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            View dayField = datePicker.findViewById(dayId);
            if (dayField != null) {
                dayField.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitle(int year, int month) {
        int shownMonth = month + 1;
        setTitle(year + "年" + (shownMonth < 10 ? "0" : "") + shownMonth + "月");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        // The parent sets a full-date title; keep the year and month one.
        updateTitle(year, month);
    }
}
