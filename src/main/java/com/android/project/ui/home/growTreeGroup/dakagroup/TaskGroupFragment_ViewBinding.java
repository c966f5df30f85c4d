/*
 * Connects a TaskGroupFragment to its inflated layout. The constructor looks up each annotated
 * view by id, stores it in the fragment's fields and attaches click listeners to the two tab
 * containers that forward to the fragment's onClick. unbind reverses this, nulling the fragment's
 * view fields and detaching the listeners, and may run only once per binding.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class TaskGroupFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TaskGroupFragment target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View todayDakaRelView2131296781;

  private View todayCompleteRelView2131296778;

  @UiThread
  public TaskGroupFragment_ViewBinding(final TaskGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_taskgroup_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_taskgroup_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.todayDakaText = Utils.findRequiredViewAsType(source, R.id.fragment_taskgroup_todayDakaText, "field 'todayDakaText'", TextView.class);
    target.todayDakaLine = Utils.findRequiredViewAsType(source, R.id.fragment_taskgroup_todayDakaLine, "field 'todayDakaLine'", TextView.class);
    target.todayCompleteText = Utils.findRequiredViewAsType(source, R.id.fragment_taskgroup_todayCompleteText, "field 'todayCompleteText'", TextView.class);
    target.todayCompleteLine = Utils.findRequiredViewAsType(source, R.id.fragment_taskgroup_todayCompleteLine, "field 'todayCompleteLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_taskgroup_todayDakaRel, "method 'onClick'");
    todayDakaRelView2131296781 = view;
    // The debouncing listener ignores a click that follows too quickly after one already being
    // handled, so a fast double tap switches pages once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_taskgroup_todayCompleteRel, "method 'onClick'");
    todayCompleteRelView2131296778 = view;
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

    target.progressRel = null;
    target.mXViewPager = null;
    target.todayDakaText = null;
    target.todayDakaLine = null;
    target.todayCompleteText = null;
    target.todayCompleteLine = null;

    // Clearing the listeners drops the anonymous listeners' references to the fragment.
    todayDakaRelView2131296781.setOnClickListener(null);
    todayDakaRelView2131296781 = null;
    todayCompleteRelView2131296778.setOnClickListener(null);
    todayCompleteRelView2131296778 = null;
  }
}
