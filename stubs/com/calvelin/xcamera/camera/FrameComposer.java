// Part of the small stand-in for the xcamera library (not served by any Maven artifact): how a
// captured frame becomes a picture (mirror, rotation, watermarks) and is written to a file.
package com.calvelin.xcamera.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calvelin.xcamera.data.model.bean.WaterMark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FrameComposer {

    /**
     * Mirrors (front camera selfies) and turns the frame by the device orientation (0, 90, 180,
     * 270: clockwise), so that a picture taken with the phone on its side is landscape.
     */
    public static Bitmap orient(Bitmap frame, boolean mirror, int orientation) {
        if (!mirror && orientation % 360 == 0) {
            return frame;
        }
        Matrix matrix = new Matrix();
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }

    /**
     * A mutable copy of the frame with the watermarks drawn where they sit on the preview,
     * scaled from the preview's frame size to the picture's size.
     */
    public static Bitmap drawWaterMarks(Bitmap frame, WaterMark... waterMarks) {
        Bitmap picture = frame.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        for (WaterMark mark : waterMarks) {
            if (mark == null || mark.getWaterMarkBmp() == null || mark.getWaterMarkBmp().isRecycled()
                    || mark.getFrameWidth() <= 0 || mark.getFrameHeight() <= 0) {
                continue;
            }
            float sx = picture.getWidth() / (float) mark.getFrameWidth();
            float sy = picture.getHeight() / (float) mark.getFrameHeight();
            float left = mark.getX() * sx;
            float top = mark.getY() * sy;
            float width = mark.getW() * mark.getFrameWidth() / 2f * sx;
            float height = mark.getH() * mark.getFrameHeight() / 2f * sy;
            canvas.drawBitmap(mark.getWaterMarkBmp(), null, new RectF(left, top, left + width, top + height), paint);
        }
        return picture;
    }

    /**
     * A copy of at most maxSide pixels on its longer side.
     */
    public static Bitmap scaleDown(Bitmap frame, int maxSide) {
        int longer = Math.max(frame.getWidth(), frame.getHeight());
        if (longer <= maxSide) {
            return frame;
        }
        float scale = maxSide / (float) longer;
        int w = Math.max(2, Math.round(frame.getWidth() * scale) & ~1);
        int h = Math.max(2, Math.round(frame.getHeight() * scale) & ~1);
        return Bitmap.createScaledBitmap(frame, w, h, true);
    }

    /**
     * Writes the bitmap as PNG when the path ends in .png, else as JPEG (quality 90), creating the
     * folder.
     *
     * @return the path, or null when there is no path or it could not be written
     */
    public static String save(Bitmap bitmap, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean png = path.toLowerCase(Locale.US).endsWith(".png");
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
