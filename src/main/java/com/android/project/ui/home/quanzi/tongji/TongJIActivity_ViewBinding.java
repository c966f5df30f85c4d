/*
 * Binds the statistics screen's views into the activity's fields and routes clicks on three
 * containers to its onClick method. The constructor looks up each required view by id and attaches
 * a debouncing listener to each clickable one. unbind later clears the activity's fields and
 * detaches those listeners, so it may run only once per binding.
 */
package com.android.project.ui.home.quanzi.tongji;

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
import com.android.project.ui.home.view.TimeSelectView;
import com.android.project.view.XViewPager;

public class TongJIActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private TongJIActivity target;

  /**
   * The three click sources are kept as fields so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewCompletedLinear;

  private View viewNotFinishedLinear;

  private View viewTimeSelectRel;

  @UiThread
  public TongJIActivity_ViewBinding(TongJIActivity target) {
    // The activity form binds against the window's decor view, so every id below must exist
    // somewhere in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongJIActivity_ViewBinding(final TongJIActivity target, View source) {
    this.target = target;

    // Butter Knife's lookup fails with an exception naming the field when an id is absent or the
    // view has a different type, so a layout change surfaces here at bind time.
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_tongji_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.completedImg = Utils.findRequiredViewAsType(source, R.id.activity_tongji_completedImg, "field 'completedImg'", ImageView.class);
    target.notFinishedImg = Utils.findRequiredViewAsType(source, R.id.activity_tongji_notFinishedImg, "field 'notFinishedImg'", ImageView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.view_header_headIcon, "field 'headIcon'", ImageView.class);
    target.headName = Utils.findRequiredViewAsType(source, R.id.view_header_name, "field 'headName'", TextView.class);
    target.headMotto = Utils.findRequiredViewAsType(source, R.id.view_header_motto, "field 'headMotto'", TextView.class);
    target.timeSelectView = Utils.findRequiredViewAsType(source, R.id.activity_tongji_timeSelectView, "field 'timeSelectView'", TimeSelectView.class);
    target.timeSelect = Utils.findRequiredViewAsType(source, R.id.activity_tongji_timeSelect, "field 'timeSelect'", TextView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.view_progressRel, "field 'progressRel'", RelativeLayout.class);
    View view;
    // All three containers call the same target.onClick, which must tell them apart by the clicked
    // view's id; the debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.activity_tongji_completedLinear, "method 'onClick'");
    viewCompletedLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_tongji_notFinishedLinear, "method 'onClick'");
    viewNotFinishedLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_tongji_timeSelectRel, "method 'onClick'");
    viewTimeSelectRel = view;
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
    TongJIActivity target = this.target;
    // A second unbind call is rejected rather than ignored, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXViewPager = null;
    target.completedImg = null;
    target.notFinishedImg = null;
    target.headIcon = null;
    target.headName = null;
    target.headMotto = null;
    target.timeSelectView = null;
    target.timeSelect = null;
    target.progressRel = null;

    // Listeners are removed because each anonymous listener holds the activity; views that outlive
    // the binding would otherwise keep it reachable.
    viewCompletedLinear.setOnClickListener(null);
    viewCompletedLinear = null;
    viewNotFinishedLinear.setOnClickListener(null);
    viewNotFinishedLinear = null;
    viewTimeSelectRel.setOnClickListener(null);
    viewTimeSelectRel = null;
  }
}
