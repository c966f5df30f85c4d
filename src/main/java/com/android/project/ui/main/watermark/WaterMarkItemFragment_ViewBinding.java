/*
 * Finds WaterMarkItemFragment's recycler view in the inflated layout and assigns it to the
 * fragment. unbind clears that field, and because it nulls target on the first call, a second call
 * throws IllegalStateException.
 */
package com.android.project.ui.main.watermark;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

public class WaterMarkItemFragment_ViewBinding implements Unbinder {
    private WaterMarkItemFragment target;

    @UiThread
    public WaterMarkItemFragment_ViewBinding(WaterMarkItemFragment target, View source) {
        this.target = target;
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_item_MyRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterMarkItemFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.myRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
