/*
 * Connects AlbumActivity's view fields and its click handler to views found under a root view, and
 * undoes this on unbind. The one-argument constructor uses the window's decor view as that root.
 * The select-all and delete buttons both feed the activity's single onClick through debouncing
 * listeners. Their views are kept here so unbind can detach those listeners.
 */
package com.android.project.ui.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View selectAllView;

  private View deleteBtnView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its type; the quoted text names the field
    // in the error raised when the id is missing.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_album_MyRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    target.deleteRel = Utils.findRequiredViewAsType(source, R.id.activity_album_deleteRel, "field 'deleteRel'", RelativeLayout.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.activity_album_selectIcon, "field 'selectIcon'", ImageView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.activity_album_selectNum, "field 'selectNum'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_album_empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.activity_album_selectAll, "method 'onClick'");
    selectAllView = view;
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_album_deleteBtn, "method 'onClick'");
    deleteBtnView = view;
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
    AlbumActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.deleteRel = null;
    target.selectIcon = null;
    target.selectNum = null;
    target.emptyView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the captured target.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
