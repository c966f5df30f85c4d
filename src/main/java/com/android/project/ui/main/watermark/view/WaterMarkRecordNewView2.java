/*
 * Shows a six-line text watermark whose lines are switched on or off by the build-edit list.
 * initViews binds the six text views into one array in display order. setData walks the bean list
 * against that array by index, writing content and visibility. It then replaces the time,
 * location, coordinate, altitude and weather lines with live values, so only the first line keeps
 * bean content. setLocation stores a custom address in the inherited location field and prefixes
 * the city.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.util.BuildEditDataUtil;
import com.android.project.ui.main.watermark.util.CoordinateConverter;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.ui.main.watermark.util.WeatherUtil;
import com.android.project.util2.TextStyle;

import java.util.List;

/**
 * 记录仪新样式水印2
 */
public class WaterMarkRecordNewView2 extends BaseWaterMarkView {
    public WaterMarkRecordNewView2(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    TextView contentText, ymdHmText, locationText, latLngText, altitudeText, weatherText;
    private TextView[] textViews;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew2;
    }

    @Override
    protected void initViews() {
        contentText = findViewById(R.id.item_watermark_recordnew2_contentText);
        ymdHmText = findViewById(R.id.item_watermark_recordnew2_ymdHmText);
        locationText = findViewById(R.id.item_watermark_recordnew2_locationText);
        latLngText = findViewById(R.id.item_watermark_recordnew2_latLngText);
        altitudeText = findViewById(R.id.item_watermark_recordnew2_altitudeText);
        weatherText = findViewById(R.id.item_watermark_recordnew2_weatherText);
        // This order is the index order setData uses for beans: content, time, location,
        // coordinates, altitude, weather.
        textViews = new TextView[]{
                contentText,
                ymdHmText,
                locationText,
                latLngText,
                altitudeText,
                weatherText
        };
        for (TextView textView : textViews) {
            TextStyle.apply(textView);
        }
        TextStyle.apply(contentText);
        TextStyle.apply(ymdHmText);
        TextStyle.apply(locationText);
        TextStyle.apply(latLngText);
        TextStyle.apply(altitudeText);
        TextStyle.apply(weatherText);
    }

    @Override
    public void setData() {
        // Bean i drives textViews[i], so more than six beans run past the array.
        List<BuildEditBean> editBeans = BuildEditDataUtil.loadBuildEditItems();

        int timePosition = 0;
        int latlonPosition = 0;

        for (int i = 0; i < editBeans.size(); i++) {
            BuildEditBean bean = editBeans.get(i);
            // Null content is shown as an empty line rather than the text null.
            textViews[i].setText(bean.content != null ? bean.content : "");

            // The last non-zero position wins, and zero means unset.
            if (bean.timePosition != 0)
                timePosition = bean.timePosition;

            if (bean.latlonPosition != 0)
                latlonPosition = bean.latlonPosition;

            if (bean.isSelect) {
                textViews[i].setVisibility(View.VISIBLE);
            } else {
                textViews[i].setVisibility(View.GONE);
            }
        }

        List<String> dateCombinations = TimeUtil.getDateCombinations();
        // Shows the time format chosen by the beans, or entry 0 when none set one.
        ymdHmText.setText(dateCombinations.get(timePosition));

        // Written even when the converter returns empty text, which blanks the line.
        latLngText.setText(CoordinateConverter.getLocationText(latlonPosition));

        // 有自定义地址时显示自定义地址，否则显示城市街道
        if (TextUtils.isEmpty(location)) {
            locationText.setText(getCityStreet());
        } else {
            setLocation(location);
        }

        // Altitude is shown after a localised label and a space.
        altitudeText.setText(BaseApplication.getResString(R.string.altitude) + " " + GaoDeLocationManager.getInstance().locationInfo.altitude);
        String weatherDescription = WeatherUtil.getWeatherDescription();
        weatherText.setText(weatherDescription);
    }

    /**
     * Empty input is ignored, keeping the previous custom address; otherwise the city is put in
     * front of it.
     */
    @Override
    public void setLocation(String customLocation) {
        if (!TextUtils.isEmpty(customLocation)) {
            location = customLocation;
            locationText.setText(getCity() + location);
        }
    }
}
