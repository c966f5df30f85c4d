/*
 * Connects CollectionActivity to its layout by filling the recyclerView and emptyView fields from
 * their ids. unbind clears both fields, and calling it a second time throws because the target has
 * already been cleared.
 */
package com.android.project.ui.home.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_collection_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    // The empty view is bound as a plain View, since only its visibility is changed.
    target.emptyView = Utils.findRequiredView(source, R.id.activity_collection_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
