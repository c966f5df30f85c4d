/*
 * Shows a dotted date-time line and a location line. The location text depends on the inherited
 * location field: when it is null or empty the inherited city-and-street string is shown,
 * otherwise setLocation prefixes the city to the stored value. Because setLocation is public, a
 * caller can replace the location and redraw that line without calling setData.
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

public class WaterMarkRecordNewView7 extends BaseWaterMarkView {


    TextView locationText;
    TextView dateText;


    public WaterMarkRecordNewView7(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView7(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew7;
    }

    @Override
    protected void initViews() {
        locationText = findViewById(R.id.item_watermark_recordnew7_locationText);
        dateText = findViewById(R.id.item_watermark_recordnew7_dateTextView);

        TextStyle.apply(locationText);
        TextStyle.apply(dateText);

    }


    @Override
    public void setData() {

        String dotDateTime = TimeUtil.getDotDateTime();
        dateText.setText(dotDateTime);

        // Empty means null or "", so either case falls back to getCityStreet instead of showing
        // only a city.
        if (TextUtils.isEmpty(location)) {

            String str = getCityStreet();
            locationText.setText(str);

        } else {

            setLocation(location);
        }

    }

    @Override
    public void setLocation(String location) {
        // Storing the value before drawing means the next setData call takes the else branch and
        // shows the same location.
        this.location = location;
        // The two strings are joined with no separator, so any space between city and location
        // must already be in one of them.
        String str = getCity() + location;
        locationText.setText(str);
    }

}
