/*
 * Binds PrivacyPolicyActivity's text field to the TextView in its layout and clears it again on
 * unbind. It has no click listeners.
 */
package com.android.project.ui.home.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        // Throws if the ID is absent or the view is not a TextView, so a layout change fails at
        // bind time rather than later.
        target.text = Utils.findRequiredViewAsType(source, R.id.activity_privacypolicy_text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // A local copy of target is taken first, so its field can still be cleared after
        // this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
