/*
 * Shows two strings from TimeUtil.getDateCombinations: entry 5 on top and entry 0 below, the
 * reverse of the order in which they are read. initViews applies TextStyle to both views.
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

public class WaterMarkMoodView0 extends BaseWaterMarkView {

    TextView topText;
    TextView bottomText;

    public WaterMarkMoodView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkMoodView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        topText = findViewById(R.id.item_watermark_mood0_topText);
        bottomText = findViewById(R.id.item_watermark_mood0_bottomText);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        // Rebuilt on each setData call, so the text reflects the latest call; the list needs at
        // least six entries.
        List<String> dateCombinations = TimeUtil.getDateCombinations();
        String date = dateCombinations.get(0);
        String week = dateCombinations.get(5);
        topText.setText(week);
        bottomText.setText(date);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_mood0;
    }
}
