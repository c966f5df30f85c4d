/*
 * Shows entry 3 of TimeUtil.getDateCombinations and a location line. TextStyle is applied inside
 * setData, not in initViews, so both views are styled again on every setData call. When the
 * inherited location field is null or empty, the location line shows getCityStreet. Otherwise
 * setLocation prefixes the city.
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

public class WaterMarkRecordView5 extends BaseWaterMarkView {


    TextView timeText;
    TextView locationText;

    public WaterMarkRecordView5(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record5;
    }

    /**
     * Only the lookups happen here, so styling is not in effect until the first setData call.
     */
    @Override
    protected void initViews() {
        timeText = findViewById(R.id.item_watermark_record5_timeText);
        locationText = findViewById(R.id.item_watermark_record5_locationText);

    }

    @Override
    public void setData() {

        List<String> times = TimeUtil.getDateCombinations();
        String leftTime = times.get(3);

        String tempL = getCityStreet();

        timeText.setText(leftTime);

        TextStyle.apply(timeText);
        TextStyle.apply(locationText);

        // Empty means null or "", and either falls back to the city-and-street string.
        if (!TextUtils.isEmpty(location)) {
            setLocation(location);
        } else {
            locationText.setText(getCityStreet());
        }

    }


    @Override
    public void setLocation(String location) {
        // Storing the value keeps later setData calls on this branch.
        this.location = location;
        // The two strings are concatenated directly, with no separator.
        String str = getCity() + location;
        locationText.setText(str);
    }

}
