/*
 * Binds PrivacyActivity's two button clicks by hand in ButterKnife's generated style. Both buttons
 * forward to the activity's onClick, which tells them apart by view ID. The binding keeps the
 * target and both button views so unbind can detach the listeners and drop the references. Each
 * object binds once and unbinds once.
 */
package com.android.project.ui.home.privacy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    private View btn0View;
    private View btn1View;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // With no source view given, lookups search the whole window decor, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the ID is missing from the layout, and the description
        // string names the method in that error.
        view = Utils.findRequiredView(source, R.id.activity_privacy_btn0, "method 'onClick'");
        btn0View = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap cannot start
        // two policy screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_privacy_btn1, "method 'onClick'");
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of silently doing nothing, because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btn0View.setOnClickListener(null);
        btn0View = null;
        btn1View.setOnClickListener(null);
        btn1View = null;
    }
}
