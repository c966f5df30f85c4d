/*
 * Connects the circle list fragment's fields to views in its inflated layout and sends taps on the
 * add row to its onClick. The constructor finds each view by id under the given source view.
 * unbind may run only once: it sets every field to null and removes the listener, so callbacks
 * that check for null can tell the views are gone.
 */
package com.android.project.ui.home.quanzi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class QuanZiFragment_ViewBinding implements Unbinder {
  private QuanZiFragment target;

  private View addRelView;

  @UiThread
  public QuanZiFragment_ViewBinding(final QuanZiFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the described field when the id is missing from the
    // layout or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ragment_quanzi_recycle, "field 'recyclerView'", RecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.ragment_quanzi_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ragment_quanzi_empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.ragment_quanzi_addRel, "field 'addRel' and method 'onClick'");
    target.addRel = view;
    // The add row is kept here as well, so unbind can still remove its listener after the
    // fragment's field has been cleared.
    addRelView = view;
    // The listener ignores taps that follow too quickly after one another, so rapid taps do not
    // open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addText = Utils.findRequiredViewAsType(source, R.id.ragment_quanzi_addText, "field 'addText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanZiFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressRel = null;
    target.emptyText = null;
    target.emptyView = null;
    target.addRel = null;
    target.addText = null;

    addRelView.setOnClickListener(null);
    addRelView = null;

  }
}
