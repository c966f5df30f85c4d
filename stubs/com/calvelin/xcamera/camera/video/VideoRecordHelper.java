// Small stand-in for the xcamera library's recording entry point (the camera library is not
// served by any Maven artifact). Only the members the app calls.
package com.calvelin.xcamera.camera.video;

import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.data.model.bean.WaterMark;

/**
 * One recording at a time.
 */
public class VideoRecordHelper {

    private static VideoRecorder current;

    /**
     * Starts recording the preview of surfaceView into path (an .mp4 file); a recording already
     * running is stopped first.
     */
    public static synchronized void startRecord(WaterMark waterMark, WaterMark logo, int orientation, String path,
                                                CameraGLSurfaceView surfaceView, VideoRecorder.RecordCallback callback) {
        stopRecord();
        current = new VideoRecorder(waterMark, logo, orientation, path, surfaceView, callback);
        current.start();
    }

    /**
     * Stops the running recording, if any; its callback then reports the finished file.
     */
    public static synchronized void stopRecord() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }
}
