/*
 * Connects BuildEditFragment's annotated fields and its onClick method to views in the inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type, and
 * attaches listeners that forward taps on the theme text, close image and confirm button to
 * target.onClick. unbind reverses this: it drops the target, nulls its fields and removes the
 * listeners, and may run only once.
 */
package com.android.project.ui.main.watermark;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.view.recycler.MyRecyclerView;

public class BuildEditFragment_ViewBinding implements Unbinder {
    private BuildEditFragment target;

    private View rightTextView;
    private View closeImgView;
    private View confirmView;

    @UiThread
    public BuildEditFragment_ViewBinding(final BuildEditFragment target, View source) {
        this.target = target;

        target.stringListView = Utils.findRequiredViewAsType(source, R.id.fragment_build_edit_stringListView, "field 'stringListView'", StringListView.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_build_edit_buildingEditRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fragment_build_edit_title, "field 'title'", TextView.class);
        // The theme text is both a field and a click source, so it is looked up once, cast for the
        // field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.fragment_buildTheme_rightText, "field 'ThemeRightText' and method 'onClick'");
        target.ThemeRightText = Utils.castView(view, R.id.fragment_buildTheme_rightText, "field 'ThemeRightText'", TextView.class);
        rightTextView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        closeImgView = Utils.findRequiredView(source, R.id.fragment_build_edit_closeImg, "method 'onClick'");
        closeImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.fragment_build_edit_confirm, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuildEditFragment target = this.target;
        // A second call throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stringListView = null;
        target.myRecyclerView = null;
        target.title = null;
        target.ThemeRightText = null;

        // Listeners are removed so the released views no longer call into the fragment.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        closeImgView.setOnClickListener(null);
        closeImgView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
