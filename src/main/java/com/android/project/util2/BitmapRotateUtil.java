/*
 * Rotates bitmaps with a Matrix and draws a View into a new ARGB_8888 bitmap. Both return new
 * bitmaps, except rotateBitmap's pass-through case.
 */
package com.android.project.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * 图片旋转及 View 截图
 */
public class BitmapRotateUtil {

    /**
     * 按角度旋转图片；角度为 0 或图片为空时原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is sized to the rotated bounds, so 90 degrees swaps width and height; filter
        // true smooths resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * 把 View 当前的内容画到一张同尺寸的图片上
     */
    public static Bitmap createViewBitmap(View view) {
        // The view must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
