/*
 * Shows one of three flag drawables, chosen by the index passed to the constructor; setData clamps
 * that index into range before using it.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;

public class WaterMarkFlagView0 extends BaseWaterMarkView {

    public static final String KEY_TITLE = "key_title";

    ImageView flagImage;

    private int[] flagResIds = {R.drawable.icon_watermark_flag0, R.drawable.icon_watermark_flag1, R.drawable.icon_watermark_flag2};
    /**
     * Index into flagResIds; the AttributeSet constructor leaves it at 0, which is the first flag.
     */
    private int flagIndex;

    public WaterMarkFlagView0(@NonNull Context context, int flagIndex) {
        super(context);
        this.flagIndex = flagIndex;
    }

    public WaterMarkFlagView0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        flagImage = findViewById(R.id.item_watermark_flag0_img);
    }

    @Override
    public void setData() {
        // An out-of-range index is clamped and written back: -1 becomes 0 and 5 becomes 2.
        if (flagIndex < 0) {
            flagIndex = 0;
        } else if (flagIndex >= flagResIds.length) {
            flagIndex = flagResIds.length - 1;
        }
        flagImage.setImageResource(flagResIds[flagIndex]);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_flag0;
    }
}
