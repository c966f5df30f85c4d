/*
 * Shows a three-line punch-in watermark: a title, a dot-formatted date and time, and a location.
 * setData reads the title from BuildContentPrefs, falling back to a string resource. It fills the
 * location through setLocation when the inherited location field is set, and otherwise with the
 * city and street.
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
import com.android.project.ui.main.watermark.util.BuildContentPrefs;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

/**
 * 新风格 记录仪3
 */
public class WaterMarkRecordNewView3 extends BaseWaterMarkView {

    public WaterMarkRecordNewView3(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    TextView travelTitleText, dateText, locationText;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew3;
    }

    @Override
    protected void initViews() {
        travelTitleText = findViewById(R.id.item_watermark_recordnew3_travel_title);
        dateText = findViewById(R.id.item_watermark_recordnew3_dateTextView);
        locationText = findViewById(R.id.item_watermark_recordnew3_locationTextView);
        TextStyle.apply(travelTitleText);
        TextStyle.apply(dateText);
        TextStyle.apply(locationText);
    }

    @Override
    public void setData() {
        String jiluDakaContent = BuildContentPrefs.getJiluDakaContent();
        // Empty or missing saved content falls back to the default title resource.
        if (TextUtils.isEmpty(jiluDakaContent)) {
            jiluDakaContent = BaseApplication.getResString(R.string.travel_title_default);
        }
        travelTitleText.setText(jiluDakaContent);
        dateText.setText(TimeUtil.getDotDateTime());

        // 有自定义地址时显示自定义地址，否则显示城市街道
        if (TextUtils.isEmpty(location)) {
            locationText.setText(getCityStreet());
        } else {
            setLocation(location);
        }
    }

    /**
     * Has no empty check. setData only calls it with a non-empty location, but an empty argument
     * from elsewhere shows just the city and clears the address, so the next setData goes back to
     * city and street.
     */
    @Override
    public void setLocation(String customLocation) {
        location = customLocation;
        locationText.setText(getCity() + location);
    }
}
