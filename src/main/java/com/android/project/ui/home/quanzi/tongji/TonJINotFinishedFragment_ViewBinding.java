/*
 * Looks up TonJINotFinishedFragment's list, empty view and empty text in the source view passed
 * in, and nulls all three in unbind.
 */
package com.android.project.ui.home.quanzi.tongji;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class TonJINotFinishedFragment_ViewBinding implements Unbinder {
  private TonJINotFinishedFragment target;

  @UiThread
  public TonJINotFinishedFragment_ViewBinding(TonJINotFinishedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_tongji_recycle, "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View with no type check, since only its visibility is used.
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_tongji_empty, "field 'emptyView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TonJINotFinishedFragment target = this.target;
    // Guards against a double unbind. The second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.emptyText = null;
  }
}
