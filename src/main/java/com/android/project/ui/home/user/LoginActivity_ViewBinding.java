/*
 * Wires LoginActivity's login button to its onClick with a debouncing listener, so a quick second
 * tap does not send a second login. unbind removes the listener and drops the view, and it throws
 * when called after the bindings were already cleared.
 */
package com.android.project.ui.home.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The view is kept only so unbind can detach its listener.
   */
  private View weixinButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the login button id, instead of leaving the click
    // unbound.
    view = Utils.findRequiredView(source, R.id.activity_login_weixinbtn, "method 'onClick'");
    weixinButtonView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    weixinButtonView.setOnClickListener(null);
    weixinButtonView = null;
  }
}
