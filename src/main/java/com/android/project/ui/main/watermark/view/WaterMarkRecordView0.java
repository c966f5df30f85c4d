/*
 * Shows two time strings, entries 6 and 1 of TimeUtil.getDateCombinations, plus a location line.
 * When the inherited location field is null or empty, the location line shows the inherited
 * city-and-street string. Otherwise it shows the city followed by that stored location, through
 * setLocation.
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

/**
 * 水印创建界面,预览水印和修改的水印样式
 */
public class WaterMarkRecordView0 extends BaseWaterMarkView {


    TextView leftTimeText;
    TextView topTimeText;
    TextView locationText;

    public WaterMarkRecordView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record0;
    }

    @Override
    protected void initViews() {
        leftTimeText = findViewById(R.id.item_watermark_record0_leftTimeText);
        topTimeText = findViewById(R.id.item_watermark_record0_topTimeText);
        locationText = findViewById(R.id.item_watermark_record0_locationText);


        TextStyle.apply(leftTimeText);
        TextStyle.apply(topTimeText);
        TextStyle.apply(locationText);


    }


    @Override
    public void setData() {
        List<String> times = TimeUtil.getDateCombinations();
        String leftTime = times.get(6);
        String topTime = times.get(1);
        // Computed before the branch, but only shown when location is empty.
        String tempL = getCityStreet();

        leftTimeText.setText(leftTime);
        topTimeText.setText(topTime);
        // Delegating to setLocation keeps the city prefix rule in one place for both setData and
        // outside callers.
        if (!TextUtils.isEmpty(location)) {
            setLocation(location);
        } else {
            locationText.setText(tempL);
        }
    }


    @Override
    public void setLocation(String location) {
        // Storing the value first lets a later setData keep this location instead of reverting to
        // getCityStreet.
        this.location = location;
        // The city and location are concatenated with no separator.
        String str = getCity() + location;
        locationText.setText(str);
    }

}
