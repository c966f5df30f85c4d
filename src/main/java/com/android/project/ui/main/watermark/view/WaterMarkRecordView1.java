/*
 * Shows up to six lines, namely content, date-time, location, coordinates, altitude and weather,
 * whose visibility and initial text come from the saved list returned by
 * BuildEditDataUtil.loadBuildEditItems. setData walks that list in step with the textViews array,
 * so bean i controls view i, and the same pass picks the time and coordinate format positions.
 * Afterwards the date-time, coordinate, location, altitude and weather views are overwritten with
 * live values, so only contentText keeps its saved text. Location follows the inherited location
 * field, with the city prefixed by setLocation.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class WaterMarkRecordView1 extends BaseWaterMarkView {

    TextView contentText;
    TextView ymdHmText;
    TextView locationText;
    TextView latLngText;
    TextView altitudeText;
    TextView weatherText;


    /**
     * The array order is the mapping to the saved list: index i here must match bean i, so
     * reordering either side changes which line each bean shows or hides.
     */
    private TextView[] textViews;

    public WaterMarkRecordView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record1;
    }

    @Override
    protected void initViews() {
        contentText = findViewById(R.id.item_watermark_record1_contentText);
        ymdHmText = findViewById(R.id.item_watermark_record1_ymdHmText);
        locationText = findViewById(R.id.item_watermark_record1_locationText);
        latLngText = findViewById(R.id.item_watermark_record1_latLngText);
        altitudeText = findViewById(R.id.item_watermark_record1_altitudeText);
        weatherText = findViewById(R.id.item_watermark_record1_weatherText);

        textViews = new TextView[]{contentText, ymdHmText, locationText, latLngText, altitudeText, weatherText};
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
        // Both start at 0, so when no bean carries a nonzero value, entry 0 of getDateCombinations
        // and coordinate format 0 are used.
        int timePosition = 0;
        int latLngPosition = 0;
        List<BuildEditBean> beans = BuildEditDataUtil.loadBuildEditItems();
        // The saved list must hold at most six entries; a seventh bean would index past the end of
        // textViews.
        for (int i = 0; i < beans.size(); i++) {
            BuildEditBean bean = beans.get(i);
            // A null content is shown as an empty string.
            textViews[i].setText(bean.content != null ? bean.content : "");
            // A later nonzero position overrides an earlier one, and zero never overrides.
            // Example: beans with timePosition 2, 0, 4 leave timePosition at 4.
            if (bean.timePosition != 0) {
                timePosition = bean.timePosition;
            }
            if (bean.latlonPosition != 0) {
                latLngPosition = bean.latlonPosition;
            }

            // isSelect chooses VISIBLE or GONE per line; GONE also frees the line's space in the
            // layout.
            if (bean.isSelect) {
                textViews[i].setVisibility(VISIBLE);
            } else {
                textViews[i].setVisibility(GONE);
            }
        }

        // timePosition must be a valid index into the list returned by getDateCombinations.
        String time = TimeUtil.getDateCombinations().get(timePosition);
        ymdHmText.setText(time);
        latLngText.setText(CoordinateConverter.getLocationText(latLngPosition));
        if (!TextUtils.isEmpty(location)) {
            setLocation(location);
        } else {
            String tempL = getCityStreet();
            locationText.setText(tempL);
        }

        // Altitude is read from the GaoDeLocationManager singleton's shared locationInfo and
        // joined to the altitude label with one space.
        String altitude = BaseApplication.getResString(R.string.altitude) + " " + GaoDeLocationManager.getInstance().locationInfo.altitude;
        altitudeText.setText(altitude);

        weatherText.setText(WeatherUtil.getWeatherDescription());
    }

    @Override
    public void setLocation(String location) {
        // Unlike the sibling views, a null or empty location is ignored here, so both the stored
        // value and the shown text stay unchanged.
        if (!TextUtils.isEmpty(location)) {
            this.location = location;
            String str = getCity() + this.location;
            locationText.setText(str);
        }
    }

}
