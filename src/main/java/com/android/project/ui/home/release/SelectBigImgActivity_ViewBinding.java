/*
 * Wires a SelectBigImgActivity to its layout: the constructor finds the pager and bottom button
 * under the window's decor view or a given root, stores them in the activity's fields, and
 * forwards debounced clicks on the button to the activity's onClick(View). unbind nulls those
 * fields and removes the listener, and a second call throws.
 */
package com.android.project.ui.home.release;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class SelectBigImgActivity_ViewBinding implements Unbinder {
    private SelectBigImgActivity target;

    /**
     * The separate reference lets unbind detach the listener after the activity's field has been
     * cleared.
     */
    private View viewBottomText;

    @UiThread
    public SelectBigImgActivity_ViewBinding(SelectBigImgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectBigImgActivity_ViewBinding(final SelectBigImgActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_selectbigimg_viewpage, "field 'viewPager'", ViewPager.class);
        // The same View object is both cast into bottomText and given the listener, and lookup
        // fails with the quoted description if the id is absent.
        View view = Utils.findRequiredView(source, R.id.activity_selectbigimg_bottomText, "field 'bottomText' and method 'onClick'");
        target.bottomText = Utils.castView(view, R.id.activity_selectbigimg_bottomText, "field 'bottomText'", Button.class);
        viewBottomText = view;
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
        SelectBigImgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.bottomText = null;

        viewBottomText.setOnClickListener(null);
        viewBottomText = null;
    }
}
