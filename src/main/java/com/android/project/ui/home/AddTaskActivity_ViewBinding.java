/*
 * Connects AddTaskActivity to its inflated layout. The constructor looks up each bound view by id
 * and stores it in the activity's field. For clickable views it also installs a listener that
 * forwards to the activity's onClick. It keeps its own references to those clickable views so that
 * unbind, which may run only once, can detach every listener and clear the activity's fields.
 */
package com.android.project.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value afterwards marks the binding as spent.
   */
  private AddTaskActivity target;

  /**
   * These view references are kept only so that unbind can remove the click listeners after the
   * activity's fields are gone.
   */
  private View studyView;

  private View workView;

  private View lifeView;

  private View timesRelView;

  private View timesLinearView;

  @UiThread
  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_addtask_study, "field 'study' and method 'onClick'");
    target.study = Utils.castView(view, R.id.activity_addtask_study, "field 'study'", LinearLayout.class);
    studyView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_addtask_work, "field 'work' and method 'onClick'");
    target.work = Utils.castView(view, R.id.activity_addtask_work, "field 'work'", LinearLayout.class);
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_addtask_life, "field 'life' and method 'onClick'");
    target.life = Utils.castView(view, R.id.activity_addtask_life, "field 'life'", LinearLayout.class);
    lifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.activity_addtask_titleEdit, "field 'titleEdit'", EditText.class);
    target.describeEdit = Utils.findRequiredViewAsType(source, R.id.activity_addtask_describeEdit, "field 'describeEdit'", EditText.class);
    target.timesText = Utils.findRequiredViewAsType(source, R.id.activity_addtask_timesText, "field 'timesText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_addtask_timesRel, "field 'timesRel' and method 'onClick'");
    target.timesRel = Utils.castView(view, R.id.activity_addtask_timesRel, "field 'timesRel'", RelativeLayout.class);
    timesRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timesRecycle = Utils.findRequiredViewAsType(source, R.id.activity_addtask_timesRecycle, "field 'timesRecycle'", RecyclerView.class);
    // timesLinear has no field in the activity. It is looked up only to receive the click that
    // opens the count list.
    view = Utils.findRequiredView(source, R.id.activity_addtask_timesLinear, "method 'onClick'");
    timesLinearView = view;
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
    AddTaskActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.study = null;
    target.work = null;
    target.life = null;
    target.titleEdit = null;
    target.describeEdit = null;
    target.timesText = null;
    target.timesRel = null;
    target.timesRecycle = null;

    // Each anonymous listener holds target, so removing the listeners drops the views' path back
    // to the activity.
    studyView.setOnClickListener(null);
    studyView = null;
    workView.setOnClickListener(null);
    workView = null;
    lifeView.setOnClickListener(null);
    lifeView = null;
    timesRelView.setOnClickListener(null);
    timesRelView = null;
    timesLinearView.setOnClickListener(null);
    timesLinearView = null;
  }
}
