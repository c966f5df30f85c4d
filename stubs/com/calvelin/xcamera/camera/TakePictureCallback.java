// Small stand-in for the xcamera library's class (the camera library is not served by any Maven
// artifact, and a camera is a device that Robolectric does not have). Only the members the app calls.
package com.calvelin.xcamera.camera;

/**
 * Results of CameraGLSurfaceView.createPicture and switchCamera, delivered on the main thread.
 */
public interface TakePictureCallback {
    int STATE_CAPTURING = 1;

    int ERROR_NONE = 0;
    int ERROR_NOT_PREVIEWING = -1;
    int ERROR_SAVE_FAILED = -2;

    /**
     * @param state STATE_CAPTURING when the shutter fires
     */
    void onStateChanged(int state);

    /**
     * @param originPath  the picture without watermarks, or null when not asked for
     * @param thumbPath   a small copy of the picture
     * @param picturePath the picture with its watermarks
     * @param errorCode   ERROR_NONE, or an ERROR_ value with null paths
     */
    void onPictureSaved(String originPath, String thumbPath, String picturePath, int errorCode);

    /**
     * @param cameraId the camera now open (0 back, 1 front)
     */
    void onCameraChanged(int cameraId, boolean success);
}
