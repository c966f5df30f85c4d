/*
 * Connects TaskDetailActivity to its layout. The constructor finds seven views by id inside source
 * and stores them in the activity's fields. It then attaches debouncing click listeners to the
 * return image, the title area and the time image, each calling the activity's onClick. Those
 * three views are kept here only so unbind can detach their listeners. unbind also nulls the
 * activity's fields and may run only once.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.view.View;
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
import com.android.project.ui.main.watermark.dialog.TaskRenWuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View viewReturnImg;

  private View viewTitleTextRel;

  private View viewTimeImg;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // With no explicit root, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent. The typed lookups also throw if the view is not of
    // the given class. The quoted text names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_title, "field 'titleText'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    // emptyView is bound as a plain View, so no type check is made.
    target.emptyView = Utils.findRequiredView(source, R.id.activity_taskdetail_empty, "field 'emptyView'");
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.selectBottomImg = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_selectBottomImg, "field 'selectBottomImg'", ImageView.class);
    target.taskRenWuView = Utils.findRequiredViewAsType(source, R.id.activity_taskdetail_taskRenWuView, "field 'taskRenWuView'", TaskRenWuView.class);
    // This view has no field in the activity; it is looked up only so its click can be routed.
    view = Utils.findRequiredView(source, R.id.activity_taskdetail_returnImg, "method 'onClick'");
    viewReturnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_taskdetail_titleTextRel, "method 'onClick'");
    viewTitleTextRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_taskdetail_timeImg, "method 'onClick'");
    viewTimeImg = view;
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
    TaskDetailActivity target = this.target;
    // Calling unbind twice throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.progressRel = null;
    target.selectBottomImg = null;
    target.taskRenWuView = null;

    // Listeners are removed so these views no longer call into an activity whose bindings are
    // gone.
    viewReturnImg.setOnClickListener(null);
    viewReturnImg = null;
    viewTitleTextRel.setOnClickListener(null);
    viewTitleTextRel = null;
    viewTimeImg.setOnClickListener(null);
    viewTimeImg = null;
  }
}
