/*
 * Binds the pending-tasks fragment's list, add button, empty view, empty-text label and progress
 * overlay to its fields, and sends add-button clicks to its onClick. unbind nulls those fields and
 * removes the listener, and it may be called only once.
 */
package com.android.project.ui.home.qudaka;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class DaKaNotFragment_ViewBinding implements Unbinder {
  private DaKaNotFragment target;

  private View viewAddRel;

  @UiThread
  public DaKaNotFragment_ViewBinding(final DaKaNotFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.fragment_qudakanot_recycle, "field 'recycle'", RecyclerView.class);
    View view;
    // One lookup serves both the addRel field and the click listener; castView then checks that it
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fragment_qudakanot_addRel, "field 'addRel' and method 'onClick'");
    target.addRel = Utils.castView(view, R.id.fragment_qudakanot_addRel, "field 'addRel'", RelativeLayout.class);
    viewAddRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The empty view is bound as a plain View, so its layout may use any view type.
    target.empty = Utils.findRequiredView(source, R.id.fragment_qudakanot_empty, "field 'empty'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_qudakanot_progressRel, "field 'progressRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaKaNotFragment target = this.target;
    // A cleared binding is detected by its null target, so a second unbind throws instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.addRel = null;
    target.empty = null;
    target.emptyText = null;
    target.progressRel = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    viewAddRel.setOnClickListener(null);
    viewAddRel = null;
  }
}
