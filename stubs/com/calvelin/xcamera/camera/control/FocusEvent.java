// Small stand-in for the xcamera library's class (the camera library is not served by any Maven
// artifact, and a camera is a device that Robolectric does not have). Only the members the app calls.
package com.calvelin.xcamera.camera.control;

/**
 * A tap-to-focus request: the tap point and the size of the view it was made on.
 */
public class FocusEvent {
    public final float x;
    public final float y;
    public final int viewWidth;
    public final int viewHeight;

    public FocusEvent(float x, float y, int viewWidth, int viewHeight) {
        this.x = x;
        this.y = y;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    public String toString() {
        return "FocusEvent{x=" + x + ", y=" + y + ", view=" + viewWidth + "x" + viewHeight + "}";
    }
}
