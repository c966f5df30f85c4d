/*
 * Connects LocalEditActivity's fields to views found by id and routes clicks from seven views to
 * its onClick, then undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the search root. Each lookup is a "required" one that fails when the id is absent from
 * the layout, and unbind clears every field and listener, failing if called a second time.
 */
package com.android.project.ui.Localalbum;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.EditInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LocalEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private LocalEditActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View frameView;

  private View switchProjectView;

  private View albumView;

  private View recordButtonView;

  private View watermarkButtonView;

  private View centerButtonView;

  private View cancelView;

  @UiThread
  public LocalEditActivity_ViewBinding(LocalEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalEditActivity_ViewBinding(final LocalEditActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_localedit_container, "field 'container'", FrameLayout.class);
    target.waterMarkContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_waterMarkContainer, "field 'waterMarkContainer'", FrameLayout.class);
    target.switchPeojectContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_switchPeojectContainer, "field 'switchPeojectContainer'", FrameLayout.class);
    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_locationContainer, "field 'locationContainer'", FrameLayout.class);
    target.buildEditContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_buildEditContainer, "field 'buildEditContainer'", FrameLayout.class);
    target.editInfoEditView = Utils.findRequiredViewAsType(source, R.id.activity_localedit_editInfoEditView, "field 'editInfoEditView'", EditInfoView.class);
    target.bottomEmptyView = Utils.findRequiredView(source, R.id.activity_localedit_bottomEmptyView, "field 'bottomEmptyView'");
    // This view is both a field and a click source, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_localedit_frame0, "field 'mFrameLayout0' and method 'onClick'");
    target.mFrameLayout0 = Utils.castView(view, R.id.activity_localedit_frame0, "field 'mFrameLayout0'", FrameLayout.class);
    frameView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to the
    // activity's single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localedit_switchProjectBtn, "field 'switchProjectBtn' and method 'onClick'");
    target.switchProjectBtn = Utils.castView(view, R.id.activity_localedit_switchProjectBtn, "field 'switchProjectBtn'", Button.class);
    switchProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_localedit_bottom_album, "field 'album' and method 'onClick'");
    target.album = Utils.castView(view, R.id.item_localedit_bottom_album, "field 'album'", CircleImageView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are plain fields with no click handling, so they are only looked up and cast.
    target.albumRel = Utils.findRequiredViewAsType(source, R.id.item_localedit_bottom_albumRel, "field 'albumRel'", RelativeLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_localedit_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.activity_localedit_progressText, "field 'progressText'", TextView.class);
    // The record, watermark, center and cancel views have no matching field, only a click method,
    // so they are found but not assigned to the activity.
    view = Utils.findRequiredView(source, R.id.item_localedit_bottom_recordButton, "method 'onClick'");
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_localedit_bottom_watermark, "method 'onClick'");
    watermarkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_localedit_top_centerBtn, "method 'onClick'");
    centerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localEdit_cancelImg, "method 'onClick'");
    cancelView = view;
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
    LocalEditActivity target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.waterMarkContainer = null;
    target.switchPeojectContainer = null;
    target.locationContainer = null;
    target.buildEditContainer = null;
    target.editInfoEditView = null;
    target.bottomEmptyView = null;
    target.mFrameLayout0 = null;
    target.switchProjectBtn = null;
    target.album = null;
    target.albumRel = null;
    target.progressRel = null;
    target.progressText = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    frameView.setOnClickListener(null);
    frameView = null;
    switchProjectView.setOnClickListener(null);
    switchProjectView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    watermarkButtonView.setOnClickListener(null);
    watermarkButtonView = null;
    centerButtonView.setOnClickListener(null);
    centerButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
