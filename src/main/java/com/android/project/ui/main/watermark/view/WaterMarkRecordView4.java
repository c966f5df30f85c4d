/*
 * Shows hour and minute in separate views, a date line made of TimeUtil.getChineseDate plus a
 * space and entry 5 of getDateCombinations, and a location line. Hour and minute are elements 0
 * and 1 of TimeUtil.getTimeParts. The location line shows the inherited city-and-street string
 * when the location field is null or empty. Otherwise setLocation shows the city followed by the
 * stored location.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

import java.util.List;

public class WaterMarkRecordView4 extends BaseWaterMarkView {

    TextView hourText;
    TextView minuteText;
    TextView dateText;
    TextView locationText;


    public WaterMarkRecordView4(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record4;
    }

    @Override
    protected void initViews() {
        hourText = findViewById(R.id.item_watermark_record4_hourTextView);
        minuteText = findViewById(R.id.item_watermark_record4_minuteTextView);
        dateText = findViewById(R.id.item_watermark_record4_dateTextView);
        locationText = findViewById(R.id.item_watermark_record4_locationTextView);


        TextStyle.apply(hourText);
        TextStyle.apply(minuteText);
        TextStyle.apply(dateText);
        TextStyle.apply(locationText);
    }


    @Override
    public void setData() {

        List<String> times = TimeUtil.getDateCombinations();
        String ymdHmString = times.get(1);

        String[] sdf = ymdHmString.split(" ");
        String[] sf = sdf[1].split(".");

        String weekStr = times.get(5);
        String chineseDate = TimeUtil.getChineseDate();
        // Example: if getChineseDate returns "D" and entry 5 is "W", the date view shows "D W".
        String dataTimeStr = chineseDate + " " + weekStr;

        String cityStr = getCityStreet();

        // Each of the two lines calls getTimeParts separately, so hour and minute come from two
        // separate reads.
        hourText.setText(TimeUtil.getTimeParts()[0]);
        minuteText.setText(TimeUtil.getTimeParts()[1]);
        dateText.setText(dataTimeStr);

        // Empty covers both null and "".
        if (TextUtils.isEmpty(location)) {

            String str = getCityStreet();
            locationText.setText(str);

        } else {
            setLocation(location);
        }

    }


    @Override
    public void setLocation(String location) {
        // The value is stored before drawing so that later setData calls reuse it.
        this.location = location;
        // City and location are joined without a separator.
        String str = getCity() + location;
        locationText.setText(str);
    }

}
