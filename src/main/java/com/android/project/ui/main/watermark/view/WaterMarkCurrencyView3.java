/*
 * Watermark with an address line, a weather icon with temperature, and a time string (entry 0 of
 * the date combinations). Weather comes from WeatherUtil.getLiveWeather. The address follows the
 * same manual-over-fix rule as the other views.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.weather.LocalWeatherLive;
import com.android.project.R;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.ui.main.watermark.util.WeatherUtil;
import com.android.project.util2.TextStyle;

public class WaterMarkCurrencyView3 extends BaseWaterMarkView {


    TextView locationText, weatherText, timeText;
    ImageView weatherIcon;

    public WaterMarkCurrencyView3(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        locationText = (TextView) findViewById(R.id.item_watermark_currency3_locationText);
        weatherIcon = (ImageView) findViewById(R.id.item_watermark_currency3_weatherIcon);
        weatherText = (TextView) findViewById(R.id.item_watermark_currency3_weatherText);
        timeText = (TextView) findViewById(R.id.item_watermark_currency3_timeText);

        TextStyle.apply(locationText);
        TextStyle.apply(weatherText);
        TextStyle.apply(timeText);
    }

    @Override
    public void setData() {
        // An empty shared location means the address is built from the fix.
        if (TextUtils.isEmpty(location)) locationText.setText(getCityStreet());
        else setLocation(location);

        // With no live weather, the icon and temperature keep whatever they showed before.
        LocalWeatherLive liveWeather = WeatherUtil.getLiveWeather();
        if (liveWeather != null) {
            // 天气 (晴天 阴天 雨)
            String weather = liveWeather.getWeather();
            // The first matching character wins, so 晴转多云 gets the sunny icon because 晴 is checked
            // before 云. Empty or unmatched text also falls back to the sunny icon.
            if (TextUtils.isEmpty(weather)) weatherIcon.setImageResource(R.drawable.icon_qingtian);
            else if (weather.contains("晴"))
                weatherIcon.setImageResource(R.drawable.icon_qingtian);
            else if (weather.contains("阴"))
                weatherIcon.setImageResource(R.drawable.icon_duoyun);
            else if (weather.contains("云"))
                weatherIcon.setImageResource(R.drawable.icon_duoyun);
            else if (weather.contains("雨"))
                weatherIcon.setImageResource(R.drawable.icon_yu);
            else if (weather.contains("雪"))
                weatherIcon.setImageResource(R.drawable.icon_xue);
            else weatherIcon.setImageResource(R.drawable.icon_qingtian);

            // 温度
            weatherText.setText(liveWeather.getTemperature() + "°C");
        }

        // 时间
        String timeStr = TimeUtil.getDateCombinations().get(0);
        // The time line is entry 0 of the date combinations.
        timeText.setText(timeStr);
    }

    @Override
    public void setLocation(String location) {
        // Unlike the other views, an empty address is ignored, leaving both the shared field and
        // the text unchanged.
        if (!TextUtils.isEmpty(location)) {
            this.location = location;
            locationText.setText(getCity() + this.location);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency3;
    }
}
