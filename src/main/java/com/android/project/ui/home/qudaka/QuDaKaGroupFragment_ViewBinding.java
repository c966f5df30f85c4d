/*
 * Connects QuDaKaGroupFragment's annotated fields and its single click handler to views in the
 * inflated layout, and undoes that in unbind. The constructor finds nine required views by id,
 * casts each to its field's type and assigns it straight to the fragment. It then attaches a
 * DebouncingOnClickListener to four more views; each listener calls the same onClick, which tells
 * the views apart by id. unbind can run only once because it clears target first; it then nulls
 * the fragment's fields and detaches all four listeners.
 */
package com.android.project.ui.home.qudaka;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class QuDaKaGroupFragment_ViewBinding implements Unbinder {
  private QuDaKaGroupFragment target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  private View addImageView;

  private View searchRelView;

  private View todayDakaRelView;

  private View todayCompleteRelView;

  @UiThread
  public QuDaKaGroupFragment_ViewBinding(final QuDaKaGroupFragment target, View source) {
    this.target = target;

    View view;
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_taskNum, "field 'taskNum'", LinearLayout.class);
    target.taskTimes = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_taskTimes, "field 'taskTimes'", LinearLayout.class);
    target.taskDays = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_taskDays, "field 'taskDays'", LinearLayout.class);
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.todayDakaText = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_todayDakaText, "field 'todayDakaText'", TextView.class);
    target.todayDakaLine = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_todayDakaLine, "field 'todayDakaLine'", TextView.class);
    target.todayCompleteText = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_todayCompleteText, "field 'todayCompleteText'", TextView.class);
    target.todayCompleteLine = Utils.findRequiredViewAsType(source, R.id.fragment_qudakagroup_todayCompleteLine, "field 'todayCompleteLine'", TextView.class);
    // numberText comes from the same layout; if the id is missing, binding throws here.
    target.numberText = Utils.findRequiredViewAsType(source, R.id.view_newmembernum_numberText, "field 'numberText'", TextView.class);
    // addImage, searchRel, todayDakaRel and todayCompleteRel all call the same target.onClick, so
    // a new clickable id needs both a block here and a branch in onClick.
    view = Utils.findRequiredView(source, R.id.fragment_qudakagroup_addImage, "method 'onClick'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_qudakagroup_searchRel, "method 'onClick'");
    searchRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_qudakagroup_todayDakaRel, "method 'onClick'");
    todayDakaRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_qudakagroup_todayCompleteRel, "method 'onClick'");
    todayCompleteRelView = view;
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
    QuDaKaGroupFragment target = this.target;
    // A second unbind call fails here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskNum = null;
    target.taskTimes = null;
    target.taskDays = null;
    target.mXViewPager = null;
    target.todayDakaText = null;
    target.todayDakaLine = null;
    target.todayCompleteText = null;
    target.todayCompleteLine = null;
    target.numberText = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    addImageView.setOnClickListener(null);
    addImageView = null;
    searchRelView.setOnClickListener(null);
    searchRelView = null;
    todayDakaRelView.setOnClickListener(null);
    todayDakaRelView = null;
    todayCompleteRelView.setOnClickListener(null);
    todayCompleteRelView = null;
  }
}
