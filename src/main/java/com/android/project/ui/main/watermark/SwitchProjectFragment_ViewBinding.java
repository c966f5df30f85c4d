/*
 * Looks up SwitchProjectFragment's recycler view and close image in the inflated source view, and
 * hooks the close, empty and add-project views to the fragment's single onClick handler through
 * debouncing listeners. The clicked views are kept here so that unbind can detach their listeners
 * later. unbind also clears the fragment's bound fields, and it can run just once, because it
 * nulls target first and a second call then finds it null and throws.
 */
package com.android.project.ui.main.watermark;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

public class SwitchProjectFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind tells that the
     * bindings were already cleared.
     */
    private SwitchProjectFragment target;

    private View closeView;

    private View addProjectView;

    private View emptyView;

    @UiThread
    public SwitchProjectFragment_ViewBinding(final SwitchProjectFragment target, View source) {
        this.target = target;

        View view;
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_switchproject_locationRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
        // The close view is both a field and a click target, so it is looked up once, cast for
        // deleteImg and kept in closeView for unbind.
        view = Utils.findRequiredView(source, R.id.fragment_switchproject_close, "field 'deleteImg' and method 'onClick'");
        target.deleteImg = Utils.castView(view, R.id.fragment_switchproject_close, "field 'deleteImg'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The empty and add-project views only get click listeners and are not stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.fragment_switchproject_empty, "method 'onClick'");
        emptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_switchproject_addProject, "method 'onClick'");
        addProjectView = view;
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
        SwitchProjectFragment target = this.target;
        if (target != null) {
            // Nulled before anything else is cleared, so even a partly finished unbind counts as
            // done and a repeat call throws.
            this.target = null;
            target.myRecyclerView = null;
            target.deleteImg = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.emptyView.setOnClickListener(null);
            this.emptyView = null;
            this.addProjectView.setOnClickListener(null);
            this.addProjectView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
