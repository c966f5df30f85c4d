/*
 * Runs EGL and GL setup and per-frame work on one looper thread, keeping the display, config,
 * context and the two surfaces as state shared between messages. Init must arrive before
 * surface-created, since createWindowSurface does nothing without a context. The context stays
 * current on a 1x1 pbuffer whenever no window surface exists, so GL calls made by the callback
 * always have a current context. Draw messages only render while a window surface exists, and
 * release tears everything down in reverse order of creation before quitting the looper.
 */
package com.calvelin.videoedit.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

/**
 * Runs the GL side of SwayingRenderer on a RenderLooperThread. Messages:
 * 7 = init (obj SwayingCallback: an EGL context is made current, then onInit),
 * 1 = surface created (obj SurfaceHolder), 2 = surface changed (arg1 width, arg2 height),
 * 4 = draw one frame and swap, 3 = surface destroyed (onRelease is handed to the main thread,
 * since it stops and joins this thread), 8 = release the EGL context and quit the looper.
 */
public class SwayingHandler extends Handler {

    /**
     * Set by message 7 and cleared by message 8; messages 2, 3 and 4 check it for null, so they do
     * nothing before init or after release.
     */
    private SwayingCallback callback;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;
    private EGLSurface pbufferSurface = EGL14.EGL_NO_SURFACE;
    /**
     * While this is EGL_NO_SURFACE, draw messages are skipped and the pbuffer stays current.
     */
    private EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;

    public SwayingHandler(RenderLooperThread thread) {
        super(thread.getLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                callback = (SwayingCallback) msg.obj;
                // The callback is stored even if EGL setup fails, so later size changes still
                // reach it, but onInit only runs once the context is current on the pbuffer.
                if (initEgl() && callback != null) {
                    callback.onInit();
                }
                break;
            case 1:
                createWindowSurface((SurfaceHolder) msg.obj);
                break;
            case 2:
                // The viewport is only set against a real window, yet the callback still receives
                // the new size.
                if (windowSurface != EGL14.EGL_NO_SURFACE) {
                    GLES20.glViewport(0, 0, msg.arg1, msg.arg2);
                }
                if (callback != null) {
                    callback.onSurfaceChanged(msg.arg1, msg.arg2);
                }
                break;
            case 4:
                if (callback != null && windowSurface != EGL14.EGL_NO_SURFACE) {
                    callback.onDraw();
                    EGL14.eglSwapBuffers(display, windowSurface);
                }
                break;
            case 3:
                destroyWindowSurface();
                // Copied into a final local so the posted Runnable keeps this callback even if a
                // later message 8 nulls the field before the main thread runs it.
                final SwayingCallback cb = callback;
                if (cb != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onRelease();
                        }
                    });
                }
                break;
            case 8:
                releaseEgl();
                callback = null;
                // Quitting after the teardown means no message handled afterwards can touch the
                // released display or context.
                getLooper().quit();
                break;
            default:
                break;
        }
    }

    private boolean initEgl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            return false;
        }
        int[] version = new int[2];
        // The major version is written to index 0 and the minor version to index 1 of the same
        // array.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // At most one config is requested, and a count of 0 means none matched the attributes.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return false;
        }
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            context = EGL14.EGL_NO_CONTEXT;
            return false;
        }
        // A 1x1 offscreen surface keeps the context current until the window surface exists.
        int[] pbufferAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        pbufferSurface = EGL14.eglCreatePbufferSurface(display, config, pbufferAttribs, 0);
        // The result of making the pbuffer current is what decides whether onInit runs.
        return EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, context);
    }

    private void createWindowSurface(SurfaceHolder holder) {
        if (context == EGL14.EGL_NO_CONTEXT || holder == null) {
            return;
        }
        // Any existing window surface is destroyed first, so a second surface-created message
        // replaces it instead of leaving it behind.
        destroyWindowSurface();
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        windowSurface = EGL14.eglCreateWindowSurface(display, config, holder.getSurface(), surfaceAttribs, 0);
        if (windowSurface == null || windowSurface == EGL14.EGL_NO_SURFACE) {
            windowSurface = EGL14.EGL_NO_SURFACE;
            return;
        }
        EGL14.eglMakeCurrent(display, windowSurface, windowSurface, context);
    }

    private void destroyWindowSurface() {
        if (windowSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        // The pbuffer is made current before the window surface is destroyed, so the context is
        // never left current on a destroyed surface.
        EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, context);
        EGL14.eglDestroySurface(display, windowSurface);
        windowSurface = EGL14.EGL_NO_SURFACE;
    }

    private void releaseEgl() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        destroyWindowSurface();
        // Nothing is left current, so the pbuffer and context below can be destroyed.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (pbufferSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, pbufferSurface);
            pbufferSurface = EGL14.EGL_NO_SURFACE;
        }
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        // Terminating comes last because every earlier call still needs the display.
        EGL14.eglTerminate(display);
        display = EGL14.EGL_NO_DISPLAY;
    }
}
