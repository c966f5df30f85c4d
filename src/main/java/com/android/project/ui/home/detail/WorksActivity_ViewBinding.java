/*
 * Connects WorksActivity's annotated fields to views in its layout and sends clicks on the four
 * tab headers, the cancel icon and the bottom bar to the activity's single onClick method. The
 * constructor looks each view up by id, so it must run on the UI thread after the content view is
 * set, and it fails on any view that is missing. unbind reverses every step so the activity no
 * longer holds the views and the views no longer hold listeners.
 */
package com.android.project.ui.home.detail;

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
import com.android.project.view.XViewPager;

/**
 * Keeps the target and each clicked view so that unbind can detach the listeners set here.
 */
public class WorksActivity_ViewBinding implements Unbinder {
  private WorksActivity target;

  private View videoLinearView;
  private View phoneLinearView;
  private View albumNameLinearView;
  private View radioRelView;
  private View cancelImgView;
  private View bottomRelView;

  @UiThread
  public WorksActivity_ViewBinding(WorksActivity target) {
    // Without an explicit root the window's decor view is searched, so the activity's layout must
    // already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksActivity_ViewBinding(final WorksActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_works_viewpage, "field 'mXViewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_works_videoLinear, "field 'videoLinear' and method 'onClick'");
    target.videoLinear = Utils.castView(view, R.id.activity_works_videoLinear, "field 'videoLinear'", RelativeLayout.class);
    videoLinearView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks; each listener passes the tapped
    // view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_works_phoneLinear, "field 'phoneLinear' and method 'onClick'");
    target.phoneLinear = Utils.castView(view, R.id.activity_works_phoneLinear, "field 'phoneLinear'", RelativeLayout.class);
    phoneLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_works_albumNameLinear, "field 'albumNameLinear' and method 'onClick'");
    target.albumNameLinear = Utils.castView(view, R.id.activity_works_albumNameLinear, "field 'albumNameLinear'", RelativeLayout.class);
    albumNameLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_works_radioRel, "field 'radioRel' and method 'onClick'");
    target.radioRel = Utils.castView(view, R.id.activity_works_radioRel, "field 'radioRel'", RelativeLayout.class);
    radioRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoText = Utils.findRequiredViewAsType(source, R.id.activity_works_videoText, "field 'videoText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.activity_works_phoneText, "field 'phoneText'", TextView.class);
    target.albumNameImg = Utils.findRequiredViewAsType(source, R.id.activity_works_albumNameImg, "field 'albumNameImg'", ImageView.class);
    target.albumNameText = Utils.findRequiredViewAsType(source, R.id.activity_works_albumNameText, "field 'albumNameText'", TextView.class);
    target.topLine00 = Utils.findRequiredView(source, R.id.activity_works_topLine00, "field 'topLine00'");
    target.topLine0 = Utils.findRequiredView(source, R.id.activity_works_topLine0, "field 'topLine0'");
    target.topLine1 = Utils.findRequiredView(source, R.id.activity_works_topLine1, "field 'topLine1'");
    target.view_space_line = Utils.findRequiredView(source, R.id.activity_works_space_line, "field 'view_space_line'");
    target.radioText = Utils.findRequiredViewAsType(source, R.id.activity_works_radioText, "field 'radioText'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.activity_works_bottomText, "field 'bottomText'", TextView.class);
    // The cancel icon and bottom bar get no field; only their views are kept so their listeners
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.activity_works_cancelImg, "method 'onClick'");
    cancelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_works_bottomRel, "method 'onClick'");
    bottomRelView = view;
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
    WorksActivity target = this.target;
    // A second unbind fails fast instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this object no longer references the activity.
    this.target = null;

    target.mXViewPager = null;
    target.videoLinear = null;
    target.phoneLinear = null;
    target.albumNameLinear = null;
    target.radioRel = null;
    target.videoText = null;
    target.phoneText = null;
    target.albumNameImg = null;
    target.albumNameText = null;
    target.topLine00 = null;
    target.topLine0 = null;
    target.topLine1 = null;
    target.view_space_line = null;
    target.radioText = null;
    target.bottomText = null;

    // Listeners are removed because each one reaches the activity through target.onClick.
    videoLinearView.setOnClickListener(null);
    videoLinearView = null;
    phoneLinearView.setOnClickListener(null);
    phoneLinearView = null;
    albumNameLinearView.setOnClickListener(null);
    albumNameLinearView = null;
    radioRelView.setOnClickListener(null);
    radioRelView = null;
    cancelImgView.setOnClickListener(null);
    cancelImgView = null;
    bottomRelView.setOnClickListener(null);
    bottomRelView = null;
  }
}
