/*
 * Fills three text views: entry 6 of TimeUtil.getDateCombinations on top, the city, district and
 * street from the base class in the middle, and entry 1 at the bottom. TextStyle is applied to all
 * three. No timer runs here, so the text stays fixed until setData is called again.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

import java.util.List;

public class WaterMarkRecordNewView0 extends BaseWaterMarkView {

    TextView topTimeText;
    TextView locationText;
    TextView bottomTimeText;

    public WaterMarkRecordNewView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        topTimeText = findViewById(R.id.item_watermark_recordnew0_topTimeText);
        locationText = findViewById(R.id.item_watermark_recordnew0_locationText);
        bottomTimeText = findViewById(R.id.item_watermark_recordnew0_bottomTimeText);

        TextStyle.apply(topTimeText);
        TextStyle.apply(bottomTimeText);

        TextStyle.apply(locationText);
    }

    @Override
    public void setData() {
        // The list must hold at least seven entries for get(6) to succeed; it is rebuilt on each
        // call.
        List<String> dateCombinations = TimeUtil.getDateCombinations();
        String topTime = dateCombinations.get(6);
        String bottomTime = dateCombinations.get(1);
        // This local variable hides the inherited location field, so a location passed in through
        // setLocation plays no part here.
        String location = getCityDistrictStreet();
        topTimeText.setText(topTime);
        locationText.setText(location);
        bottomTimeText.setText(bottomTime);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew0;
    }
}
