/*
 * Connects ProjectThemeActivity's annotated fields and its onClick handler to views in an inflated
 * hierarchy, and later disconnects them. The constructor fills the eight ImageView fields on the
 * target. It also attaches a debouncing listener to each of the eight clickable containers, and
 * all of them forward to the single target.onClick(View). The binding keeps its own references to
 * those containers so unbind can remove the listeners. unbind may run once, and after it the
 * target's bound fields are null.
 */
package com.android.project.ui.main.project;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class ProjectThemeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private ProjectThemeActivity target;

    /**
     * Held only so unbind can detach the listeners.
     */
    private View colorRel0;
    private View colorRel1;
    private View colorRel2;
    private View colorRel3;
    private View colorRel4;
    private View colorRel5;
    private View halfLinear;
    private View allLinear;

    @UiThread
    public ProjectThemeActivity_ViewBinding(ProjectThemeActivity target) {
        // Searches the window's whole decor view, so the activity's content must already be set
        // when this runs.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectThemeActivity_ViewBinding(final ProjectThemeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or is not an
        // ImageView. A layout change that drops one of these ids therefore fails at bind time
        // rather than later.
        target.colorSelect0 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect0, "field 'colorSelect0'", ImageView.class);
        target.colorSelect1 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect1, "field 'colorSelect1'", ImageView.class);
        target.colorSelect2 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect2, "field 'colorSelect2'", ImageView.class);
        target.colorSelect3 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect3, "field 'colorSelect3'", ImageView.class);
        target.colorSelect4 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect4, "field 'colorSelect4'", ImageView.class);
        target.colorSelect5 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect5, "field 'colorSelect5'", ImageView.class);

        target.halfImg = Utils.findRequiredViewAsType(source, R.id.buildtheme_transparent_halfImg, "field 'halfImg'", ImageView.class);
        target.allImg = Utils.findRequiredViewAsType(source, R.id.buildtheme_transparent_allImg, "field 'allImg'", ImageView.class);

        View view;
        // Each container gets its own listener, but every one forwards the clicked view, so the
        // target tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel0, "method 'onClick'");
        colorRel0 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset
        // has run on the main thread, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel1, "method 'onClick'");
        colorRel1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel2, "method 'onClick'");
        colorRel2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel3, "method 'onClick'");
        colorRel3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel4, "method 'onClick'");
        colorRel4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel5, "method 'onClick'");
        colorRel5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The two transparency containers are wired the same way as the six color containers.
        view = Utils.findRequiredView(source, R.id.buildtheme_transparent_halfLinear, "method 'onClick'");
        halfLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.buildtheme_transparent_allLinear, "method 'onClick'");
        allLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the rest of the teardown.
        ProjectThemeActivity target = this.target;
        // A second unbind call reaches this branch and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the target's fields lets the activity drop its view references even if it
        // outlives the layout.
        target.colorSelect0 = null;
        target.colorSelect1 = null;
        target.colorSelect2 = null;
        target.colorSelect3 = null;
        target.colorSelect4 = null;
        target.colorSelect5 = null;

        target.halfImg = null;
        target.allImg = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep it reachable from the views.
        colorRel0.setOnClickListener(null);
        colorRel0 = null;
        colorRel1.setOnClickListener(null);
        colorRel1 = null;
        colorRel2.setOnClickListener(null);
        colorRel2 = null;
        colorRel3.setOnClickListener(null);
        colorRel3 = null;
        colorRel4.setOnClickListener(null);
        colorRel4 = null;
        colorRel5.setOnClickListener(null);
        colorRel5 = null;
        halfLinear.setOnClickListener(null);
        halfLinear = null;
        allLinear.setOnClickListener(null);
        allLinear = null;
    }
}
