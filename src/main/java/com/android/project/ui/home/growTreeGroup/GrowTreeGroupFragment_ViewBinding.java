/*
 * Connects GrowTreeGroupFragment to its layout. The constructor looks up both title views and the
 * pager inside the given root, stores them in the fragment's fields and makes a click on either
 * title call the fragment's onClick. unbind reverses this and may run only once.
 */
package com.android.project.ui.home.growTreeGroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class GrowTreeGroupFragment_ViewBinding implements Unbinder {
  private GrowTreeGroupFragment target;

  private View viewTitle0;

  private View viewTitle1;

  @UiThread
  public GrowTreeGroupFragment_ViewBinding(final GrowTreeGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, if the id is missing from source, so a
    // layout without this view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.fragment_growtreegroup_title0, "field 'title0' and method 'onClick'");
    target.title0 = Utils.castView(view, R.id.fragment_growtreegroup_title0, "field 'title0'", TextView.class);
    viewTitle0 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_growtreegroup_title1, "field 'title1' and method 'onClick'");
    target.title1 = Utils.castView(view, R.id.fragment_growtreegroup_title1, "field 'title1'", TextView.class);
    viewTitle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_growtreegroup_viewpage, "field 'mXViewPager'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowTreeGroupFragment target = this.target;
    // A second unbind is refused because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title0 = null;
    target.title1 = null;
    target.mXViewPager = null;

    // The title views are held separately so their click listeners can be removed after the
    // fragment's fields are nulled.
    viewTitle0.setOnClickListener(null);
    viewTitle0 = null;
    viewTitle1.setOnClickListener(null);
    viewTitle1 = null;
  }
}
