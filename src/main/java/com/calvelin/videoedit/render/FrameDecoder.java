package com.calvelin.videoedit.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds one planar YUV 4:2:0 (I420) frame: a width x height Y plane followed by the U and V planes
 * of (width / 2) x (height / 2) each.
 */
public class FrameDecoder {

    private int width;
    private int height;
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean valid;

    /**
     * Allocates the three planes for frames of this size. Frames set before are dropped.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        int ySize = width * height;
        int cSize = (width / 2) * (height / 2);
        yBuffer = ByteBuffer.allocateDirect(ySize).order(ByteOrder.nativeOrder());
        uBuffer = ByteBuffer.allocateDirect(cSize).order(ByteOrder.nativeOrder());
        vBuffer = ByteBuffer.allocateDirect(cSize).order(ByteOrder.nativeOrder());
        valid = false;
    }

    /**
     * Splits one I420 frame into the planes. Data shorter than a whole frame leaves the frame
     * invalid.
     */
    public void setData(byte[] data) {
        int ySize = width * height;
        int cSize = (width / 2) * (height / 2);
        if (yBuffer == null || data == null || ySize == 0 || data.length < ySize + 2 * cSize) {
            valid = false;
            return;
        }
        ((Buffer) yBuffer).clear();
        yBuffer.put(data, 0, ySize);
        ((Buffer) uBuffer).clear();
        uBuffer.put(data, ySize, cSize);
        ((Buffer) vBuffer).clear();
        vBuffer.put(data, ySize + cSize, cSize);
        ((Buffer) yBuffer).position(0);
        ((Buffer) uBuffer).position(0);
        ((Buffer) vBuffer).position(0);
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    public Buffer getYBuffer() {
        return yBuffer;
    }

    public Buffer getUBuffer() {
        return uBuffer;
    }

    public Buffer getVBuffer() {
        return vBuffer;
    }
}
