/*
 * Connects LocalBigImageActivity to its layout by filling the viewPager and progressRel fields
 * from their ids. unbind clears both fields and throws if the bindings were already cleared.
 */
package com.android.project.ui.home.user;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class LocalBigImageActivity_ViewBinding implements Unbinder {
  private LocalBigImageActivity target;

  @UiThread
  public LocalBigImageActivity_ViewBinding(LocalBigImageActivity target) {
    // Binds against the window's decor view, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalBigImageActivity_ViewBinding(LocalBigImageActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_localbigimage_viewpage, "field 'viewPager'", ViewPager.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_localbigimage_progressRel, "field 'progressRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalBigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.progressRel = null;
  }
}
