/*
 * Binds LocalAlbumActivity's view fields and click handler to views looked up under a root view,
 * and clears them again in unbind. The constructor fills every field and keeps the three clickable
 * views so unbind can detach their listeners; unbind can run only once per binding.
 */
package com.android.project.ui.Localalbum;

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

public class LocalAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as released.
   */
  private LocalAlbumActivity target;

  private View cancelImgView;

  private View albumNameLinearView;

  private View videoRelView;

  @UiThread
  public LocalAlbumActivity_ViewBinding(LocalAlbumActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalAlbumActivity_ViewBinding(final LocalAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout mismatch
    // fails at bind time rather than later.
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.albumNameText = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_albumNameText, "field 'albumNameText'", TextView.class);
    target.albumNameImg = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_albumNameImg, "field 'albumNameImg'", ImageView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.view_space_line = Utils.findRequiredView(source, R.id.activity_localpicture_space_line, "field 'view_space_line'");
    target.videoText = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_videoText, "field 'videoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_localpicture_cancelImg, "method 'onClick'");
    cancelImgView = view;
    // All three views route to the same onClick, which tells them apart by id; the debouncing
    // listener drops a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localpicture_albumNameLinear, "method 'onClick'");
    albumNameLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localpicture_videoRel, "method 'onClick'");
    videoRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAlbumActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXViewPager = null;
    target.albumNameText = null;
    target.albumNameImg = null;
    target.progressRel = null;
    target.view_space_line = null;
    target.videoText = null;

    // Removing the listeners means the views no longer keep the activity reachable through them.
    cancelImgView.setOnClickListener(null);
    cancelImgView = null;
    albumNameLinearView.setOnClickListener(null);
    albumNameLinearView = null;
    videoRelView.setOnClickListener(null);
    videoRelView = null;
  }
}
