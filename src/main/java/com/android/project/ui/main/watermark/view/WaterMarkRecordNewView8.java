/*
 * Shows a name line and a date line. The top line is the name from BabyInfo, with the formatted
 * birthday appended after a middle dot when both are usable. The bottom line is the current date
 * from DateFormatUtil followed by a space and entry 5 of TimeUtil.getDateCombinations.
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

public class WaterMarkRecordNewView8 extends BaseWaterMarkView {


    TextView topText;
    TextView bottomText;

    public WaterMarkRecordNewView8(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView8(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew8;
    }

    @Override
    protected void initViews() {

        topText = findViewById(R.id.item_watermark_recordnew8_topText);
        bottomText = findViewById(R.id.item_watermark_recordnew8_bottomText);

        TextStyle.apply(topText);
        TextStyle.apply(bottomText);

    }


    @Override
    public void setData() {

        String babyName = BabyInfo.getBabyNameOrDefault();


        String str = babyName;

        String str2 = BaseApplication.getResString(R.string.best_wishes_to_baby);
        // The birthday is added only when the name differs from the best_wishes_to_baby string and
        // getFormattedBirthday is non-empty; when getBabyNameOrDefault returns that resource
        // string, it is shown alone. Example: name "N" and birthday "B" give "N·B".
        if (!str2.equals(babyName) && !TextUtils.isEmpty(BabyInfo.getFormattedBirthday())) {
            str = babyName + "\u00b7" + BabyInfo.getFormattedBirthday();
        }

        topText.setText(str);

        String weekStr = TimeUtil.getDateCombinations().get(5);
        // System.currentTimeMillis is read at each setData call, so the date reflects the moment
        // of that call, not when the view was created.
        String dataTimeStr = DateFormatUtil.formatDate(System.currentTimeMillis()) + " " + weekStr;
        bottomText.setText(dataTimeStr);

    }


}
