/*
 * Binds HomeActivity's views from a root view. It looks up each required id, stores the view in
 * the activity's field, and sends clicks on nine views to HomeActivity.onClick through debouncing
 * listeners. unbind undoes this: it clears the activity's view fields, detaches every click
 * listener and drops its saved views. A second call to unbind throws.
 */
package com.android.project.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.home.view.LongClickView;
import com.android.project.view.XViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a repeated call.
   */
  private HomeActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener even after the activity's
   * own field has been cleared.
   */
  private View bottomLinear0View;

  private View bottomLinear1View;

  private View bottomLinear2View;

  private View bottomLinear3View;

  private View bottomCenterView;

  private View userAgreementView;

  private View privacyPolicyView;

  private View privacyCancelView;

  private View privacySureView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the cast fails when the view
    // has another type. The quoted text names the field or method in that error.
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_home_viewpage, "field 'mXViewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_home_bottomLinear0, "field 'bottomLinear0' and method 'onClick'");
    target.bottomLinear0 = Utils.castView(view, R.id.activity_home_bottomLinear0, "field 'bottomLinear0'", LinearLayout.class);
    bottomLinear0View = view;
    // The debouncing listener drops a rapid repeat click, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_bottomLinear1, "field 'bottomLinear1' and method 'onClick'");
    target.bottomLinear1 = Utils.castView(view, R.id.activity_home_bottomLinear1, "field 'bottomLinear1'", LinearLayout.class);
    bottomLinear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_bottomLinear2, "field 'bottomLinear2' and method 'onClick'");
    target.bottomLinear2 = Utils.castView(view, R.id.activity_home_bottomLinear2, "field 'bottomLinear2'", LinearLayout.class);
    bottomLinear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_bottomLinear3, "field 'bottomLinear3' and method 'onClick'");
    target.bottomLinear3 = Utils.castView(view, R.id.activity_home_bottomLinear3, "field 'bottomLinear3'", LinearLayout.class);
    bottomLinear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only stored; they get no click listener.
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.activity_home_redCircle, "field 'redCircle'", CircleImageView.class);
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_privacyLayout, "field 'privacyLayout'", RelativeLayout.class);
    target.longClickView = Utils.findRequiredViewAsType(source, R.id.activity_home_longClickView, "field 'longClickView'", LongClickView.class);
    // The center button and the four privacy views get click listeners but have no field in the
    // activity, so only this class keeps them.
    view = Utils.findRequiredView(source, R.id.activity_home_bottomCenterRel, "method 'onClick'");
    bottomCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_privacy_yonghuxieyiText, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_privacy_yinsizhenceText, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_privacy_cancleBtn, "method 'onClick'");
    privacyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_privacy_sureBtn, "method 'onClick'");
    privacySureView = view;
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
    HomeActivity target = this.target;
    // A repeated unbind throws here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that reads these fields after unbind will see null.
    target.mXViewPager = null;
    target.bottomLinear0 = null;
    target.bottomLinear1 = null;
    target.bottomLinear2 = null;
    target.bottomLinear3 = null;
    target.redCircle = null;
    target.privacyLayout = null;
    target.longClickView = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // target.
    bottomLinear0View.setOnClickListener(null);
    bottomLinear0View = null;
    bottomLinear1View.setOnClickListener(null);
    bottomLinear1View = null;
    bottomLinear2View.setOnClickListener(null);
    bottomLinear2View = null;
    bottomLinear3View.setOnClickListener(null);
    bottomLinear3View = null;
    bottomCenterView.setOnClickListener(null);
    bottomCenterView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    privacyCancelView.setOnClickListener(null);
    privacyCancelView = null;
    privacySureView.setOnClickListener(null);
    privacySureView = null;
  }
}
