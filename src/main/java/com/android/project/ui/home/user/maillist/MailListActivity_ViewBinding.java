/*
 * Connects MailListActivity's ButterKnife fields and click handler to its layout, and undoes that
 * on unbind. The constructor finds the two titles and the pager by id and routes clicks on the
 * return image to target.onClick. unbind nulls those fields, drops the listener and clears the
 * target.
 */
package com.android.project.ui.home.user.maillist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class MailListActivity_ViewBinding implements Unbinder {
  private MailListActivity target;

  private View returnImgView;

  @UiThread
  public MailListActivity_ViewBinding(MailListActivity target) {
    // For an activity the views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailListActivity_ViewBinding(final MailListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the id is missing or the view is of another
    // type.
    target.title0 = Utils.findRequiredViewAsType(source, R.id.activity_maillist_title0, "field 'title0'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.activity_maillist_title1, "field 'title1'", TextView.class);
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_maillist_viewpage, "field 'mXViewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_maillist_returnImg, "method 'onClick'");
    // Kept so unbind can remove the listener it sets below.
    returnImgView = view;
    // The debouncing wrapper ignores rapid repeat clicks before passing one on to onClick.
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
    MailListActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title0 = null;
    target.title1 = null;
    target.mXViewPager = null;

    returnImgView.setOnClickListener(null);
    returnImgView = null;
  }
}
