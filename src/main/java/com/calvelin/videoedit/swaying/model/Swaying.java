package com.calvelin.videoedit.swaying.model;

/**
 * One swaying clip: frames a1.data ... aN.data (I420, width x height) in frameDir, and the tilt
 * direction that scrubs through them (x/y: -1, 0 or 1; both 0 means the phone's Y axis).
 */
public class Swaying {
    private int width;
    private int height;
    private int frameCount;
    private int directionX;
    private int directionY;
    private String frameDir;

    /**
     * @param frameDir folder of the frames, ending with a path separator
     */
    public Swaying(int width, int height, int frameCount, int directionX, int directionY, String frameDir) {
        this.width = width;
        this.height = height;
        this.frameCount = frameCount;
        this.directionX = directionX;
        this.directionY = directionY;
        this.frameDir = frameDir;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getDirectionX() {
        return directionX;
    }

    public int getDirectionY() {
        return directionY;
    }

    public String getFrameDir() {
        return frameDir;
    }
}
