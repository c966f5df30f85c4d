/*
 * Shows a travel title, a dotted date-time and a location line. The title is read from
 * PrefsManager under KEY_TITLE and replaced by the travel_title_default resource when missing. The
 * location line shows the inherited city-and-street string when the location field is null or
 * empty. Otherwise setLocation shows the city followed by that stored value.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.TextStyle;

/**
 * 水印创建界面,预览水印和修改的水印样式
 */
public class WaterMarkTravelView0 extends BaseWaterMarkView {

    /**
     * Preference key for the title; public so other code can save the title under the same key.
     */
    public static final String KEY_TITLE = "key_title";

    TextView titleText;
    TextView dateText;
    TextView locationText;


    public WaterMarkTravelView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkTravelView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_travel0;
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.item_watermark_travel0_travel_title);
        dateText = findViewById(R.id.item_watermark_travel0_dateTextView);
        locationText = findViewById(R.id.item_watermark_travel0_locationTextView);

        TextStyle.apply(titleText);
        TextStyle.apply(dateText);
        TextStyle.apply(locationText);
    }

    @Override
    public void setData() {
        String title = PrefsManager.getInstance().getString(KEY_TITLE);
        // TextUtils.isEmpty covers both an absent value and an empty string, so neither leaves the
        // title blank.
        if (TextUtils.isEmpty(title)) {
            title = BaseApplication.getResString(R.string.travel_title_default);
        }
        titleText.setText(title);

        String dotDateTime = TimeUtil.getDotDateTime();
        dateText.setText(dotDateTime);

        AMapLocation locationInfo = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;



        // With no stored location, the inherited city-and-street string is shown instead.
        if (TextUtils.isEmpty(location)) {
            String str = getCityStreet();
            locationText.setText(str);
        } else {
            setLocation(location);
        }

    }

    @Override
    public void setLocation(String location) {
        // Storing first makes the next setData call take the else branch and keep this location.
        this.location = location;
        // No separator is inserted between the city and the location.
        String str = getCity() + location;
        locationText.setText(str);
    }

}
