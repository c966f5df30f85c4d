/*
 * Ties PictureFragment's layout views to its fields once at bind time, so a layout without either
 * id fails there rather than later on first use.
 */
package com.android.project.ui.Localalbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

/**
 * Butter Knife binder for PictureFragment (same layout as VideoFragment): it fills the fragment's
 * view fields in the constructor and clears them in unbind.
 */
public class PictureFragment_ViewBinding implements Unbinder {
    private PictureFragment target;

    @UiThread
    public PictureFragment_ViewBinding(PictureFragment target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing or the view is not a MyRecyclerView; the quoted
        // text names the field in that error.
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_localpicture_MyRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.fragment_localpicture_empty, "field 'emptyView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        PictureFragment target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no view references.
        target.myRecyclerView = null;
        target.emptyView = null;
    }
}
