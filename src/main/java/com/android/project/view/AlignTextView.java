package com.android.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Label that, after setTextStr(), takes the width of ALIGN_CHARS full-width characters and spreads
 * a shorter text's characters evenly over it ("地    区" under "拍摄时间"), so a column of labels
 * lines up on both sides. Text as long as that or longer is drawn as usual. The alignment stays on
 * for every later setText.
 */
public class AlignTextView extends AppCompatTextView {

    /** Width of the aligned label, in full-width characters (the longest label, "拍摄时间"). */
    public static final int ALIGN_CHARS = 4;
    private static final String FULL_WIDTH_CHAR = "中";

    private boolean align;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the both-sides alignment on for the current and any later text.
     */
    public void setTextStr() {
        align = true;
        setSingleLine(true);
        requestLayout();
        invalidate();
    }

    private float alignWidth() {
        return getPaint().measureText(FULL_WIDTH_CHAR) * ALIGN_CHARS;
    }

    private boolean spreads() {
        CharSequence text = getText();
        return align && text != null && text.length() > 1 && getPaint().measureText(text.toString()) < alignWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (align && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (int) Math.ceil(alignWidth()) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            int width = Math.max(getMeasuredWidth(), wanted);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!spreads()) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        float left = getCompoundPaddingLeft();
        float available = Math.min(getWidth() - left - getCompoundPaddingRight(), alignWidth());
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        float textWidth = 0;
        for (float w : widths) {
            textWidth += w;
        }
        float gap = Math.max(0, available - textWidth) / (text.length() - 1);
        float baseline = getBaseline();
        float x = left;
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(text, i, i + 1, x, baseline, paint);
            x += widths[i] + gap;
        }
    }
}
