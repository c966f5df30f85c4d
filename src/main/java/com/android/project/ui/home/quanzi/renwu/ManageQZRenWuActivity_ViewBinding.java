/*
 * Looks up ManageQZRenWuActivity's three view fields in a source view and nulls them again in
 * unbind. When only the activity is given, the window decor view is the source.
 */
package com.android.project.ui.home.quanzi.renwu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class ManageQZRenWuActivity_ViewBinding implements Unbinder {
  private ManageQZRenWuActivity target;

  @UiThread
  public ManageQZRenWuActivity_ViewBinding(ManageQZRenWuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageQZRenWuActivity_ViewBinding(ManageQZRenWuActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout without one of these ids fails as soon
    // as binding runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_manageqzrenwu_recycle, "field 'recyclerView'", RecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_manageqzrenwu_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageQZRenWuActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressRel = null;
    target.emptyText = null;
  }
}
