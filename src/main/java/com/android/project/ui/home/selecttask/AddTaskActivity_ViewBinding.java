/*
 * Wires AddTaskActivity's views and click handlers by resource id through ButterKnife, and undoes
 * that wiring in unbind. The constructor fills ten view fields and attaches one click listener to
 * each of three rows. Every listener forwards to the activity's single onClick, which switches on
 * the view id. unbind clears the fields and listeners, and it may run only once.
 */
package com.android.project.ui.home.selecttask;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.home.view.IconSelectView;

public class AddTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AddTaskActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewDakaDaysLinear;
    private View viewDakaTimesLinear;
    private View viewIconRel;

    @UiThread
    public AddTaskActivity_ViewBinding(AddTaskActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // description string becomes part of that error message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.activity_addtask_icon, "field 'icon'", ImageView.class);
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.activity_addtask_titleEdit, "field 'titleEdit'", EditText.class);
        target.dakaDaysSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_addtask_dakaDaysSelectImg, "field 'dakaDaysSelectImg'", ImageView.class);
        target.dakaDayEdit = Utils.findRequiredViewAsType(source, R.id.activity_addtask_dakaDayEdit, "field 'dakaDayEdit'", EditText.class);
        target.dakaDaysEmpty = Utils.findRequiredViewAsType(source, R.id.activity_addtask_dakaDaysEmpty, "field 'dakaDaysEmpty'", TextView.class);
        target.dakaTimesSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_addtask_dakaTimesSelectImg, "field 'dakaTimesSelectImg'", ImageView.class);
        target.dakaTimesEdit = Utils.findRequiredViewAsType(source, R.id.activity_addtask_dakaTimesEdit, "field 'dakaTimesEdit'", EditText.class);
        target.dakaTimesEmpty = Utils.findRequiredViewAsType(source, R.id.activity_addtask_dakaTimesEmpty, "field 'dakaTimesEmpty'", TextView.class);
        target.describeEdit = Utils.findRequiredViewAsType(source, R.id.activity_addtask_describeEdit, "field 'describeEdit'", EditText.class);
        target.iconSelectView = Utils.findRequiredViewAsType(source, R.id.activity_addtask_iconSelectView, "field 'iconSelectView'", com.android.project.ui.home.view.IconSelectView.class);
        view = Utils.findRequiredView(source, R.id.activity_addtask_dakaDaysLinear, "method 'onClick'");
        viewDakaDaysLinear = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled. All three rows call the same target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_addtask_dakaTimesLinear, "method 'onClick'");
        viewDakaTimesLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_addtask_iconRel, "method 'onClick'");
        viewIconRel = view;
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
        AddTaskActivity target = this.target;
        // Calling unbind a second time fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.titleEdit = null;
        target.dakaDaysSelectImg = null;
        target.dakaDayEdit = null;
        target.dakaDaysEmpty = null;
        target.dakaTimesSelectImg = null;
        target.dakaTimesEdit = null;
        target.dakaTimesEmpty = null;
        target.describeEdit = null;
        target.iconSelectView = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        viewDakaDaysLinear.setOnClickListener(null);
        viewDakaDaysLinear = null;
        viewDakaTimesLinear.setOnClickListener(null);
        viewDakaTimesLinear = null;
        viewIconRel.setOnClickListener(null);
        viewIconRel = null;
    }
}
