// Small stand-in for the xcamera library's preview/capture surface (the camera library is not
// served by any Maven artifact, and neither a camera nor OpenGL works under Robolectric). It is a
// plain View that shows the camera's plain frames with the chosen filter, and captures pictures
// from them. Only the members the app calls, plus grabFrame() for the recorder. Like the library,
// it saves where the app's shared storage (com.android.project.share.storage.FilePaths) says.
package com.calvelin.xcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.project.share.storage.FilePaths;
import com.calvelin.xcamera.camera.control.CameraController;
import com.calvelin.xcamera.data.model.bean.WaterMark;

import java.io.IOException;

public class CameraGLSurfaceView extends View {
    private static final String TAG = "CameraGLSurfaceView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TakePictureCallback callback;
    private volatile int cameraId;
    private volatile double previewRatio = 0.75;
    private volatile LutTable filter;
    private boolean resumed;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(TakePictureCallback callback) {
        this.callback = callback;
    }

    /**
     * @param cameraId 0 back, 1 front
     * @param ratio    preview width / height, e.g. 0.75 (3:4) or 0.5625 (9:16)
     */
    public void init(int cameraId, double ratio) {
        this.cameraId = cameraId;
        this.previewRatio = ratio;
        CameraController.getInstance().open(cameraId);
    }

    /**
     * @param lut the filter's lookup image; null or a bitmap that is no LUT shows frames as they are
     */
    public void setFilterData(Bitmap lut) {
        filter = LutTable.from(lut);
        invalidate();
    }

    public void onResume() {
        resumed = true;
        CameraController controller = CameraController.getInstance();
        controller.open(cameraId);
        controller.startPreview(previewRatio);
        invalidate();
    }

    public void onPause() {
        resumed = false;
        invalidate();
    }

    /**
     * Drops what the preview holds; the next frame is taken afresh.
     */
    public void releaseGLESSource() {
        invalidate();
    }

    public void onPreviewRatioChanged(double ratio) {
        previewRatio = ratio;
        CameraController controller = CameraController.getInstance();
        if (resumed) {
            controller.startPreview(ratio);
        }
        invalidate();
    }

    /**
     * Opens the other camera.
     *
     * @return the camera id now in use
     */
    public int switchCamera() {
        cameraId = cameraId == CameraController.CAMERA_FRONT ? CameraController.CAMERA_BACK : CameraController.CAMERA_FRONT;
        CameraController controller = CameraController.getInstance();
        controller.open(cameraId);
        if (resumed) {
            controller.startPreview(previewRatio);
        }
        invalidate();
        if (callback != null) {
            callback.onCameraChanged(cameraId, true);
        }
        return cameraId;
    }

    public void setFlash(boolean on) {
        CameraController.getInstance().setFlash(on);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraController controller = CameraController.getInstance();
        if (!resumed || !controller.isPreviewing()) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        // The frames are plain (their corner mark aside), so one filtered colour is the preview.
        int color = controller.getFrameColor();
        LutTable lut = filter;
        canvas.drawColor(lut == null ? color : lut.apply(color));
    }

    /**
     * One preview frame as the user sees it: the camera's frame with the filter applied. Null
     * while the camera is not previewing.
     */
    public Bitmap grabFrame() {
        Bitmap frame = CameraController.getInstance().takeFrame();
        if (frame == null) {
            return null;
        }
        LutTable lut = filter;
        return lut == null ? frame : lut.apply(frame);
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Takes a picture from the current frame and saves it as PNG in the app's work folder
     * (FilePaths.getDefaultPngPath) with the watermark at the bottom left and the logo at the bottom
     * right, both where they sit on the preview; the original and the thumbnail go to the shared
     * storage's origin and thumb folders. The result comes through TakePictureCallback.onPictureSaved
     * on the main thread.
     *
     * @param waterMark   the chosen watermark, or null
     * @param logo        the logo watermark, or null
     * @param longitude   written into the picture's EXIF GPS data
     * @param latitude    written into the picture's EXIF GPS data
     * @param orientation device orientation 0/90/180/270; 90 and 270 give a landscape picture
     * @param saveOrigin  also save the picture without watermarks
     * @param mirror      mirror selfies (front camera)
     */
    public void createPicture(final WaterMark waterMark, final WaterMark logo, final double longitude,
                              final double latitude, final int orientation, final boolean saveOrigin,
                              final boolean mirror) {
        final TakePictureCallback cb = callback;
        final Bitmap frame = grabFrame();
        if (frame == null) {
            deliver(cb, null, null, null, TakePictureCallback.ERROR_NOT_PREVIEWING);
            return;
        }
        if (cb != null) {
            cb.onStateChanged(TakePictureCallback.STATE_CAPTURING);
        }
        final boolean mirrorFrame = mirror && cameraId == CameraController.CAMERA_FRONT;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap oriented = FrameComposer.orient(frame, mirrorFrame, orientation);
                Bitmap picture = FrameComposer.drawWaterMarks(oriented, waterMark, logo);
                String picturePath = FrameComposer.save(picture, FilePaths.getDefaultPngPath());
                if (picturePath == null) {
                    deliver(cb, null, null, null, TakePictureCallback.ERROR_SAVE_FAILED);
                    return;
                }
                writeLocation(picturePath, latitude, longitude);
                String originPath = null;
                if (saveOrigin) {
                    originPath = FrameComposer.save(oriented, FilePaths.getOriginPicturePath());
                    writeLocation(originPath, latitude, longitude);
                }
                String thumbPath = FrameComposer.save(FrameComposer.scaleDown(picture, 320), FilePaths.getThumbPicturePath());
                deliver(cb, originPath, thumbPath, picturePath, TakePictureCallback.ERROR_NONE);
            }
        }, "xcamera-capture").start();
    }

    private void deliver(final TakePictureCallback cb, final String originPath, final String thumbPath,
                         final String picturePath, final int errorCode) {
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onPictureSaved(originPath, thumbPath, picturePath, errorCode);
            }
        });
    }

    private static void writeLocation(String path, double latitude, double longitude) {
        if (path == null) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(latitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude >= 0 ? "N" : "S");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude >= 0 ? "E" : "W");
            exif.saveAttributes();
        } catch (IOException | RuntimeException e) {
            // A picture whose EXIF cannot be rewritten keeps no location; it is still saved.
            Log.w(TAG, "no location written to " + path + ": " + e);
        }
    }

    // 39.666 -> "39/1,39/1,5760/100" (degrees, minutes, seconds)
    private static String toDms(double value) {
        value = Math.abs(value);
        int degrees = (int) value;
        double minutesFull = (value - degrees) * 60;
        int minutes = (int) minutesFull;
        long seconds = Math.round((minutesFull - minutes) * 60 * 100);
        return degrees + "/1," + minutes + "/1," + seconds + "/100";
    }
}
