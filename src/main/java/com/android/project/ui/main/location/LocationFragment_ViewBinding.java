/*
 * Attaches LocationFragment's annotated view fields and its click handler to the inflated layout.
 * The constructor finds each required view by id, casts it to the field type and assigns it. It
 * then routes the four clickable views to target.onClick through debouncing listeners. unbind
 * reverses all of this and may run only once per binding.
 */
package com.android.project.ui.main.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.view.recycler.MyRecyclerView;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Each click view is kept so unbind can detach its listener.
   */
  private View viewSearchDeleteImg;

  private View viewSetBtn;

  private View viewClose;

  private View viewTitleLinear;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_title, "field 'title'", TextView.class);
    target.stringListView = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_stringListView, "field 'stringListView'", StringListView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_searchEdit, "field 'searchEdit'", EditText.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_locationRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    // The clear image and the set button are both a field and a click source, so each is looked up
    // once and then cast separately.
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_searchDeleteImg, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.fragment_locationstreet_searchDeleteImg, "field 'deleteImg'", ImageView.class);
    viewSearchDeleteImg = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before calling
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_setBtn, "field 'setBtn' and method 'onClick'");
    target.setBtn = Utils.castView(view, R.id.fragment_locationstreet_setBtn, "field 'setBtn'", Button.class);
    viewSetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title row and the close view are click sources only and have no field.
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_titleLinear, "method 'onClick'");
    viewTitleLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_close, "method 'onClick'");
    viewClose = view;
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
    LocationFragment target = this.target;
    // A second unbind fails here, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners releases references to the views after unbind.
    target.title = null;
    target.stringListView = null;
    target.searchEdit = null;
    target.myRecyclerView = null;
    target.deleteImg = null;
    target.setBtn = null;

    viewSearchDeleteImg.setOnClickListener(null);
    viewSearchDeleteImg = null;
    viewSetBtn.setOnClickListener(null);
    viewSetBtn = null;
    viewTitleLinear.setOnClickListener(null);
    viewTitleLinear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
