/*
 * Base for the callbacks here: keeps the listener and request code given at construction and
 * returns them unchanged through getListener and getCode.
 */
package com.android.project.network.request;

import com.android.project.net.http.callback.BaseCallback;

public abstract class ListenerHolder<T, F, L> extends BaseCallback<T> {

    private L listener;
    private F code;

    public ListenerHolder(L listener, F code) {
        this.listener = listener;
        this.code = code;
    }

    public L getListener() {
        return listener != null ? listener : null;
    }

    public F getCode() {
        return code;
    }

}
