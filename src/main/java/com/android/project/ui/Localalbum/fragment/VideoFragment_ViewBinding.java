/*
 * Fills VideoFragment's recycler and empty-view fields from the inflated layout and clears them
 * again on unbind. Utils.findRequiredView fails if either id is missing from source.
 */
package com.android.project.ui.Localalbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_localpicture_MyRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.fragment_localpicture_empty, "field 'emptyView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoFragment target = this.target;
        // The target is nulled right after this check, so a second unbind call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRecyclerView = null;
        target.emptyView = null;
    }
}
