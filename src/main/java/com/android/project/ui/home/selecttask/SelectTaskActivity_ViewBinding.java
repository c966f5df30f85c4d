/*
 * Binds SelectTaskActivity's recycler and create button by id, and sends clicks on the create and
 * skip buttons to the activity's onClick. unbind clears the fields, detaches both listeners and
 * throws if it is called twice.
 */
package com.android.project.ui.home.selecttask;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class SelectTaskActivity_ViewBinding implements Unbinder {
    private SelectTaskActivity target;

    private View viewBtn;
    private View viewJumpBtn;

    @UiThread
    public SelectTaskActivity_ViewBinding(SelectTaskActivity target) {
        // The decor view makes the whole activity layout the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTaskActivity_ViewBinding(final SelectTaskActivity target, View source) {
        this.target = target;

        View view;
        target.taskRecycle = Utils.findRequiredViewAsType(source, R.id.activity_selecttask_taskRecycle, "field 'taskRecycle'", RecyclerView.class);
        // btn is both a field and a click target, so it is looked up once and then cast. castView
        // throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.activity_selecttask_btn, "field 'btn' and method 'onClick'");
        target.btn = Utils.castView(view, R.id.activity_selecttask_btn, "field 'btn'", Button.class);
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The skip button is only a click target, so it is kept in viewJumpBtn just to detach its
        // listener later.
        view = Utils.findRequiredView(source, R.id.activity_selecttask_jumpBtn, "method 'onClick'");
        viewJumpBtn = view;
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
        SelectTaskActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskRecycle = null;
        target.btn = null;

        // Detaching both listeners drops the views' references to the activity.
        viewBtn.setOnClickListener(null);
        viewBtn = null;
        viewJumpBtn.setOnClickListener(null);
        viewJumpBtn = null;
    }
}
