/*
 * Connects TaskDetailActivity's annotated view fields to the views in its layout and clears them
 * again. The constructor looks up each view in source by id and assigns it to the target, and
 * unbind sets each field back to null.
 */
package com.android.project.ui.home.dakagroup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards, which marks the binding as used up.
   */
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has another type, so the layout
    // must contain all five views.
    target.linear0 = Utils.findRequiredViewAsType(source, R.id.fragment_qudak_linear0, "field 'linear0'", LinearLayout.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.fragment_qudak_linear1, "field 'linear1'", LinearLayout.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.fragment_qudak_linear2, "field 'linear2'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_taskdetail_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear0 = null;
    target.linear1 = null;
    target.linear2 = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
