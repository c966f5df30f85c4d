/*
 * Shows one value, the day-count string from DatePickerUtil.getDaysSince, in a single styled text
 * view; setData depends on initViews having assigned dayText first.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.DatePickerUtil;
import com.android.project.util2.TextStyle;

public class WaterMarkRecordNewView6 extends BaseWaterMarkView {

    TextView dayText;


    public WaterMarkRecordNewView6(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew6;
    }

    @Override
    protected void initViews() {
        dayText = findViewById(R.id.item_watermark_recordnew6_dayText);

        TextStyle.apply(dayText);
    }

    @Override
    public void setData() {
        // The string is shown exactly as returned, with no default, so any formatting or empty
        // case is decided inside DatePickerUtil.
        String days = DatePickerUtil.getDaysSince();
        dayText.setText(days);
    }


}
