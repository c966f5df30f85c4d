/*
 * Connects MainActivity's annotated fields and its onClick handler to the layout. The constructor
 * looks up each id in the source view, checks it against the field's type and assigns it, then
 * attaches listeners to the three top-bar views that forward clicks to target.onClick. unbind
 * reverses all of this and can run only once.
 */
package com.android.project.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.view.CameraSetView;
import com.android.project.ui.main.watermark.dialog.EditInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ratioRelView;

  private View leftSetRelView;

  private View centerBtnView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different type fails here with an exception that names the
    // field.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_container, "field 'container'", FrameLayout.class);
    target.waterMarkContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_waterMarkContainer, "field 'waterMarkContainer'", FrameLayout.class);
    target.switchPeojectContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_switchPeojectContainer, "field 'switchPeojectContainer'", FrameLayout.class);
    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_locationContainer, "field 'locationContainer'", FrameLayout.class);
    target.buildEditContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_buildEditContainer, "field 'buildEditContainer'", FrameLayout.class);
    target.cameraSetView = Utils.findRequiredViewAsType(source, R.id.activity_main_cameraSet, "field 'cameraSetView'", CameraSetView.class);
    target.editInfoEditView = Utils.findRequiredViewAsType(source, R.id.activity_main_editInfoEditView, "field 'editInfoEditView'", EditInfoView.class);
    View view;
    // ratioRel is both a field and a click source, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.item_camera_top_leftRatioRel, "field 'ratioRel' and method 'onClick'");
    target.ratioRel = Utils.castView(view, R.id.item_camera_top_leftRatioRel, "field 'ratioRel'", RelativeLayout.class);
    ratioRelView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ratioBtn = Utils.findRequiredViewAsType(source, R.id.item_camera_top_leftRatioBtn, "field 'ratioBtn'", ImageView.class);
    target.leftSetRedCircle = Utils.findRequiredViewAsType(source, R.id.item_camera_top_leftSetRedCircle, "field 'leftSetRedCircle'", CircleImageView.class);
    // leftSetRel has no field; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.item_camera_top_leftSetRel, "method 'onClick'");
    leftSetRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_top_centerBtn, "method 'onClick'");
    centerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.waterMarkContainer = null;
    target.switchPeojectContainer = null;
    target.locationContainer = null;
    target.buildEditContainer = null;
    target.cameraSetView = null;
    target.editInfoEditView = null;
    target.ratioRel = null;
    target.ratioBtn = null;
    target.leftSetRedCircle = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    ratioRelView.setOnClickListener(null);
    ratioRelView = null;
    leftSetRelView.setOnClickListener(null);
    leftSetRelView = null;
    centerBtnView.setOnClickListener(null);
    centerBtnView = null;
  }
}
