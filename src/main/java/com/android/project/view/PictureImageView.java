/*
 * Image view that sizes itself three wide by four high from the width it is offered.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PictureImageView extends AppCompatImageView {
    public PictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The height spec is ignored and integer math truncates: width 300 gives 400, and 301
        // gives 401.
        setMeasuredDimension(widthSize, widthSize * 4 / 3);
    }
}
