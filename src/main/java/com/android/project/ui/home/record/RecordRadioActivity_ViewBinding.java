/*
 * Binds RecordRadioActivity's view fields from a root view, routes clicks on three views to its
 * onClick, and clears all of it in unbind. Each lookup fails with an exception naming the field if
 * the id is missing or the view has another type. Clicks go through DebouncingOnClickListener,
 * which drops rapid repeat taps. The three clicked views are held here only so unbind can detach
 * their listeners.
 */
package com.android.project.ui.home.record;

import android.view.View;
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

public class RecordRadioActivity_ViewBinding implements Unbinder {
  private RecordRadioActivity target;

  private View recordImageRelView;

  private View cancleImageRelView;

  private View sureImageRelView;

  @UiThread
  public RecordRadioActivity_ViewBinding(RecordRadioActivity target) {
    // Binding directly to an activity uses its window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordRadioActivity_ViewBinding(final RecordRadioActivity target, View source) {
    this.target = target;

    View view;
    target.radioFrame = Utils.findRequiredViewAsType(source, R.id.activity_recordradio_radioFrame, "field 'radioFrame'", FrameLayout.class);
    target.recordRootRel = Utils.findRequiredViewAsType(source, R.id.activity_recordradio_recordInclude, "field 'recordRootRel'", RelativeLayout.class);
    target.recordEmpty = Utils.findRequiredViewAsType(source, R.id.view_record_empty, "field 'recordEmpty'", ImageView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.view_record_recordTime, "field 'recordTime'", TextView.class);
    target.recordImage = Utils.findRequiredViewAsType(source, R.id.view_record_recordImage, "field 'recordImage'", ImageView.class);
    // The cancel and confirm views are both fields and click sources, so each is found once, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.view_record_recordCancleImageRel, "field 'recordCancleImageRel' and method 'onClick'");
    target.recordCancleImageRel = Utils.castView(view, R.id.view_record_recordCancleImageRel, "field 'recordCancleImageRel'", LinearLayout.class);
    cancleImageRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_record_recordSureImageRel, "field 'recordSureImageRel' and method 'onClick'");
    target.recordSureImageRel = Utils.castView(view, R.id.view_record_recordSureImageRel, "field 'recordSureImageRel'", LinearLayout.class);
    sureImageRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomImg = Utils.findRequiredViewAsType(source, R.id.activity_recordradio_bottomImg, "field 'bottomImg'", ImageView.class);
    // The main record button is only a click source, so it is found but not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.view_record_recordImageRel, "method 'onClick'");
    recordImageRelView = view;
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
    RecordRadioActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are set to null so the activity no longer holds the views after unbind.
    target.radioFrame = null;
    target.recordRootRel = null;
    target.recordEmpty = null;
    target.recordTime = null;
    target.recordImage = null;
    target.recordCancleImageRel = null;
    target.recordSureImageRel = null;
    target.bottomImg = null;

    // Listeners are removed because each one captures the activity as its target.
    cancleImageRelView.setOnClickListener(null);
    cancleImageRelView = null;
    sureImageRelView.setOnClickListener(null);
    sureImageRelView = null;
    recordImageRelView.setOnClickListener(null);
    recordImageRelView = null;
  }
}
