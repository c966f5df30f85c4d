package com.android.project.util2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles for text drawn over the camera preview or a photo: a soft dark shadow keeps light
 * text readable on any background.
 */
public class TextStyle {
    private static final float SHADOW_RADIUS = 3f;
    private static final float SHADOW_DX = 1f;
    private static final float SHADOW_DY = 1f;
    private static final int SHADOW_COLOR = Color.argb(0x66, 0, 0, 0);

    /**
     * Shadow only; a null view is ignored.
     */
    public static void apply(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, SHADOW_COLOR);
    }


    /**
     * Time digits: the shadow, in bold with tabular figures, so a ticking time keeps its width.
     */
    public static void applyTimeStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        apply(textView);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setFontFeatureSettings("tnum");
    }
}
