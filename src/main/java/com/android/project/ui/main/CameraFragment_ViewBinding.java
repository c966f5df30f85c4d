/*
 * Binds CameraFragment's view fields to views found by resource ID under a source view and routes
 * taps on fifteen views to CameraFragment.onClick. The constructor looks up each view, casts it to
 * the field's type, assigns it to the fragment, and for clickable views keeps a local reference
 * and attaches a debouncing listener that passes the tapped view to target.onClick. unbind
 * reverses this once: it nulls the fragment's fields, detaches every listener and drops the local
 * references. A second unbind call throws.
 */
package com.android.project.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.FilterView;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.camera.CameraGestureCaptureView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and unbind uses that null to
   * detect a repeated call.
   */
  private CameraFragment target;

  /**
   * Each of the fifteen clickable views is kept here so unbind can remove its listener. This
   * includes the camera-switch, watermark and filter views, which have no field on the fragment.
   */
  private View frame0View;

  private View frame90View;

  private View frame270View;

  private View switchText0View;

  private View switchText1View;

  private View switchText2View;

  private View switchText3View;

  private View qudakaTextView;

  private View recordButtonView;

  private View albumView;

  private View switchProjectView;

  private View flashView;

  private View cameraSwitchView;

  private View watermarkView;

  private View filterView;

  /**
   * Must run on the UI thread. Every lookup is required: a missing ID throws, and the quoted
   * description naming the field or method goes into that exception's message.
   */
  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast to RelativeLayout in one call, for views
    // that need no click handling.
    target.mSufaceViewRel = Utils.findRequiredViewAsType(source, R.id.fragment_camera_surfaceviewRel, "field 'mSufaceViewRel'", RelativeLayout.class);
    View view;
    // Clickable views follow the same four steps: find the view once, cast it into the fragment
    // field, keep the plain View for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.fragment_camera_frame0, "field 'mFrameLayout0' and method 'onClick'");
    target.mFrameLayout0 = Utils.castView(view, R.id.fragment_camera_frame0, "field 'mFrameLayout0'", FrameLayout.class);
    frame0View = view;
    // The listener passes the tapped view itself, so CameraFragment.onClick has to tell the
    // fifteen sources apart by view ID. DebouncingOnClickListener suppresses rapid repeated taps,
    // so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_camera_frame90, "field 'mFrameLayout90' and method 'onClick'");
    target.mFrameLayout90 = Utils.castView(view, R.id.fragment_camera_frame90, "field 'mFrameLayout90'", FrameLayout.class);
    frame90View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_camera_frame270, "field 'mFrameLayout270' and method 'onClick'");
    target.mFrameLayout270 = Utils.castView(view, R.id.fragment_camera_frame270, "field 'mFrameLayout270'", FrameLayout.class);
    frame270View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here through filterView, timeText and the others bound without a listener are
    // only assigned and are not tracked for unbind.
    target.cameraGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_surfaceview, "field 'cameraGLSurfaceView'", CameraGLSurfaceView.class);
    target.cameraGestureCaptureView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_gestureCaptureView, "field 'cameraGestureCaptureView'", CameraGestureCaptureView.class);
    target.switchLinear = Utils.findRequiredViewAsType(source, R.id.item_camera_bottom_switchLinear, "field 'switchLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_switchText0, "field 'switchText0' and method 'onClick'");
    target.switchText0 = Utils.castView(view, R.id.item_camera_bottom_switchText0, "field 'switchText0'", TextView.class);
    switchText0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_switchText1, "field 'switchText1' and method 'onClick'");
    target.switchText1 = Utils.castView(view, R.id.item_camera_bottom_switchText1, "field 'switchText1'", TextView.class);
    switchText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_switchText2, "field 'switchText2' and method 'onClick'");
    target.switchText2 = Utils.castView(view, R.id.item_camera_bottom_switchText2, "field 'switchText2'", TextView.class);
    switchText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_switchText3, "field 'switchText3' and method 'onClick'");
    target.switchText3 = Utils.castView(view, R.id.item_camera_bottom_switchText3, "field 'switchText3'", TextView.class);
    switchText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_qudakaText, "field 'qudakaText' and method 'onClick'");
    target.qudakaText = Utils.castView(view, R.id.item_camera_bottom_qudakaText, "field 'qudakaText'", TextView.class);
    qudakaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_recordButton, "field 'recordButton' and method 'onClick'");
    target.recordButton = Utils.castView(view, R.id.item_camera_bottom_recordButton, "field 'recordButton'", Button.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_album, "field 'album' and method 'onClick'");
    target.album = Utils.castView(view, R.id.item_camera_bottom_album, "field 'album'", CircleImageView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.albumRel = Utils.findRequiredViewAsType(source, R.id.item_camera_bottom_albumRel, "field 'albumRel'", RelativeLayout.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.item_camera_filterView, "field 'filterView'", FilterView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.item_camera_bottom_time, "field 'timeText'", TextView.class);
    // Both fields are bound as plain View with no cast, so any view type under these IDs is
    // accepted.
    target.bottomEmptyView = Utils.findRequiredView(source, R.id.item_camera_bottomEmptyView, "field 'bottomEmptyView'");
    target.whiteImg = Utils.findRequiredView(source, R.id.fragment_camera_whiteImg, "field 'whiteImg'");
    view = Utils.findRequiredView(source, R.id.fragment_camera_switchProjectBtn, "field 'switchProjectBtn' and method 'onClick'");
    target.switchProjectBtn = Utils.castView(view, R.id.fragment_camera_switchProjectBtn, "field 'switchProjectBtn'", Button.class);
    switchProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectFilterText = Utils.findRequiredViewAsType(source, R.id.fragment_camera_selectFilterText, "field 'selectFilterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_camera_top_flashRel, "field 'flashRel' and method 'onClick'");
    target.flashRel = Utils.castView(view, R.id.item_camera_top_flashRel, "field 'flashRel'", RelativeLayout.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flashImg = Utils.findRequiredViewAsType(source, R.id.item_camera_top_flashImg, "field 'flashImg'", ImageView.class);
    target.testImg = Utils.findRequiredViewAsType(source, R.id.testImg, "field 'testImg'", ImageView.class);
    // The description names only the method, so this view is not stored on the fragment; the local
    // cameraSwitchView is its only reference here.
    view = Utils.findRequiredView(source, R.id.item_camera_top_CameraSwitchRel, "method 'onClick'");
    cameraSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_watermark, "method 'onClick'");
    watermarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_bottom_filter, "method 'onClick'");
    // This local filterView is the bottom filter button (item_camera_bottom_filter), not the
    // fragment's filterView field, which holds the FilterView bound from item_camera_filterView.
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call super, since this method alone clears the fragment's fields and the click
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // A second call fails here instead of clearing an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding stops referencing the fragment before the fields are cleared, through the local
    // copy taken just above.
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the fragment keeps no
    // references to the released views.
    target.mSufaceViewRel = null;
    target.mFrameLayout0 = null;
    target.mFrameLayout90 = null;
    target.mFrameLayout270 = null;
    target.cameraGLSurfaceView = null;
    target.cameraGestureCaptureView = null;
    target.switchLinear = null;
    target.switchText0 = null;
    target.switchText1 = null;
    target.switchText2 = null;
    target.switchText3 = null;
    target.qudakaText = null;
    target.recordButton = null;
    target.album = null;
    target.albumRel = null;
    target.filterView = null;
    target.timeText = null;
    target.bottomEmptyView = null;
    target.whiteImg = null;
    target.switchProjectBtn = null;
    target.selectFilterText = null;
    target.flashRel = null;
    target.flashImg = null;
    target.testImg = null;

    // Removing each listener also drops the anonymous listener that captured the fragment, so the
    // views no longer point back to it.
    frame0View.setOnClickListener(null);
    frame0View = null;
    frame90View.setOnClickListener(null);
    frame90View = null;
    frame270View.setOnClickListener(null);
    frame270View = null;
    switchText0View.setOnClickListener(null);
    switchText0View = null;
    switchText1View.setOnClickListener(null);
    switchText1View = null;
    switchText2View.setOnClickListener(null);
    switchText2View = null;
    switchText3View.setOnClickListener(null);
    switchText3View = null;
    qudakaTextView.setOnClickListener(null);
    qudakaTextView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    switchProjectView.setOnClickListener(null);
    switchProjectView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    cameraSwitchView.setOnClickListener(null);
    cameraSwitchView = null;
    watermarkView.setOnClickListener(null);
    watermarkView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
