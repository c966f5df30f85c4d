/*
 * Shows entry 6 of TimeUtil.getDateCombinations on top, entry 1 at the bottom and, between them,
 * the inherited city-district-street string. Unlike the sibling views, this class has no
 * setLocation override and never reads the location field, so setData rebuilds the location line
 * from getCityDistrictStreet each time it runs.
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

/**
 * 水印创建界面,预览水印和修改的水印样式
 */
public class WaterMarkWorkView0 extends BaseWaterMarkView {

    TextView topTimeText;
    TextView locationText;
    TextView bottomTimeText;

    public WaterMarkWorkView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkWorkView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_work0;
    }

    @Override
    protected void initViews() {
        topTimeText = findViewById(R.id.item_watermark_work0_topTimeText);
        locationText = findViewById(R.id.item_watermark_work0_locationText);
        bottomTimeText = findViewById(R.id.item_watermark_work0_bottomTimeText);

        TextStyle.apply(topTimeText);
        TextStyle.apply(bottomTimeText);
        TextStyle.apply(locationText);
    }

    @Override
    public void setData() {
        // Both time strings come from one list, so they are taken from the same call.
        List<String> times = TimeUtil.getDateCombinations();
        String topTime = times.get(6);
        String bottomTime = times.get(1);
        // The district is included here, unlike the getCityStreet string used by the sibling
        // views.
        String tempL = getCityDistrictStreet();


        topTimeText.setText(topTime);
        locationText.setText(tempL);
        bottomTimeText.setText(bottomTime);

    }
}
