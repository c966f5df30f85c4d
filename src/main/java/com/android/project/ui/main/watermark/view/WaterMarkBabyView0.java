/*
 * Two-line baby watermark. The top line is the baby's name, optionally followed by the formatted
 * birthday. The bottom line is today's date followed by entry 5 of TimeUtil's date combinations.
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

public class WaterMarkBabyView0 extends BaseWaterMarkView {

    TextView topText, bottomText;

    public WaterMarkBabyView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkBabyView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Styling is applied once, when the view is built.
     */
    @Override
    protected void initViews() {
        topText = (TextView) findViewById(R.id.item_watermark_baby0_topText);
        bottomText = (TextView) findViewById(R.id.item_watermark_baby0_bottomText);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);
    }

    @Override
    public void setData() {
        // The birthday is appended only when a name other than the best_wishes_to_baby default is
        // set and a birthday exists. The result then reads name·birthday.
        String babyName = BabyInfo.getBabyNameOrDefault();
        String topStr = babyName;
        // 仅在填写后显示
        if (!BaseApplication.getResString(R.string.best_wishes_to_baby).equals(babyName)
                && !TextUtils.isEmpty(BabyInfo.getFormattedBirthday()))
            topStr += "·" + BabyInfo.getFormattedBirthday();
        topText.setText(topStr);

        // DateFormatUtil's date for the current time comes first, then a space, then entry 5.
        String date = TimeUtil.getDateCombinations().get(5);
        bottomText.setText(DateFormatUtil.formatDate(System.currentTimeMillis()) + " " + date);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_baby0;
    }
}
