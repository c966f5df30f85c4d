/*
 * Draws a round record control whose look depends on the public flags filled and pressed, read on
 * each onDraw. A white ring is always drawn first. When filled is true, a thicker white ring and a
 * white disk follow. Otherwise the view draws a color_5d7ef8 dot (not pressed) or two pause bars
 * (pressed) inside an outer ring. After changing the flags, callers must call invalidate, because
 * the view does not redraw itself.
 */
package com.android.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.android.project.R;
import com.android.project.util2.ScreenUtils;

public class RecordButtonView extends View {
    public static final String TAG = "RecordButtonView";

    private Paint paint;

    Handler handler = new Handler();

    private int outerColor;
    private int innerColor;
    private int progressColor;
    private float strokeWidth;


    public boolean filled = true;
    public boolean pressed = false;

    private int offset;

    public RecordButtonView(Context context) {
        this(context, null);
    }


    public RecordButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        offset = ScreenUtils.dpToPx(context,5);
        // With null attrs, innerColor and strokeWidth stay 0, and Paint draws a zero stroke width
        // as a hairline.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            outerColor = typedArray.getColor(0, 0xFFFF0000);
            innerColor = typedArray.getColor(1, 0);
            progressColor = typedArray.getColor(3, context.getResources().getColor(R.color.color_47bafe));
            strokeWidth = typedArray.getDimension(4, 5);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // The shorter side is the diameter, and the circle sits in the top-left square of that
        // size: a 200 by 120 view gives center (60, 60).
        int smallRadius = width > height ? height : width;
        Math.max(width, height);
        int circleX = smallRadius >> 1;
        int circleY = smallRadius >> 1;


        // 绘制白色宽线
        int radius = 0;//半径
        // The radius is inset by half the stroke so the ring stays inside the square: with
        // strokeWidth 10 the radius is 55, and the stroke spans 50 to 60 from the center.
        radius = (int) ((float) circleY - strokeWidth / 2.0F);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);// 设置圆环的宽度
        paint.setAntiAlias(true);  // 消除锯齿
        canvas.drawCircle(circleX, circleY, radius, paint);

        paint.setColor(innerColor);
        paint.setStyle(Paint.Style.FILL);

        if (!filled) {
            int colorRes = R.color.color_5d7ef8;
            int colorRedius = R.color.color_eaefff;

            if (!pressed) {
                paint.setColor(getResources().getColor(R.color.color_5d7ef8));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(circleX, circleY, radius * 8 / 20, paint);
            } else {
                paint.setColor(getResources().getColor(R.color.color_5d7ef8));
                //绘制矩形 (left)
                int R_widht = radius * 7 / 20;
                int offset_x = 5;
                float leftX = circleX - offset * 1.7F + offset_x;
                int leftY = circleY - R_widht + offset;
                float rightX = circleX - offset + 5;
                int rightY = circleY + R_widht - offset;

                canvas.drawRect(leftX, leftY, rightX, rightY, paint);
                //绘制矩形(right)
                leftX = circleX + offset - 5;
                rightX = circleX + offset * 1.7F - offset_x;
                canvas.drawRect(leftX, leftY, rightX, rightY, paint);
                // In the pressed state the outer ring is drawn in color_5d7ef8 instead of
                // color_eaefff.
                colorRedius = colorRes;
            }
            /**
             * 画圆弧 ，画圆环的进度
             */
            paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
            paint.setColor(getResources().getColor(colorRedius)); // 设置进度的颜色

            RectF oval = new RectF(circleX - radius, circleX - radius, circleY + radius, circleY + radius); // 用于定义的圆弧的形状和大小的界限

            paint.setStyle(Paint.Style.STROKE);
            // A sweep of 360 degrees draws the whole oval, so the 270 start angle and useCenter do
            // not change the ring.
            canvas.drawArc(oval, 270, 360, true, paint);
        } else {
            //绘制实心圆
            radius = (int) ((float) circleY - strokeWidth);    //实心小圆的
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * 2);// 设置圆环的宽度
            paint.setAntiAlias(true);  // 消除锯齿
            canvas.drawCircle(circleX, circleY, radius, paint);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(circleX, circleY, radius * 8 / 10, paint);
        }
    }
}
