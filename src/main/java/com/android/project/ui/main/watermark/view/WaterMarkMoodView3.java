/*
 * Inflates item_watermark_mood3 with nothing bound or filled; initViews and setData are empty, so
 * the view shows only what the layout itself contains.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;

public class WaterMarkMoodView3 extends BaseWaterMarkView {

    public WaterMarkMoodView3(@NonNull Context context) {
        super(context);
    }

    public WaterMarkMoodView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void setData() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_mood3;
    }
}
