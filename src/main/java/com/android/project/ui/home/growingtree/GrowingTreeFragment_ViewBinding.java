/*
 * Binds GrowingTreeFragment's four view fields and the empty-state button's click, and undoes both
 * in unbind. The single view found for empty_layout_btn is cast to Button for the emptyBtn field
 * and also serves as the click source, whose debounced listener calls the target's onClick. unbind
 * nulls the fields, detaches that listener, and throws if it is called twice.
 */
package com.android.project.ui.home.growingtree;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.loonggg.weekcalendar.view.WeekCalendar;

public class GrowingTreeFragment_ViewBinding implements Unbinder {
  private GrowingTreeFragment target;

  /**
   * Keeps the button view so unbind can still detach its listener after the fragment's emptyBtn
   * field has been nulled.
   */
  private View emptyBtnView;

  @UiThread
  public GrowingTreeFragment_ViewBinding(final GrowingTreeFragment target, View source) {
    this.target = target;

    View view;
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.fragment_growingtree_weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_growingtree_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_growingtree_empty, "field 'emptyView'");
    // One lookup serves both the field and the click handler; castView fails if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.empty_layout_btn, "field 'emptyBtn' and method 'onClick'");
    target.emptyBtn = Utils.castView(view, R.id.empty_layout_btn, "field 'emptyBtn'", Button.class);
    emptyBtnView = view;
    // DebouncingOnClickListener drops taps that come too soon after the previous one, before they
    // reach the fragment.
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
    GrowingTreeFragment target = this.target;
    // A second unbind throws rather than clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekCalendar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyBtn = null;

    // Removing the listener also releases its captured fragment reference, along with the cleared
    // fields.
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
