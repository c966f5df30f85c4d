/*
 * Shows two time strings from one TimeUtil.getDateCombinations call: entry 3 in the top view and
 * entry 6 in the bottom view.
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

public class WaterMarkRecordView2 extends BaseWaterMarkView {


    TextView topText;
    TextView bottomText;

    public WaterMarkRecordView2(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record2;
    }

    @Override
    protected void initViews() {
        topText = findViewById(R.id.item_watermark_record2_top_textView);
        bottomText = findViewById(R.id.item_watermark_record2_bottom_textView);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        // Both entries come from the same list, so the top and bottom lines are built from one
        // call, not two.
        List<String> times = TimeUtil.getDateCombinations();
        String time1 = times.get(6);
        String time2 = times.get(3);
        // The top view gets entry 3 (time2) and the bottom view gets entry 6 (time1), so the
        // variable numbering runs opposite to the view order.
        topText.setText(time2);
        bottomText.setText(time1);
    }
}
