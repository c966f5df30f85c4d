/*
 * Splits the time string from DateFormatUtil.formatTime across four text views: characters 0 to 6,
 * characters 8 and 9, a Chinese time-of-day label chosen from the hour at characters 11 and 12,
 * and a 12-hour time built from that hour plus everything from character 14 on.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.TextStyle;

/**
 * 通用水印样式7
 */
public class WaterMarkCurrencyView7 extends BaseWaterMarkView {

    TextView dateText;
    TextView dayText;
    TextView periodText;
    TextView timeText;

    public WaterMarkCurrencyView7(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView7(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initViews() {
        dateText = findViewById(R.id.item_watermark_currency7_text0);
        dayText = findViewById(R.id.item_watermark_currency7_text1);
        periodText = findViewById(R.id.item_watermark_currency7_text2);
        timeText = findViewById(R.id.item_watermark_currency7_text3);

        TextStyle.apply(dateText);
        TextStyle.apply(dayText);
        TextStyle.apply(periodText);
        TextStyle.apply(timeText);
    }

    @Override
    public void setData() {
        String time = DateFormatUtil.formatTime(System.currentTimeMillis());
        Log.e("ceshi", "setData: time ==" + time + ", " + time.length());
        // These fixed offsets need formatTime to return at least 15 characters with a two-digit
        // hour at positions 11 and 12; a shorter string makes substring throw.
        String time0 = time.substring(0,7);
        dateText.setText(time0);
        String time1 = time.substring(8, 10);
        dayText.setText(time1);
        int hour = Integer.parseInt(time.substring(11, 13));
        String string = "今天";
        // Each bucket includes its upper bound: 6 gives 凌晨, 12 gives 上午, 13 gives 中午, 18 gives 下午
        // and 19 gives 晚上; 今天 remains only if no branch matches.
        if (hour >= 0 && hour <= 6) {
            string = "凌晨";
        } else if (hour > 6 && hour <= 12) {
            string = "上午";
        } else if (hour > 12 && hour <= 13) {
            string = "中午";
        } else if (hour > 13 && hour <= 18) {
            string = "下午";
        } else if (hour > 18 && hour <= 24) {
            string = "晚上";
        }
        Log.e("ceshi", "setData: time0 =" + time0 + ", " + time1+","+string+", "+hour);
        periodText.setText(string);
        int realHour;
        // Hours above 12 drop by 12, so 15 shows as 3 and 13 as 1, while 0 and 12 stay as they
        // are; the rest of the string from character 14 is appended unchanged.
        realHour = hour > 12 ? hour - 12 : hour;
        String time2 = realHour + ":" + time.substring(14, time.length());
        timeText.setText(time2);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency7;
    }
}
