package com.calvelin.videoedit.render;

/**
 * Render lifecycle, called by SwayingHandler on the render thread (onRelease on the main thread).
 */
public interface SwayingCallback {
    /**
     * The GL context is current: create renderers here.
     */
    void onInit();

    void onSurfaceChanged(int width, int height);

    /**
     * Draws one frame; the handler swaps the buffers afterwards.
     */
    void onDraw();

    void onRelease();
}
