/*
 * Inflates item_watermark_mood2. initViews binds no views, so topText and bottomText are never
 * assigned, and setData only fetches the date list.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.TimeUtil;

import java.util.List;

public class WaterMarkMoodView2 extends BaseWaterMarkView {

    TextView topText;
    TextView bottomText;

    public WaterMarkMoodView2(@NonNull Context context) {
        super(context);
    }

    public WaterMarkMoodView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void setData() {
        // Only entry 0 is read, and no view text is set from it.
        List<String> dateCombinations = TimeUtil.getDateCombinations();
        String date = dateCombinations.get(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_mood2;
    }
}
