/*
 * Connects CropActivity to its layout: it fills the clip view and progress overlay fields and
 * routes the back and confirm buttons to the activity's onClick. unbind reverses every step, and
 * the target field doubles as a guard against unbinding twice.
 */
package com.android.project.ui.home.upload;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.home.view.ClipViewLayout;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View backView;

  private View sureView;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Binds against the window's decor view, so the ids are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    target.clipViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_crop_clipViewLayout, "field 'clipViewLayout'", ClipViewLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_crop_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_crop_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a double tap on confirm
    // from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_crop_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipViewLayout = null;
    target.progressRel = null;

    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
