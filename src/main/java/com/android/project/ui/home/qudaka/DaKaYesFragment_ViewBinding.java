/*
 * Binds the list, empty view and empty-text label of the fragment that displays tasks passed
 * through setData. There are no click bindings, so unbind only nulls these three fields.
 */
package com.android.project.ui.home.qudaka;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class DaKaYesFragment_ViewBinding implements Unbinder {
  private DaKaYesFragment target;

  @UiThread
  public DaKaYesFragment_ViewBinding(DaKaYesFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.fragment_qudakayes_recycle, "field 'recycle'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.fragment_qudakayes_empty, "field 'empty'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaKaYesFragment target = this.target;
    // The null target marks a binding already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.empty = null;
    target.emptyText = null;
  }
}
