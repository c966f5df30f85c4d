/*
 * Binds PersionInfoEditActivity's four fields from the window's decor view and routes the save
 * button and the icon area to its onClick through debounced listeners; unbind clears the fields
 * and listeners and throws if called twice.
 */
package com.android.project.ui.home.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.home.view.IconSelectView;

public class PersionInfoEditActivity_ViewBinding implements Unbinder {
  private PersionInfoEditActivity target;

  private View btnView;

  private View iconRelView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  @UiThread
  public PersionInfoEditActivity_ViewBinding(PersionInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionInfoEditActivity_ViewBinding(final PersionInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.activity_editpersioninfo_icon, "field 'icon'", ImageView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.activity_editpersioninfo_nameEdit, "field 'nameEdit'", EditText.class);
    target.mottoEdit = Utils.findRequiredViewAsType(source, R.id.activity_editpersioninfo_mottoEdit, "field 'mottoEdit'", EditText.class);
    // IconSelectView is a custom view type; any view of another type under this id fails the cast
    // here.
    target.iconSelectView = Utils.findRequiredViewAsType(source, R.id.activity_editpersioninfo_iconSelectView, "field 'iconSelectView'", IconSelectView.class);
    // Both buttons are click-only bindings, kept in fields just so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.activity_editpersioninfo_btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_editpersioninfo_iconRel, "method 'onClick'");
    iconRelView = view;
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
    PersionInfoEditActivity target = this.target;
    // target was cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nameEdit = null;
    target.mottoEdit = null;
    target.iconSelectView = null;

    // Removing the listeners drops their references to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
    iconRelView.setOnClickListener(null);
    iconRelView = null;
  }
}
