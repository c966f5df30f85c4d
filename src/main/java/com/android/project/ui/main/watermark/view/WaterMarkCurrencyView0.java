/*
 * Watermark with the live temperature, a time string and an address line. setData reads entry 1 of
 * TimeUtil's date combinations and the temperature from the shared location info. The address
 * comes from the last fix unless a manually chosen one is held in the static location field.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

public class WaterMarkCurrencyView0 extends BaseWaterMarkView {

    TextView leftTimeText, text0, text1, text2;

    public WaterMarkCurrencyView0(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        leftTimeText = (TextView) findViewById(R.id.item_watermark_currency0_leftTimeText);

        text0 = (TextView) findViewById(R.id.item_watermark_currency0_text0);
        text1 = (TextView) findViewById(R.id.item_watermark_currency0_text1);
        text2 = (TextView) findViewById(R.id.item_watermark_currency0_text2);

        TextStyle.apply(leftTimeText);
        TextStyle.apply(text0);
        TextStyle.apply(text1);
        TextStyle.apply(text2);
    }

    @Override
    public void setData() {
        String time = TimeUtil.getDateCombinations().get(1);
        // Computed even when a manual location replaces it below.
        String cityStreet = getCityStreet();

        // 温度
        try {
            // Any exception here, such as missing location info or weather, makes the field show 0
            // instead.
            leftTimeText.setText(GaoDeLocationManager.getInstance().locationInfo.weatherLive.getTemperature());
        } catch (Exception e) {
            leftTimeText.setText("0");
        }

        // The time line is entry 1 of the date combinations.
        text2.setText(time);
        // 有手动选择的地址时优先显示
        if (TextUtils.isEmpty(location)) text1.setText(cityStreet);
        else setLocation(location);
    }

    @Override
    public void setLocation(String location) {
        // Writing the static field makes every watermark view use this address on its next
        // setData. The getCity prefix may be an empty string or the no_location text.
        this.location = location;
        text1.setText(getCity() + location);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency0;
    }
}
