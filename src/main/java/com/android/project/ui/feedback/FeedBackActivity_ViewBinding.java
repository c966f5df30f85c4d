/*
 * Binds FeedBackActivity's three views and three buttons from a root view. Each button's click
 * goes through a debouncing listener to the activity's single onClick. unbind undoes this: it
 * clears the activity's fields and detaches the listeners, and a second unbind throws.
 */
package com.android.project.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View editBtnView;

  private View weixinBtnView;

  private View qqBtnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here rather than leaving the field null.
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_edit, "field 'editText'", EditText.class);
    target.weixinText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_weixinNum, "field 'weixinText'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_qqNum, "field 'qqText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_feedback_editBtn, "method 'onClick'");
    // The button views are kept only so that unbind can detach their listeners.
    editBtnView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-thread post, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_feedback_weixinBtn, "method 'onClick'");
    weixinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_feedback_qqBtn, "method 'onClick'");
    qqBtnView = view;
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
    FeedBackActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the teardown so that a repeat call is detected.
    this.target = null;

    target.editText = null;
    target.weixinText = null;
    target.qqText = null;

    // Removing the listeners drops their references to the activity, so the buttons no longer keep
    // it alive.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    weixinBtnView.setOnClickListener(null);
    weixinBtnView = null;
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;
  }
}
