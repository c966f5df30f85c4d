/*
 * Wires SetWorkPathActivity's views by resource id. It assigns rootPathText and myRecyclerView and
 * routes clicks on the path header and the create button to the activity's onClick. Clicks pass
 * through ButterKnife's DebouncingOnClickListener, which drops rapid repeat taps. unbind clears
 * the fields and listeners and may run only once; a second call throws.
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
import com.android.project.view.recycler.MyRecyclerView;

public class SetWorkPathActivity_ViewBinding implements Unbinder {
  private SetWorkPathActivity target;

  private View rootPathView;

  private View newCreateBtnView;

  @UiThread
  public SetWorkPathActivity_ViewBinding(SetWorkPathActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWorkPathActivity_ViewBinding(final SetWorkPathActivity target, View source) {
    this.target = target;

    View view;
    // The path header is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.activity_setworkpath_rootPath, "field 'rootPathText' and method 'onClick'");
    target.rootPathText = Utils.castView(view, R.id.activity_setworkpath_rootPath, "field 'rootPathText'", TextView.class);
    rootPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_setworkpath_recycle, "field 'myRecyclerView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_setworkpath_newCreateBtn, "method 'onClick'");
    newCreateBtnView = view;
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
    SetWorkPathActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootPathText = null;
    target.myRecyclerView = null;

    rootPathView.setOnClickListener(null);
    rootPathView = null;
    newCreateBtnView.setOnClickListener(null);
    newCreateBtnView = null;
  }
}
