/*
 * Shows entry 0 of TimeUtil.getChineseMonthDay on top and, below it, entry 1 of that array joined
 * by a space to entry 5 of TimeUtil.getDateCombinations.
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

public class WaterMarkMoodView1 extends BaseWaterMarkView {

    TextView topText;
    TextView bottomText;

    public WaterMarkMoodView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkMoodView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        topText = findViewById(R.id.item_watermark_mood1_topText);
        bottomText = findViewById(R.id.item_watermark_mood1_bottomText);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        List<String> dateCombinations = TimeUtil.getDateCombinations();
        String week = dateCombinations.get(5);
        // The array needs at least two entries and the list at least six, or the lookups throw.
        String[] chineseMonthDay = TimeUtil.getChineseMonthDay();
        topText.setText(chineseMonthDay[0]);
        bottomText.setText(chineseMonthDay[1] + " " + week);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_mood1;
    }
}
