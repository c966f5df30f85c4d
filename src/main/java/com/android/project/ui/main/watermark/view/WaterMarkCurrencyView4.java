/*
 * Two-line watermark built only from the clock. The top line is entry 5 and the bottom line is
 * entry 0 of TimeUtil's date combinations. No location or weather is used.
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

public class WaterMarkCurrencyView4 extends BaseWaterMarkView {

    TextView topText, bottomText;

    public WaterMarkCurrencyView4(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        topText = (TextView) findViewById(R.id.item_watermark_currency4_topText);
        bottomText = (TextView) findViewById(R.id.item_watermark_currency4_bottomText);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        List<String> dates = TimeUtil.getDateCombinations();
        // A single list is fetched so both lines come from the same call.
        String timeStr = dates.get(0);
        String dateStr = dates.get(5);

        // Entry 5 goes on top and entry 0 underneath, the reverse of their order in the list.
        topText.setText(dateStr);
        bottomText.setText(timeStr);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency4;
    }
}
