/*
 * Attaches SelectTaskActivity to its layout. For each of the nine tiles and the confirm button,
 * the constructor finds the view by id, casts it into the matching activity field and installs a
 * debouncing click listener. That listener calls the activity's onClick, which tells the views
 * apart by id. Every bound view here is also clickable, so each has a saved reference that unbind
 * uses to remove its listener after clearing the activity's fields. unbind can run only once, and
 * a second call throws IllegalStateException.
 */
package com.android.project.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class SelectTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, whose guard depends on that.
   */
  private SelectTaskActivity target;

  /**
   * Held only for unbind, which must still reach each view after the activity's field for it has
   * been cleared.
   */
  private View layout0View;

  private View layout1View;

  private View layout2View;

  private View layout3View;

  private View layout4View;

  private View layout5View;

  private View layout6View;

  private View layout7View;

  private View layout8View;

  private View btnView;

  /**
   * Must run on the UI thread, with the layout holding these ids already under source. A missing
   * id or a wrong view type throws, and the description string names the field and method
   * involved.
   */
  @UiThread
  public SelectTaskActivity_ViewBinding(final SelectTaskActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each lookup in four steps: find it, cast it into the field,
    // remember it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout0, "field 'layout0' and method 'onClick'");
    target.layout0 = Utils.castView(view, R.id.activity_selecttask_layout0, "field 'layout0'", LinearLayout.class);
    layout0View = view;
    // Taps that arrive before the debouncing listener re-enables itself are dropped, so a quick
    // double tap toggles a tile once and not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout1, "field 'layout1' and method 'onClick'");
    target.layout1 = Utils.castView(view, R.id.activity_selecttask_layout1, "field 'layout1'", LinearLayout.class);
    layout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout2, "field 'layout2' and method 'onClick'");
    target.layout2 = Utils.castView(view, R.id.activity_selecttask_layout2, "field 'layout2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout3, "field 'layout3' and method 'onClick'");
    target.layout3 = Utils.castView(view, R.id.activity_selecttask_layout3, "field 'layout3'", LinearLayout.class);
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout4, "field 'layout4' and method 'onClick'");
    target.layout4 = Utils.castView(view, R.id.activity_selecttask_layout4, "field 'layout4'", LinearLayout.class);
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout5, "field 'layout5' and method 'onClick'");
    target.layout5 = Utils.castView(view, R.id.activity_selecttask_layout5, "field 'layout5'", LinearLayout.class);
    layout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout6, "field 'layout6' and method 'onClick'");
    target.layout6 = Utils.castView(view, R.id.activity_selecttask_layout6, "field 'layout6'", LinearLayout.class);
    layout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout7, "field 'layout7' and method 'onClick'");
    target.layout7 = Utils.castView(view, R.id.activity_selecttask_layout7, "field 'layout7'", LinearLayout.class);
    layout7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_layout8, "field 'layout8' and method 'onClick'");
    target.layout8 = Utils.castView(view, R.id.activity_selecttask_layout8, "field 'layout8'", LinearLayout.class);
    layout8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_selecttask_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.activity_selecttask_btn, "field 'btn'", Button.class);
    btnView = view;
    // The same debouncing keeps a fast double tap on the button from running the
    // save-and-open-home branch twice.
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
    SelectTaskActivity target = this.target;
    // Guards against a second unbind. The check works because target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, and any later use of these fields in the
    // activity meets null.
    target.layout0 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.layout8 = null;
    target.btn = null;

    // Each listener captured target, so removing the listener breaks the view's path back to the
    // activity.
    layout0View.setOnClickListener(null);
    layout0View = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    layout5View.setOnClickListener(null);
    layout5View = null;
    layout6View.setOnClickListener(null);
    layout6View = null;
    layout7View.setOnClickListener(null);
    layout7View = null;
    layout8View.setOnClickListener(null);
    layout8View = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
