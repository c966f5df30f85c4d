/*
 * Binds RecommendActivity's QR panel and tip text from the window's decor view and forwards
 * share-button clicks, debounced, to its onClick; unbind reverses this and throws if called twice.
 */
package com.android.project.ui.home.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  private View shareBtnView;

  /**
   * Uses the decor view as the root, so it must run after setContentView.
   */
  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.qrcodeLinear = Utils.findRequiredViewAsType(source, R.id.activity_recommend_qrcodeLinear, "field 'qrcodeLinear'", LinearLayout.class);
    target.shareTips = Utils.findRequiredViewAsType(source, R.id.activity_recommend_shareTips, "field 'shareTips'", TextView.class);
    // The share button is not a field on the activity; it is kept here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.activity_recommend_shareBtn, "method 'onClick'");
    shareBtnView = view;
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
    RecommendActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeLinear = null;
    target.shareTips = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
