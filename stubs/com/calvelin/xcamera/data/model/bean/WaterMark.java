// Small stand-in for the xcamera library's class (the camera library is not served by any Maven
// artifact, and a camera is a device that Robolectric does not have). Only the members the app calls.
package com.calvelin.xcamera.data.model.bean;

import android.graphics.Bitmap;

/**
 * A watermark bitmap and where it goes: (x, y) is its top-left corner in a frame of
 * frameWidth x frameHeight (the preview's size on screen); w and h are its size as a fraction of
 * half that frame (so 2 is the whole width or height). Captures of another size scale all of it.
 */
public class WaterMark {
    private float x;
    private float y;
    private int frameWidth;
    private int frameHeight;
    private float w;
    private float h;
    private Bitmap waterMarkBmp;

    public void setCoordinate(float x, float y, int frameWidth, int frameHeight) {
        this.x = x;
        this.y = y;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setWaterMarkBmp(Bitmap waterMarkBmp) {
        this.waterMarkBmp = waterMarkBmp;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public Bitmap getWaterMarkBmp() {
        return waterMarkBmp;
    }

    @Override
    public String toString() {
        return "WaterMark{x=" + x + ", y=" + y + ", frame=" + frameWidth + "x" + frameHeight
                + ", w=" + w + ", h=" + h + ", bmp=" + (waterMarkBmp == null ? "null"
                : waterMarkBmp.getWidth() + "x" + waterMarkBmp.getHeight()) + "}";
    }
}
