/*
 * Wires a WorksCameraFragment's list and empty-state views from its inflated layout and clears
 * them again on unbind. The constructor must run before the fragment touches either field, and
 * unbind may run only once per binding.
 */
package com.android.project.ui.home.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class WorksCameraFragment_ViewBinding implements Unbinder {
  private WorksCameraFragment target;

  @UiThread
  public WorksCameraFragment_ViewBinding(WorksCameraFragment target, View source) {
    this.target = target;

    // If the layout has no view with this id, the lookup throws, and the message names the field.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_workspicture_recyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_workspicture_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.emptyView = null;
  }
}
