/*
 * Connects the search screen's fields to views found under its window and sends taps on the search
 * button and on the clear icon to its onClick. The one-argument constructor passes the window's
 * decor view as the root to the two-argument one, which finds each view by id. unbind may run only
 * once: it sets every field to null, removes both listeners and drops the views kept here.
 */
package com.android.project.ui.home.quanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View deleteImgView;

  private View searchBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_recycle, "field 'recyclerView'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.activity_search_searchEdit, "field 'searchEdit'", EditText.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_search_progressRel, "field 'progressRel'", RelativeLayout.class);
    // The clear icon is first found as a plain view and then cast to ImageView, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.activity_search_searchDeleteImg, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.activity_search_searchDeleteImg, "field 'deleteImg'", ImageView.class);
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.activity_search_emptyView, "field 'emptyView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
    // The search button has no field in the activity; it is kept only here so its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.activity_search_searchBtn, "method 'onClick'");
    searchBtnView = view;
    // Both listeners call the same onClick, which tells the two views apart by their id.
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
    SearchActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEdit = null;
    target.progressRel = null;
    target.deleteImg = null;
    target.emptyView = null;
    target.emptyText = null;

    // The listeners are removed after the fields are cleared, using the views kept in this
    // binding.
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

  }
}
