package com.android.project.opengl.picture;

import android.graphics.Bitmap;

/**
 * An offscreen target of a fixed size: getBitmap() renders the set ImageRenderer into a new
 * bitmap of that size. No EGL surface is made; the renderer works on pixels.
 */
public class OffscreenRenderer {

    private final int width;
    private final int height;
    private ImageRenderer renderer;

    public OffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * @return the rendered picture, or null without a renderer or a picture
     */
    public Bitmap getBitmap() {
        if (renderer == null) {
            return null;
        }
        return renderer.render(width, height);
    }

    public void release() {
        renderer = null;
    }
}
