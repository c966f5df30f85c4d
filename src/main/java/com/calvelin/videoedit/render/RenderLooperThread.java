package com.calvelin.videoedit.render;

import android.os.HandlerThread;

/**
 * The thread that owns the GL context; SwayingHandler runs on its looper.
 */
public class RenderLooperThread extends HandlerThread {

    public RenderLooperThread(String name) {
        super(name);
    }
}
