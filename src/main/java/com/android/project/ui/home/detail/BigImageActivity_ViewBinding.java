/*
 * Butter Knife binding for BigImageActivity. The constructor looks up each required view in the
 * source view and assigns it to the activity's fields. It also attaches debounced click listeners,
 * and every one of them routes to the activity's single onClick method. unbind clears those fields
 * and listeners and may be called only once.
 */
package com.android.project.ui.home.detail;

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

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  private View downloadLinearView;

  private View wechatLinearView;

  private View otherShareLinearView;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_bigimage_viewpage, "field 'viewPager'", ViewPager.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_bigimage_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.bottomRel = Utils.findRequiredViewAsType(source, R.id.activity_bigimage_bottomRel, "field 'bottomRel'", RelativeLayout.class);
    target.deleteLinear = Utils.findRequiredViewAsType(source, R.id.view_share_bottom_deleteLinear, "field 'deleteLinear'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_share_bottom_downloadLinear, "field 'downloadLinear' and method 'onClick'");
    target.downloadLinear = Utils.castView(view, R.id.view_share_bottom_downloadLinear, "field 'downloadLinear'", LinearLayout.class);
    downloadLinearView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap starts one background share job.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The wechat and other-share views have no field in the activity, so only the view reference
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.view_share_bottom_wechatLinear, "method 'onClick'");
    wechatLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_share_bottom_otherShareLinear, "method 'onClick'");
    otherShareLinearView = view;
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
    BigImageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.progressRel = null;
    target.bottomRel = null;
    target.deleteLinear = null;
    target.downloadLinear = null;

    downloadLinearView.setOnClickListener(null);
    downloadLinearView = null;
    wechatLinearView.setOnClickListener(null);
    wechatLinearView = null;
    otherShareLinearView.setOnClickListener(null);
    otherShareLinearView = null;
  }
}
