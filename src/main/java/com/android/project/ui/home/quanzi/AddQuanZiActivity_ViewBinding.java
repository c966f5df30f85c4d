/*
 * Wires AddQuanZiActivity's annotated fields and click handlers to its layout views in
 * ButterKnife's generated style. The constructor fills ten view fields on the activity and
 * attaches one listener to each of five clickable views. All five route to the activity's single
 * onClick, which tells them apart by view ID. The binding keeps those five views so unbind can
 * remove the listeners, and it also nulls the activity's fields. The activity must not touch those
 * fields after unbind.
 */
package com.android.project.ui.home.quanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.home.view.IconSelectView;

public class AddQuanZiActivity_ViewBinding implements Unbinder {
    private AddQuanZiActivity target;

    private View yesRelView;
    private View notRelView;
    private View iconRelView;
    private View examineRelView;
    private View examineEmptyView;

    @UiThread
    public AddQuanZiActivity_ViewBinding(AddQuanZiActivity target) {
        // The default source is the window decor view, so binding must happen after the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddQuanZiActivity_ViewBinding(final AddQuanZiActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has the wrong type. Any of these
        // fields that is absent from the layout stops the activity during binding.
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_titleEdit, "field 'titleEdit'", EditText.class);
        target.describeEdit = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_describeEdit, "field 'describeEdit'", EditText.class);
        target.examineText = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_examineText, "field 'examineText'", TextView.class);
        target.examineSelectRel = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_examineSelectRel, "field 'examineSelectRel'", RelativeLayout.class);
        target.yesSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_examineSelect_yesSelectImg, "field 'yesSelectImg'", ImageView.class);
        target.notSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_examineSelect_notSelectImg, "field 'notSelectImg'", ImageView.class);
        target.progressRel = Utils.findRequiredViewAsType(source, R.id.view_progressRel, "field 'progressRel'", RelativeLayout.class);
        target.scroolView = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_scroolView, "field 'scroolView'", ScrollView.class);
        target.iconImg = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_icon, "field 'iconImg'", ImageView.class);
        // IconSelectView is a custom view, so the layout must declare that class (or a subclass)
        // at this ID.
        target.iconSelectView = Utils.findRequiredViewAsType(source, R.id.activity_addquanzi_iconSelectView, "field 'iconSelectView'", IconSelectView.class);
        // Click-only views are kept in this binding rather than on the activity, because unbind
        // needs them to clear their listeners.
        view = Utils.findRequiredView(source, R.id.activity_addquanzi_iconRel, "method 'onClick'");
        iconRelView = view;
        // Debouncing suppresses rapid repeated taps, so a double tap on the icon row opens the
        // selector only once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_addquanzi_examineRel, "method 'onClick'");
        examineRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The empty view is the area around the yes/no options. Its click closes the overlay
        // through the activity's onClick.
        view = Utils.findRequiredView(source, R.id.activity_addquanzi_examineSelect_emptyView, "method 'onClick'");
        examineEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The yes and no rows share one handler, and the activity's switch on view ID decides
        // which text to write.
        view = Utils.findRequiredView(source, R.id.activity_addquanzi_examineSelect_yesRel, "method 'onClick'");
        yesRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_addquanzi_examineSelect_notRel, "method 'onClick'");
        notRelView = view;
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
        // Holding target locally lets its fields be cleared after this.target is set to null.
        AddQuanZiActivity target = this.target;
        // Unbinding twice throws, which keeps accidental double teardown from passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's view references, and any later access to them
        // throws a NullPointerException.
        target.titleEdit = null;
        target.describeEdit = null;
        target.examineText = null;
        target.examineSelectRel = null;
        target.yesSelectImg = null;
        target.notSelectImg = null;
        target.progressRel = null;
        target.scroolView = null;
        target.iconImg = null;
        target.iconSelectView = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // back into the activity.
        iconRelView.setOnClickListener(null);
        iconRelView = null;
        examineRelView.setOnClickListener(null);
        examineRelView = null;
        examineEmptyView.setOnClickListener(null);
        examineEmptyView = null;
        yesRelView.setOnClickListener(null);
        yesRelView = null;
        notRelView.setOnClickListener(null);
        notRelView = null;
    }
}
