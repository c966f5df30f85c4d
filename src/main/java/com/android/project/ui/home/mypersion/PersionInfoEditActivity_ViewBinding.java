/*
 * Binds the two edit fields and the save button to PersionInfoEditActivity; unbind clears them
 * once and throws if called again.
 */
package com.android.project.ui.home.mypersion;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class PersionInfoEditActivity_ViewBinding implements Unbinder {
  private PersionInfoEditActivity target;

  /**
   * Kept only so unbind can remove the save button's listener, since the button has no activity
   * field.
   */
  private View saveButtonView;

  @UiThread
  public PersionInfoEditActivity_ViewBinding(final PersionInfoEditActivity target, View source) {
    this.target = target;

    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.activity_editpersioninfo_nameEdit, "field 'nameEdit'", EditText.class);
    target.mottoEdit = Utils.findRequiredViewAsType(source, R.id.activity_editpersioninfo_mottoEdit, "field 'mottoEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_editpersioninfo_btn, "method 'onClick'");
    saveButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot save and finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionInfoEditActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.mottoEdit = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
