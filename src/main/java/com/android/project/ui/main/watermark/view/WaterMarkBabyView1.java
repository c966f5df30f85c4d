/*
 * Two-line baby watermark that shows the time elapsed since birth instead of the birthday. The
 * bottom line is today's date followed by entry 5 of TimeUtil's date combinations.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.TextStyle;

public class WaterMarkBabyView1 extends BaseWaterMarkView {

    TextView topText, bottomText;

    public WaterMarkBabyView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkBabyView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // The children are found and styled once, when the view is built.
        topText = (TextView) findViewById(R.id.item_watermark_baby1_topText);
        bottomText = (TextView) findViewById(R.id.item_watermark_baby1_bottomText);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        String babyName = BabyInfo.getBabyNameOrDefault();
        String topStr = babyName;
        // The days since birth are appended only when the name is not the best_wishes_to_baby
        // default and that value is non-empty, giving name·days.
        if (!BaseApplication.getResString(R.string.best_wishes_to_baby).equals(babyName)
                && !TextUtils.isEmpty(BabyInfo.getDaysSinceBirth()))
            topStr += "·" + BabyInfo.getDaysSinceBirth();
        topText.setText(topStr);

        // Entry 5 follows the formatted current date, separated by one space.
        String date = TimeUtil.getDateCombinations().get(5);
        bottomText.setText(DateFormatUtil.formatDate(System.currentTimeMillis()) + " " + date);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_baby1;
    }
}
