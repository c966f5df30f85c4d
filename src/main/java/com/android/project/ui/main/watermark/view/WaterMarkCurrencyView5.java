/*
 * Two-line watermark built only from the clock. The top line is entry 3 and the bottom line is
 * entry 6 of TimeUtil's date combinations. No location or weather is used.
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

public class WaterMarkCurrencyView5 extends BaseWaterMarkView {

    TextView topText, bottomText;

    public WaterMarkCurrencyView5(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        topText = (TextView) findViewById(R.id.item_watermark_currency5_top_textView);
        bottomText = (TextView) findViewById(R.id.item_watermark_currency5_bottom_textView);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        // A single list is fetched so both strings come from the same call.
        List<String> dates = TimeUtil.getDateCombinations();
        String timeStr = dates.get(6);
        String dateStr = dates.get(3);

        // Entry 3 goes on top and entry 6 underneath.
        topText.setText(dateStr);
        bottomText.setText(timeStr);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency5;
    }
}
