/*
 * Looks up WorksRadioFragment's list, empty container, empty text and button in the inflated
 * layout, and forwards button clicks to the fragment's onClick. The button is also stored here so
 * unbind can remove its listener. A second unbind call throws instead of clearing again.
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

public class WorksRadioFragment_ViewBinding implements Unbinder {
  private WorksRadioFragment target;

  private View emptyBtnRootView;

  @UiThread
  public WorksRadioFragment_ViewBinding(final WorksRadioFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_workspicture_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_workspicture_empty, "field 'emptyView'");
    target.emptyTextView = Utils.findRequiredView(source, R.id.list_empty_view_text, "field 'emptyTextView'");
    View view;
    // The description string names both the field and the click method, so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.list_empty_view_btn, "field 'emptyBtnView' and method 'onClick'");
    target.emptyBtnView = Utils.castView(view, R.id.list_empty_view_btn, "field 'emptyBtnView'", Button.class);
    emptyBtnRootView = view;
    // Debouncing keeps a fast double tap from calling onClick twice.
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
    WorksRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;
    target.emptyBtnView = null;

    // Without this, the button would keep a listener that still points at the fragment.
    emptyBtnRootView.setOnClickListener(null);
    emptyBtnRootView = null;
  }
}
