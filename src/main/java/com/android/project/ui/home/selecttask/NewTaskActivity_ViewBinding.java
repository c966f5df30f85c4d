/*
 * Binds NewTaskActivity's recycler, progress overlay and content area by id, and routes clicks on
 * the create button to the activity's onClick. unbind clears the fields, detaches the listener and
 * refuses to run twice.
 */
package com.android.project.ui.home.selecttask;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class NewTaskActivity_ViewBinding implements Unbinder {
    private NewTaskActivity target;

    private View viewBtn;

    @UiThread
    public NewTaskActivity_ViewBinding(NewTaskActivity target) {
        // The decor view makes the whole activity layout the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewTaskActivity_ViewBinding(final NewTaskActivity target, View source) {
        this.target = target;

        View view;
        target.taskRecycle = Utils.findRequiredViewAsType(source, R.id.activity_newtask_taskRecycle, "field 'taskRecycle'", RecyclerView.class);
        target.progressRel = Utils.findRequiredViewAsType(source, R.id.view_progressRel, "field 'progressRel'", RelativeLayout.class);
        target.contentRel = Utils.findRequiredViewAsType(source, R.id.activity_newtask_contentRel, "field 'contentRel'", RelativeLayout.class);
        // The button is kept in viewBtn so that unbind can detach its debounced listener.
        view = Utils.findRequiredView(source, R.id.activity_newtask_btn, "method 'onClick'");
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NewTaskActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskRecycle = null;
        target.progressRel = null;
        target.contentRel = null;

        // Detaching the listener drops the view's reference to the activity.
        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
