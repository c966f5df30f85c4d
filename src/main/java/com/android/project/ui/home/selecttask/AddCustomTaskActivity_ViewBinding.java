/*
 * Connects AddCustomTaskActivity's annotated fields and click handler to its layout, and clears
 * them again. The constructor finds each required view in source (by default the window's decor
 * view) and assigns it to the matching field. It also puts a debouncing click listener on the
 * three tap targets, forwarding to target.onClick. unbind is called once when the bindings are no
 * longer needed; it nulls every field and listener, and a second call throws
 * IllegalStateException.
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

public class AddCustomTaskActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind treats null as "already cleared".
     */
    private AddCustomTaskActivity activity;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View daysLinearView;
    private View timesLinearView;
    private View iconRelView;

    @UiThread
    public AddCustomTaskActivity_ViewBinding(AddCustomTaskActivity target) {
        // Binds against the whole window, so the activity's content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCustomTaskActivity_ViewBinding(final AddCustomTaskActivity target, View source) {
        activity = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_titleEdit, "field 'titleEdit'", EditText.class);

        target.dakaDaysSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_dakaDaysSelectImg, "field 'dakaDaysSelectImg'", ImageView.class);
        target.dakaDayEdit = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_dakaDayEdit, "field 'dakaDayEdit'", EditText.class);
        target.dakaDaysEmpty = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_dakaDaysEmpty, "field 'dakaDaysEmpty'", TextView.class);

        target.dakaTimesSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_dakaTimesSelectImg, "field 'dakaTimesSelectImg'", ImageView.class);
        target.dakaTimesEdit = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_dakaTimesEdit, "field 'dakaTimesEdit'", EditText.class);
        target.dakaTimesEmpty = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_dakaTimesEmpty, "field 'dakaTimesEmpty'", TextView.class);

        target.describeEdit = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_describeEdit, "field 'describeEdit'", EditText.class);

        target.iconSelectView = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_iconSelectView, "field 'iconSelectView'", IconSelectView.class);
        target.iconImg = Utils.findRequiredViewAsType(source, R.id.activity_addcustomtask_icon, "field 'iconImg'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.activity_addcustomtask_dakaDaysLinear, "method 'onClick'");
        daysLinearView = view;
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread has run, so a fast double tap triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_addcustomtask_dakaTimesLinear, "method 'onClick'");
        timesLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_addcustomtask_iconRel, "method 'onClick'");
        iconRelView = view;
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
        AddCustomTaskActivity target = activity;
        // A null activity means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.titleEdit = null;
        target.dakaDaysSelectImg = null;
        target.dakaDayEdit = null;
        target.dakaDaysEmpty = null;
        target.dakaTimesSelectImg = null;
        target.dakaTimesEdit = null;
        target.dakaTimesEmpty = null;
        target.describeEdit = null;
        target.iconSelectView = null;
        target.iconImg = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold listeners that reference the activity.
        daysLinearView.setOnClickListener(null);
        daysLinearView = null;

        timesLinearView.setOnClickListener(null);
        timesLinearView = null;

        iconRelView.setOnClickListener(null);
        iconRelView = null;
    }
}
