/*
 * Shows one of three flag drawables picked by a constructor index, plus two strings from
 * TimeUtil.getDateCombinations: entry 0 in dateText and entry 5 in weekText. setData clamps the
 * index before use and fetches the list fresh on each call, so the text matches the time of the
 * latest call.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

import java.util.List;

public class WaterMarkFlagView1 extends BaseWaterMarkView {

    public static final String KEY_TITLE = "key_title";

    ImageView flagImage;
    TextView dateText;
    TextView weekText;

    private int[] flagResIds = {R.drawable.icon_watermark_flag3, R.drawable.icon_watermark_flag4, R.drawable.icon_watermark_flag5};
    /**
     * The AttributeSet constructor leaves this at 0, which selects the first flag.
     */
    private int flagIndex;

    public WaterMarkFlagView1(@NonNull Context context, int flagIndex) {
        super(context);
        this.flagIndex = flagIndex;
    }

    public WaterMarkFlagView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        flagImage = findViewById(R.id.item_watermark_flag1_img);
        dateText = findViewById(R.id.item_watermark_flag1_dateText);
        weekText = findViewById(R.id.item_watermark_flag1_weekText);

        TextStyle.apply(dateText);
        TextStyle.apply(weekText);
    }

    @Override
    public void setData() {
        // Clamped and written back: -1 becomes 0 and 7 becomes 2.
        if (flagIndex < 0) {
            flagIndex = 0;
        } else if (flagIndex >= flagResIds.length) {
            flagIndex = flagResIds.length - 1;
        }
        flagImage.setImageResource(flagResIds[flagIndex]);

        // The list must hold at least six entries, or get(5) throws.
        List<String> dateCombinations = TimeUtil.getDateCombinations();
        String date = dateCombinations.get(0);
        String week = dateCombinations.get(5);
        dateText.setText(date);
        weekText.setText(week);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_flag1;
    }
}
