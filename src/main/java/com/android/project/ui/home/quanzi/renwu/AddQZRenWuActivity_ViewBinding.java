/*
 * Binds AddQZRenWuActivity's view fields and its icon-row click handler to views looked up in a
 * source view, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Every lookup is required, so a missing id or a view of the
 * wrong type fails while binding instead of later.
 */
package com.android.project.ui.home.quanzi.renwu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.home.view.IconSelectView;

public class AddQZRenWuActivity_ViewBinding implements Unbinder {
  private AddQZRenWuActivity target;

  /**
   * Kept so that unbind can detach the click listener set below.
   */
  private View iconRelView;

  @UiThread
  public AddQZRenWuActivity_ViewBinding(AddQZRenWuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQZRenWuActivity_ViewBinding(final AddQZRenWuActivity target, View source) {
    this.target = target;

    View view;
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.activity_addqzrenwu_titleEdit, "field 'titleEdit'", EditText.class);
    target.describeEdit = Utils.findRequiredViewAsType(source, R.id.activity_addqzrenwu_describeEdit, "field 'describeEdit'", EditText.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.view_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.scroolView = Utils.findRequiredViewAsType(source, R.id.activity_addqzrenwu_scroolView, "field 'scroolView'", ScrollView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.activity_addqzrenwu_icon, "field 'iconImg'", ImageView.class);
    target.iconSelectView = Utils.findRequiredViewAsType(source, R.id.activity_addqzrenwu_iconSelectView, "field 'iconSelectView'", IconSelectView.class);
    // Clicks on the icon row pass through a debouncing listener into target.onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.activity_addqzrenwu_iconRel, "method 'onClick'");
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
    AddQZRenWuActivity target = this.target;
    // unbind may run only once. A second call throws because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEdit = null;
    target.describeEdit = null;
    target.progressRel = null;
    target.scroolView = null;
    target.iconImg = null;
    target.iconSelectView = null;

    // Removing the listener drops the anonymous listener, which holds the captured activity.
    iconRelView.setOnClickListener(null);
    iconRelView = null;
  }
}
