/*
 * Binds WorkPathActivity's savePath and tips views and sends clicks on the set button, debounced
 * by ButterKnife, to the activity's onClick. unbind nulls the fields and detaches the listener,
 * and it throws if the bindings were already cleared.
 */
package com.android.project.ui.workspath;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class WorkPathActivity_ViewBinding implements Unbinder {
  private WorkPathActivity target;

  private View setBtnView;

  @UiThread
  public WorkPathActivity_ViewBinding(WorkPathActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkPathActivity_ViewBinding(final WorkPathActivity target, View source) {
    this.target = target;

    View view;
    target.savePath = Utils.findRequiredViewAsType(source, R.id.activity_workpath_path, "field 'savePath'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.activity_workpath_tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_workpath_setBtn, "method 'onClick'");
    setBtnView = view;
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
    WorkPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savePath = null;
    target.tips = null;

    // Detaching the listener stops it from holding the activity after unbind.
    setBtnView.setOnClickListener(null);
    setBtnView = null;
  }
}
