/*
 * Fills three view fields of a TimeTreeFragment from the root view it is given, and sends clicks
 * on the empty-state button to the fragment's onClick. unbind clears those fields and removes the
 * listener. There is no constructor that takes only the target, so the caller must pass the
 * fragment's root view.
 */
package com.android.project.ui.home.growTreeGroup.growingtree;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class TimeTreeFragment_ViewBinding implements Unbinder {
    private TimeTreeFragment target;

    /**
     * Kept apart from target.emptyBtn so the listener can still be removed after that field is
     * nulled.
     */
    private View emptyBtnView;

    @UiThread
    public TimeTreeFragment_ViewBinding(final TimeTreeFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_timetree_taskRecycle, "field 'recyclerView'", RecyclerView.class);
        // emptyView is declared as a plain View, so findRequiredView is enough and no cast is
        // made.
        target.emptyView = Utils.findRequiredView(source, R.id.fragment_timetree_empty, "field 'emptyView'");
        view = Utils.findRequiredView(source, R.id.empty_layout_btn, "field 'emptyBtn' and method 'onClick'");
        target.emptyBtn = Utils.castView(view, R.id.empty_layout_btn, "field 'emptyBtn'", Button.class);
        emptyBtnView = view;
        // Debounced, so a click right after a handled one is ignored before it reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeTreeFragment target = this.target;
        // Throws when the binding was already cleared, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.emptyBtn = null;

        // Detaching the listener drops the view's reference to the fragment held by the anonymous
        // listener.
        emptyBtnView.setOnClickListener(null);
        emptyBtnView = null;
    }
}
