/*
 * Connects PreviewActivity's view fields and its onClick handler to views found under a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as that
 * root. The delete row is both a field and a click source, so the one view found for it is cast,
 * stored and given a listener. The two share rows only get listeners and are not stored on the
 * activity.
 */
package com.android.project.ui.preview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View wechatLinearView;

  private View deleteLinearView;

  private View otherShareLinearView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name in its error when the id is absent.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_preview_viewpage, "field 'viewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_preview_empty, "field 'emptyView'");
    target.bottomRel = Utils.findRequiredView(source, R.id.activity_preview_bottomRel, "field 'bottomRel'");
    view = Utils.findRequiredView(source, R.id.view_share_bottom_deleteLinear, "field 'deleteLinear' and method 'onClick'");
    // castView checks the type of the view found above before it is stored as deleteLinear.
    target.deleteLinear = Utils.castView(view, R.id.view_share_bottom_deleteLinear, "field 'deleteLinear'", LinearLayout.class);
    deleteLinearView = view;
    // Clicks pass through a debouncing listener to onClick, which tells the three sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.downloadLinear = Utils.findRequiredViewAsType(source, R.id.view_share_bottom_downloadLinear, "field 'downloadLinear'", LinearLayout.class);
    target.shareLinear = Utils.findRequiredViewAsType(source, R.id.view_share_bottom_shareLinear, "field 'shareLinear'", LinearLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_preview_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_share_bottom_wechatLinear, "method 'onClick'");
    wechatLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_share_bottom_otherShareLinear, "method 'onClick'");
    otherShareLinearView = view;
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
    PreviewActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.emptyView = null;
    target.bottomRel = null;
    target.deleteLinear = null;
    target.downloadLinear = null;
    target.shareLinear = null;
    target.progressRel = null;

    // Listeners are removed so the views stop referencing the activity through the captured
    // target.
    deleteLinearView.setOnClickListener(null);
    deleteLinearView = null;
    wechatLinearView.setOnClickListener(null);
    wechatLinearView = null;
    otherShareLinearView.setOnClickListener(null);
    otherShareLinearView = null;
  }
}
