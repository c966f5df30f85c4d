/*
 * Passes each message to a listener held only through a weak reference, so the handler does not
 * keep the listener alive.
 */
package com.android.project.util2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {

    private boolean enabled = true;
    private WeakReference<MessageListener> listenerRef;

    public SafeHandler(MessageListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message message) {
        MessageListener listener = listenerRef != null ? listenerRef.get() : null;
        // Messages are dropped once the listener has been garbage collected, or while
        // setEnabled(false) is in effect.
        if (listener != null && enabled) {
            listener.onMessage(message);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
