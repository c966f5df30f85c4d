/*
 * Binds a TaskQuanziFragment's list and empty view from its inflated layout and clears both on
 * unbind, which throws if called twice.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class TaskQuanziFragment_ViewBinding implements Unbinder {
  private TaskQuanziFragment target;

  @UiThread
  public TaskQuanziFragment_ViewBinding(TaskQuanziFragment target, View source) {
    this.target = target;

    // These are the same two ids the personal page looks up, since both pages inflate the same
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_task_recycle, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_task_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskQuanziFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
