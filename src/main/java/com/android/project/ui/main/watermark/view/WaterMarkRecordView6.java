/*
 * Shows entry 6 on the left and entry 3 on top from TimeUtil.getDateCombinations, a bottom line
 * built from entry 5, and a location line. The bottom line is extended with the live weather and
 * temperature when the GaoDeLocationManager singleton's shared locationInfo holds an AMap
 * LocalWeatherLive. The location line follows the same rule as the sibling views: city-and-street
 * when the location field is empty, otherwise the city plus the stored location.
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

public class WaterMarkRecordView6 extends BaseWaterMarkView {


    TextView leftTimeText;
    TextView locationText;
    TextView topTimeText;
    TextView bottomText;

    public WaterMarkRecordView6(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record6;
    }

    @Override
    protected void initViews() {
        leftTimeText = findViewById(R.id.item_watermark_record6_leftTimeText);
        locationText = findViewById(R.id.item_watermark_record6_locationText);
        topTimeText = findViewById(R.id.item_watermark_record6_topTimeText);
        bottomText = findViewById(R.id.item_watermark_record6_bottomText);

        TextStyle.apply(leftTimeText);
        TextStyle.apply(locationText);
        TextStyle.apply(topTimeText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        // One call supplies all three time entries, so they come from the same list.
        List<String> times = TimeUtil.getDateCombinations();
        String leftTime = times.get(6);
        String topTime = times.get(3);
        String tempL = getCityStreet();
        String bottomTime = times.get(5);
        leftTimeText.setText(leftTime);
        topTimeText.setText(topTime);

        // The weather object can be null, for example before any result is stored; the bottom line
        // then shows entry 5 alone.
        LocalWeatherLive weatherLive = GaoDeLocationManager.getInstance().locationInfo.weatherLive;
        // Because the left side is already a String, the '°' char is appended as a character, not
        // as a number. Example: entry "W", weather "Sunny" and temperature "25" give "W Sunny
        // 25°C".
        if (weatherLive != null) {
            //天气.温度
            bottomTime = bottomTime + " " + weatherLive.getWeather() + " " + weatherLive.getTemperature() + '°' + "C";
        }
        bottomText.setText(bottomTime);
        // An empty location, null or "", falls back to the city-and-street string computed above.
        if (!TextUtils.isEmpty(location)) {
            setLocation(location);
        } else {
            locationText.setText(tempL);
        }
    }

    @Override
    public void setLocation(String location) {
        // The value is stored before drawing so that the next setData shows the same location.
        this.location = location;
        String str = getCity() + this.location;
        locationText.setText(str);
    }

}
