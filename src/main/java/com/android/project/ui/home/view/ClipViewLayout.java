package com.android.project.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.util2.BitmapRotateUtil;
import com.android.project.util2.ExifUtil;


/**
 * Avatar crop view: shows a picture under a dimmed overlay with a round window in a square frame
 * in the middle. The picture can be dragged and pinch-zoomed but always covers the frame; clip()
 * returns the part of the picture inside the square frame.
 */
public class ClipViewLayout extends FrameLayout {

    /** Space between the frame and the view's left and right edges, in dp. */
    private static final int FRAME_MARGIN_DP = 30;
    /** The picture can be zoomed in to this many times the scale at which it just covers the frame. */
    private static final float MAX_ZOOM = 4f;

    private final ImageView imageView;
    private final ClipFrameView frameView;
    private final Matrix matrix = new Matrix();
    private final RectF frameRect = new RectF();
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private float minScale;
    private float lastX;
    private float lastY;
    private int activePointerCount;

    public ClipViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClipViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new ClipFrameView(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Loads the picture at path (turned upright by its EXIF orientation, scaled down to about the
     * screen size) and fits it to cover the frame. A path that cannot be decoded leaves the view
     * empty, and clip() then returns null.
     */
    public void setImageSrc(String path) {
        bitmap = decode(path);
        imageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= screen) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap rotated = BitmapRotateUtil.rotateBitmap(decoded, ExifUtil.getRotation(path));
        if (rotated != decoded) {
            decoded.recycle();
        }
        return rotated;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The square frame is centred, as wide as the view less the margins (or as tall, if the
        // view is wider than high).
        float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
        float side = Math.max(0, Math.min(w - 2 * margin, h - 2 * margin));
        frameRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        frameView.invalidate();
        fitToFrame();
    }

    /**
     * Scales the picture so that it just covers the frame and centres it on the frame.
     */
    private void fitToFrame() {
        if (bitmap == null || frameRect.isEmpty()) {
            return;
        }
        minScale = Math.max(frameRect.width() / bitmap.getWidth(), frameRect.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(frameRect.centerX() - bitmap.getWidth() * minScale / 2,
                frameRect.centerY() - bitmap.getHeight() * minScale / 2);
        imageView.setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (bitmap == null) {
            return;
        }
        float scale = currentScale();
        float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * factor));
        factor = target / scale;
        matrix.postScale(factor, factor, focusX, focusY);
        keepFrameCovered();
    }

    private void move(float dx, float dy) {
        if (bitmap == null) {
            return;
        }
        matrix.postTranslate(dx, dy);
        keepFrameCovered();
    }

    /**
     * Moves the picture back so that no part of the frame is left uncovered.
     */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        if (shown.left > frameRect.left) {
            dx = frameRect.left - shown.left;
        } else if (shown.right < frameRect.right) {
            dx = frameRect.right - shown.right;
        }
        if (shown.top > frameRect.top) {
            dy = frameRect.top - shown.top;
        } else if (shown.bottom < frameRect.bottom) {
            dy = frameRect.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        // The drag follows the centre of all fingers; it restarts when a finger is added or lifted.
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != activePointerCount) {
            activePointerCount = pointerCount;
            lastX = x;
            lastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    move(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * The part of the picture inside the square frame, at the size the frame has on screen; null
     * when no picture is loaded.
     */
    public Bitmap clip() {
        if (bitmap == null || frameRect.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap((int) frameRect.width(), (int) frameRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix drawMatrix = new Matrix(matrix);
        drawMatrix.postTranslate(-frameRect.left, -frameRect.top);
        canvas.drawBitmap(bitmap, drawMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Dims everything but a round window in the square frame and outlines the window.
     */
    private class ClipFrameView extends View {
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path dimPath = new Path();

        ClipFrameView(Context context) {
            super(context);
            dimPaint.setColor(0xaa000000);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (frameRect.isEmpty()) {
                return;
            }
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dimPath.addCircle(frameRect.centerX(), frameRect.centerY(), frameRect.width() / 2, Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);
            canvas.drawCircle(frameRect.centerX(), frameRect.centerY(), frameRect.width() / 2, borderPaint);
        }
    }
}
