/*
 * Binds ActionActivity's four views from a root view and routes clicks on the button and both
 * links to its onClick. The constructor looks each view up as required, assigns the activity's
 * fields and keeps the clickable views so unbind can later detach their listeners and null every
 * field.
 */
package com.android.project.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class ActionActivity_ViewBinding implements Unbinder {
  private ActionActivity target;

  private View btnView;
  private View btn2View;
  private View btn3View;

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target) {
    // Uses the window's decor view as root, so it must run after the activity's content view is
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionActivity_ViewBinding(final ActionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_action_btn, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.activity_action_btn, "field 'button'", Button.class);
    btnView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.privacypolicyLinear = Utils.findRequiredViewAsType(source, R.id.activity_action_privacypolicyLinear, "field 'privacypolicyLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_action_userAgreement, "field 'userAgreement' and method 'onClick'");
    target.userAgreement = Utils.castView(view, R.id.activity_action_userAgreement, "field 'userAgreement'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_action_privacypolicy, "field 'privacypolicy' and method 'onClick'");
    target.privacypolicy = Utils.castView(view, R.id.activity_action_privacypolicy, "field 'privacypolicy'", TextView.class);
    btn3View = view;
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
    ActionActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.privacypolicyLinear = null;
    target.userAgreement = null;
    target.privacypolicy = null;

    // Removing the listeners drops their references to the activity, which each holds through the
    // captured target.
    btnView.setOnClickListener(null);
    btnView = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
