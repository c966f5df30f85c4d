/*
 * Binds WorksPictureFragment's list, empty-state container, text and button from the inflated
 * layout, and routes button clicks to the fragment's onClick. The binding keeps its own reference
 * to the button so unbind can detach the listener. unbind nulls every bound field and may be
 * called only once.
 */
package com.android.project.ui.home.detail;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class WorksPictureFragment_ViewBinding implements Unbinder {
  private WorksPictureFragment target;

  private View emptyBtnRootView;

  @UiThread
  public WorksPictureFragment_ViewBinding(final WorksPictureFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_workspicture_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_workspicture_empty, "field 'emptyView'");
    target.emptyTextView = Utils.findRequiredView(source, R.id.list_empty_view_text, "field 'emptyTextView'");
    View view;
    // One view serves as both the field and the click source. castView fails if it is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.list_empty_view_btn, "field 'emptyBtnView' and method 'onClick'");
    target.emptyBtnView = Utils.castView(view, R.id.list_empty_view_btn, "field 'emptyBtnView'", Button.class);
    emptyBtnRootView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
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
    WorksPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;
    target.emptyBtnView = null;

    // Clearing the listener stops the anonymous class from holding on to the fragment after
    // unbinding.
    emptyBtnRootView.setOnClickListener(null);
    emptyBtnRootView = null;
  }
}
