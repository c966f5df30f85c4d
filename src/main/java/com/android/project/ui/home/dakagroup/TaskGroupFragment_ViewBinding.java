/*
 * Binds TaskGroupFragment's three view fields and the empty-state button's click, and undoes both
 * in unbind. The constructor looks up each view in source by id. The button's clicks pass through
 * a DebouncingOnClickListener to the target's onClick, so rapid repeat taps are dropped.
 */
package com.android.project.ui.home.dakagroup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class TaskGroupFragment_ViewBinding implements Unbinder {
  private TaskGroupFragment target;

  /**
   * Kept separately because the fragment has no field for the button, yet unbind must still detach
   * its listener.
   */
  private View emptyBtnView;

  @UiThread
  public TaskGroupFragment_ViewBinding(final TaskGroupFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dakagroup_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_dakagroup_empty, "field 'emptyView'");
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_dakagroup_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_layout_btn, "method 'onClick'");
    emptyBtnView = view;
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
    TaskGroupFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressRel = null;

    // Clearing the listener drops the anonymous listener's captured reference to the fragment.
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
