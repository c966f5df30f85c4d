/*
 * Connects QuDaKaFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes that in unbind. The constructor finds each required view by id, casts it to
 * the field's type and assigns it straight to the fragment's package-visible fields. Clicks on the
 * today view reach onClick through ButterKnife's DebouncingOnClickListener, which ignores further
 * clicks until the first has been handled. unbind can run only once, because it clears target
 * before anything else.
 */
package com.android.project.ui.home.qudaka;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class QuDaKaFragment_ViewBinding implements Unbinder {
  private QuDaKaFragment target;

  /**
   * Kept only so unbind can detach the listener from the same view.
   */
  private View todayRelView;

  @UiThread
  public QuDaKaFragment_ViewBinding(final QuDaKaFragment target, View source) {
    this.target = target;

    View view;
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.fragment_qudak_taskNum, "field 'taskNum'", LinearLayout.class);
    target.taskTimes = Utils.findRequiredViewAsType(source, R.id.fragment_qudak_taskTimes, "field 'taskTimes'", LinearLayout.class);
    target.taskDays = Utils.findRequiredViewAsType(source, R.id.fragment_qudak_taskDays, "field 'taskDays'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_qudaka_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_qudaka_progressRel, "field 'progressRel'", RelativeLayout.class);
    // The description string is used only in the error thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.fragment_qudaka_todayRel, "method 'onClick'");
    todayRelView = view;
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
    QuDaKaFragment target = this.target;
    // A second unbind call fails here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskNum = null;
    target.taskTimes = null;
    target.taskDays = null;
    target.recyclerView = null;
    target.progressRel = null;

    // Detaching the listener stops a later click from calling onClick on a fragment whose views
    // are gone.
    todayRelView.setOnClickListener(null);
    todayRelView = null;
  }
}
