/*
 * Two-line watermark with a time string (entry 0 of the date combinations) and an address line.
 * The address comes from the fix unless the shared static location holds a manual choice.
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

public class WaterMarkCurrencyView2 extends BaseWaterMarkView {

    TextView timeText, locationText;

    public WaterMarkCurrencyView2(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Unlike the other watermark views, styling is not applied here but in setData.
        timeText = (TextView) findViewById(R.id.item_watermark_currency2_timeText);
        locationText = (TextView) findViewById(R.id.item_watermark_currency2_locationText);

    }

    @Override
    public void setData() {
        String timeStr = TimeUtil.getDateCombinations().get(0);

        timeText.setText(timeStr);
        // Styling is reapplied on every setData call, after the time text has been set.
        TextStyle.apply(timeText);
        TextStyle.apply(locationText);

        // 有手动选择的地址时优先显示
        if (TextUtils.isEmpty(location)) locationText.setText(getCityStreet());
        else setLocation(location);
    }

    @Override
    public void setLocation(String location) {
        // Saves the manual address for all watermark views and shows it after the city prefix.
        this.location = location;
        locationText.setText(getCity() + location);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency2;
    }
}
