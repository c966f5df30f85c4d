/*
 * Connects GrowingTreeFragment's annotated view fields to views found in the given layout, and
 * routes clicks on three views to its onClick method. unbind reverses all of it, nulling the
 * fields and removing the click listeners.
 */
package com.android.project.ui.home.growTreeGroup.growingtree;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GrowingTreeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that is how a second unbind is detected.
   */
  private GrowingTreeFragment target;

  /**
   * These click-target views are kept only so that unbind can remove their listeners.
   */
  private View emptyBtnView;

  private View timeImgView;

  private View statisticsImgView;

  @UiThread
  public GrowingTreeFragment_ViewBinding(final GrowingTreeFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks the id or
    // the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_growingtree_title, "field 'title'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.activity_growingtree_swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_growingtree_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_growingtree_empty, "field 'emptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.empty_layout_btn, "field 'emptyBtn' and method 'onClick'");
    target.emptyBtn = Utils.castView(view, R.id.empty_layout_btn, "field 'emptyBtn'", Button.class);
    emptyBtnView = view;
    // The debouncing listener filters rapid repeated clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_growingtree_timeImg, "field 'timeImg' and method 'onClick'");
    target.timeImg = Utils.castView(view, R.id.fragment_growingtree_timeImg, "field 'timeImg'", ImageView.class);
    timeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_growingtree_progressRel, "field 'progressRel'", RelativeLayout.class);
    // This view gets a click listener but no field, so it is not cast to a type.
    view = Utils.findRequiredView(source, R.id.fragment_growingtree_statisticsImg, "method 'onClick'");
    statisticsImgView = view;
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
    GrowingTreeFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling progressRel is what the fragment's network callbacks test for before touching views.
    target.title = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyBtn = null;
    target.timeImg = null;
    target.progressRel = null;

    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
    timeImgView.setOnClickListener(null);
    timeImgView = null;
    statisticsImgView.setOnClickListener(null);
    statisticsImgView = null;
  }
}
