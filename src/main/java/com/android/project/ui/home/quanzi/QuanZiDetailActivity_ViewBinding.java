/*
 * Binds the activity's layout views by id to its fields, and connects the addRel view's clicks,
 * debounced, to the activity's onClick. unbind reverses this by nulling every field and detaching
 * the click listener, and a second call throws.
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
import com.android.project.ui.home.view.LongClickView;
import com.android.project.ui.main.watermark.dialog.DaKaRenWuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuanZiDetailActivity_ViewBinding implements Unbinder {
  private QuanZiDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's addRel field has been
   * nulled.
   */
  private View addRelView;

  @UiThread
  public QuanZiDetailActivity_ViewBinding(QuanZiDetailActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuanZiDetailActivity_ViewBinding(final QuanZiDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so layout changes must keep these ids.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.activity_quanzidetail_swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_quanzidetail_taskRecycle, "field 'recyclerView'", RecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.view_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.daKaRenWuView = Utils.findRequiredViewAsType(source, R.id.activity_quanzidetail_daKaRenWuView, "field 'daKaRenWuView'", DaKaRenWuView.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.activity_quanzidetail_rootRel, "field 'rootRel'", RelativeLayout.class);
    target.longClickView = Utils.findRequiredViewAsType(source, R.id.activity_quanzidetail_longClickView, "field 'longClickView'", LongClickView.class);
    // addRel is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.activity_quanzidetail_addRel, "field 'addRel' and method 'onClick'");
    target.addRel = Utils.castView(view, R.id.activity_quanzidetail_addRel, "field 'addRel'", RelativeLayout.class);
    addRelView = view;
    // The debouncing listener drops rapid repeat taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.activity_quanzidetail_empty, "field 'emptyView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanZiDetailActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.progressRel = null;
    target.daKaRenWuView = null;
    target.rootRel = null;
    target.longClickView = null;
    target.addRel = null;
    target.emptyView = null;
    target.emptyText = null;

    addRelView.setOnClickListener(null);
    addRelView = null;
  }
}
