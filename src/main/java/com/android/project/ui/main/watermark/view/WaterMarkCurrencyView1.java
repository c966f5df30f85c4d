/*
 * Four-line watermark: time (entry 0), a date string (entry 5), weather with temperature, and an
 * address line. The address is city plus street from the fix, unless the shared static location
 * holds a manual choice.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.weather.LocalWeatherLive;
import com.android.project.R;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

import java.util.List;

public class WaterMarkCurrencyView1 extends BaseWaterMarkView {

    TextView topTimeText, bottomText, centerText, locationText;

    public WaterMarkCurrencyView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        topTimeText = (TextView) findViewById(R.id.item_watermark_currency1_topTimeText);
        bottomText = (TextView) findViewById(R.id.item_watermark_currency1_bottomText);
        centerText = (TextView) findViewById(R.id.item_watermark_currency1_centerText);
        locationText = (TextView) findViewById(R.id.item_watermark_currency1_locationText);

        TextStyle.apply(topTimeText);
        TextStyle.apply(bottomText);
        TextStyle.apply(locationText);
        TextStyle.apply(centerText);
    }

    @Override
    public void setData() {
        // Entries 0 and 5 of the same list fill the top and centre lines.
        List<String> dates = TimeUtil.getDateCombinations();
        String topTimeStr = dates.get(0);
        String centerStr = dates.get(5);
        String cityStreet = getCityStreet();

        topTimeText.setText(topTimeStr);
        centerText.setText(centerStr);

        // 天气 温度
        LocalWeatherLive liveWeather = GaoDeLocationManager.getInstance().locationInfo.weatherLive;
        // With live weather the line reads like 晴 25°C. Without it the line is left empty.
        String bottomStr = liveWeather != null ? liveWeather.getWeather()+" "+liveWeather.getTemperature()+"°C" : "";
        bottomText.setText(bottomStr);

        // A non-empty shared location replaces the address from the fix.
        if (TextUtils.isEmpty(location)) locationText.setText(cityStreet);
        else setLocation(location);
    }


    @Override
    public void setLocation(String location) {
        // Stores the address for all watermark views and prefixes it with getCity, which ends in ·
        // unless it is empty or the no_location text.
        this.location = location;
        locationText.setText(getCity() + location);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency1;
    }
}
