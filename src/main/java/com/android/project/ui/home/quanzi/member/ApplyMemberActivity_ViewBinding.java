/*
 * Connects ApplyMemberActivity's annotated fields to the views in its layout and wires the back
 * image to the activity's onClick method, then undoes all of it in unbind. The two-argument
 * constructor looks up each id under the given root view, and the one-argument form uses the
 * activity's window decor view as that root.
 */
package com.android.project.ui.home.quanzi.member;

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

public class ApplyMemberActivity_ViewBinding implements Unbinder {
  private ApplyMemberActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View returnImgView;

  @UiThread
  public ApplyMemberActivity_ViewBinding(ApplyMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMemberActivity_ViewBinding(final ApplyMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is not of the stated class, and names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_memberlist_recycle, "field 'recyclerView'", RecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_memberlist_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_layout_text, "field 'emptyText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_memberlist_title, "field 'title'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.view_newmembernum_numberText, "field 'numberText'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.activity_memberlist_rightTitle, "field 'rightTitle'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_memberlist_empty, "field 'emptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.activity_memberlist_returnImg, "method 'onClick'");
    returnImgView = view;
    // DebouncingOnClickListener ignores further clicks until shortly after the last one was
    // handled, so a fast double tap calls exit once.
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
    ApplyMemberActivity target = this.target;
    // A second unbind throws, because the first one clears target; clearing it before the fields
    // marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressRel = null;
    target.emptyText = null;
    target.title = null;
    target.numberText = null;
    target.rightTitle = null;
    target.emptyView = null;

    returnImgView.setOnClickListener(null);
    returnImgView = null;
  }
}
