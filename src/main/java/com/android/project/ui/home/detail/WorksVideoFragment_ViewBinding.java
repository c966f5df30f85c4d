/*
 * Attaches a WorksVideoFragment's grid and empty-state view from its layout, and nulls both again
 * on unbind. Once unbound, the binding cannot be reused, and a repeat unbind throws.
 */
package com.android.project.ui.home.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class WorksVideoFragment_ViewBinding implements Unbinder {
  private WorksVideoFragment target;

  @UiThread
  public WorksVideoFragment_ViewBinding(WorksVideoFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a RecyclerView.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_workspicture_recyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_workspicture_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.emptyView = null;
  }
}
