/*
 * Binds MasterCircleFragment's list, empty view and progress layout from its inflated root view,
 * and routes clicks on the empty-state button to its onClick. unbind reverses this by nulling the
 * three fields, removing the click listener and clearing the target, so it can run only once.
 */
package com.android.project.ui.home.user.maillist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class MasterCircleFragment_ViewBinding implements Unbinder {
  private MasterCircleFragment target;

  private View emptyButtonView;

  /**
   * source is the fragment's root view; this is the only constructor, so the caller must pass that
   * view.
   */
  @UiThread
  public MasterCircleFragment_ViewBinding(final MasterCircleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_maillist_item_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    // emptyView is bound as a plain View, so any view type with this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_maillist_item_empty, "field 'emptyView'");
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_maillist_item_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_layout_btn, "method 'onClick'");
    // Kept so unbind can remove the click listener.
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCircleFragment target = this.target;
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressRel = null;

    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
  }
}
