package com.calvelin.videoedit.render;

import android.opengl.GLES20;

/**
 * Makes a texture the render target: bind(texture) attaches it to a framebuffer object, so the
 * following draws land in that texture. release() goes back to the default framebuffer.
 */
public class TextureBinder {

    private int[] frameBuffer;

    public void bind(int texture) {
        if (frameBuffer == null) {
            frameBuffer = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
    }

    public void release() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer = null;
        }
    }
}
