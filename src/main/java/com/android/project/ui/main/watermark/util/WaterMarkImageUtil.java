/*
 * Stamps the default watermark drawable onto a photo file and saves the result. It reads the image
 * size, decodes a subsampled copy, turns it upright by its EXIF rotation and scales it to the
 * screen width. It then draws the watermark in the bottom-right corner and writes a
 * timestamp-named PNG into the save directory, returning the path FileUtil.saveBitmap gives.
 */
package com.android.project.ui.main.watermark.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.project.R;
import com.android.project.util2.BitmapRotateUtil;
import com.android.project.util2.ExifUtil;
import com.android.project.util2.ScreenUtils;
import com.android.project.share.storage.FileUtil;

public class WaterMarkImageUtil {

    public static String buildWaterMarkImage(Context context, String path) {
        long start = System.currentTimeMillis();
        int rotated = ExifUtil.getRotation(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // For 90 and 270 degrees the stored width is the upright height, so the sides swap before
        // the ratio to the screen width is taken.
        if (rotated == 90 || rotated == 270) {
            outWidth = options.outHeight;
            outHeight = options.outWidth;
        }

        // E.g. 4000 px across on a 1080 px screen gives 3; BitmapFactory treats values below 1 as
        // 1 and rounds others down to a power of two, so 3 decodes at half size.
        int inSampleSize = outWidth / ScreenUtils.getScreenWidth();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The mutable ARGB_8888 copy is what lets the Canvas below draw on it.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options).copy(Bitmap.Config.ARGB_8888, true);

        if (rotated == 90 || rotated == 180 || rotated == 270) {
            bitmap = BitmapRotateUtil.rotateBitmap(bitmap, rotated);
        }

        Matrix matrix = new Matrix();
        double screenWidth = ScreenUtils.getScreenWidth();
        // Scales to exactly the screen width, e.g. a 2000 px wide bitmap on a 1080 px screen
        // scales by 0.54, with the height following.
        double scale = screenWidth * 1.0 / bitmap.getWidth();
        float scaleX = (float) scale;
        float scaleY = (float) scale;
        matrix.setScale(scaleX, scaleY);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap wm = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark_default).copy(Bitmap.Config.ARGB_8888, true);

        // In landscape the watermark shrinks by height over width, e.g. 1080 by 810 gives 0.75;
        // setScale replaces the earlier scale on the reused matrix.
        if (width > height) {
            double cmpScaleDouble = height * 1.0 / width;
            float cmpScale = (float) cmpScaleDouble;
            matrix.setScale(cmpScale, cmpScale);
            // 压缩水印图
            wm = Bitmap.createBitmap(wm, 0, 0, wm.getWidth(), wm.getHeight(), matrix, true);
        }


        Canvas canvas = new Canvas(bitmap);
        if (wm != null) {
            canvas.drawBitmap(wm, bitmap.getWidth() - wm.getWidth(), bitmap.getHeight() - wm.getHeight(), null);
        }

        String title = FileUtil.getSaveDir() + "/" + System.currentTimeMillis() + ".png";
        String saveImagePath = FileUtil.saveBitmap(bitmap, title);
        return saveImagePath;
    }
}
