// Small stand-in for the xcamera library's class (the camera library is not served by any Maven
// artifact, and a camera is a device that Robolectric does not have). Only the members the app calls.
package com.calvelin.xcamera.camera.control;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.util.Arrays;

/**
 * The camera device. This stand-in has two cameras (0 back, 1 front) whose preview gives plain
 * frames: a solid-colour bitmap of the preview size, one colour per camera, with a black square in
 * its top-left corner (an eighth of the width) so that mirrored or turned pictures show it. Preview size follows
 * the preview ratio (width / height, e.g. 0.75 for 3:4) and the resolution (0: 720 wide, else
 * 1080 wide), in portrait.
 */
public class CameraController {
    private static final String TAG = "CameraController";

    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;
    public static final int MAX_ZOOM = 10;

    /** Colour of the plain frames of each camera. */
    private static final int[] FRAME_COLORS = {Color.rgb(90, 110, 127), Color.rgb(127, 110, 90)};

    private static CameraController instance;

    private int cameraId = -1;
    private double previewRatio = 0.75;
    private int resolution = 1;
    private boolean previewing;
    private boolean flashOn;
    private int zoom;
    private FocusEvent lastFocus;

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public synchronized void open(int id) {
        cameraId = id == CAMERA_FRONT ? CAMERA_FRONT : CAMERA_BACK;
        zoom = 0;
    }

    public synchronized int getCameraId() {
        return cameraId;
    }

    public synchronized boolean isOpened() {
        return cameraId != -1;
    }

    public synchronized void startPreview(double ratio) {
        if (cameraId == -1) {
            open(CAMERA_BACK);
        }
        previewRatio = ratio;
        previewing = true;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /**
     * @param resolution 0: 720 px wide frames, otherwise 1080 px wide
     * @param keepSurface false when the ratio changed, so a running preview restarts with the new
     *                    size
     */
    public synchronized void setPreviewParams(int resolution, boolean keepSurface) {
        this.resolution = resolution;
        if (previewing && !keepSurface) {
            previewing = false;
            startPreview(previewRatio);
        }
    }

    public synchronized int getPreviewWidth() {
        return resolution == 0 ? 720 : 1080;
    }

    public synchronized int getPreviewHeight() {
        int height = (int) Math.round(getPreviewWidth() / previewRatio);
        return height + (height & 1);
    }

    public synchronized void focus(FocusEvent event) {
        if (!previewing || event == null) {
            return;
        }
        lastFocus = event;
        Log.d(TAG, "focus " + event);
    }

    public synchronized FocusEvent getLastFocus() {
        return lastFocus;
    }

    /**
     * One zoom step in (true) or out (false), within 0..MAX_ZOOM.
     */
    public synchronized void zoom(boolean zoomIn) {
        if (!previewing) {
            return;
        }
        zoom = Math.max(0, Math.min(MAX_ZOOM, zoom + (zoomIn ? 1 : -1)));
    }

    public synchronized int getZoom() {
        return zoom;
    }

    public synchronized void setFlash(boolean on) {
        flashOn = on;
    }

    public synchronized boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Colour of the plain frames the open camera delivers.
     */
    public synchronized int getFrameColor() {
        return FRAME_COLORS[cameraId == CAMERA_FRONT ? CAMERA_FRONT : CAMERA_BACK];
    }

    /**
     * Takes one frame: a solid-colour bitmap of the preview size with its corner mark. Null while
     * not previewing.
     */
    public synchronized Bitmap takeFrame() {
        if (!previewing) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(getPreviewWidth(), getPreviewHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(getFrameColor());
        int side = getPreviewWidth() / 8;
        int[] mark = new int[side * side];
        Arrays.fill(mark, Color.BLACK);
        frame.setPixels(mark, 0, side, 0, 0, side, side);
        return frame;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized void release() {
        previewing = false;
        cameraId = -1;
        zoom = 0;
        lastFocus = null;
    }
}
