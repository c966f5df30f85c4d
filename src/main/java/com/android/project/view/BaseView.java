package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for panels that bring their own layout: the constructor inflates getContentViewLayoutID()
 * into this view and then calls initViews(), as BaseWaterMarkView does.
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs inside the super constructor, before subclass field initialisers: a field set in
        // initViews must not have an initialiser.
        LayoutInflater.from(getContext()).inflate(getContentViewLayoutID(), this);
        initViews();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViews();
}
