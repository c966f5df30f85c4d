/*
 * Connects the views of a StatisticsActivity layout to the activity's fields and sends clicks on
 * four of them to the activity's onClick, then undoes all of it in unbind. The constructor looks
 * up each id under one root view and casts it where the field expects a concrete widget type. It
 * also keeps its own reference to each clickable view, so unbind can still detach the listeners
 * after the activity's fields are cleared. unbind may run only once per binding.
 */
package com.android.project.ui.home.growTreeGroup.growingtree;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private StatisticsActivity target;

    /**
     * These hold the clickable views a second time because unbind nulls the activity's fields
     * before it removes the listeners.
     */
    private View closeImgView;
    private View shareImgView;
    private View timeImgView;
    private View contentClickView;

    @UiThread
    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws with this description, and binding stops
        // with only the earlier fields set.
        view = Utils.findRequiredView(source, R.id.activity_statistics_closeImg, "field 'closeImg' and method 'onClick'");
        target.closeImg = Utils.castView(view, R.id.activity_statistics_closeImg, "field 'closeImg'", ImageView.class);
        closeImgView = view;
        // The debouncing listener ignores a click that comes right after one it has just handled.
        // All four clickable views call the same target.onClick, which has to tell them apart by
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_statistics_timeImg, "field 'timeImg' and method 'onClick'");
        target.timeImg = Utils.castView(view, R.id.activity_statistics_timeImg, "field 'timeImg'", ImageView.class);
        timeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_statistics_share, "field 'shareImg' and method 'onClick'");
        target.shareImg = Utils.castView(view, R.id.activity_statistics_share, "field 'shareImg'", ImageView.class);
        shareImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dateText = Utils.findRequiredViewAsType(source, R.id.activity_statistics_dateText, "field 'dateText'", TextView.class);
        target.dakaTimesText = Utils.findRequiredViewAsType(source, R.id.activity_statistics_dakaTimesText, "field 'dakaTimesText'", TextView.class);
        target.dakaNameText = Utils.findRequiredViewAsType(source, R.id.activity_statistics_dakaNameText, "field 'dakaNameText'", TextView.class);
        // contentView is a plain View field, so no castView step is needed.
        view = Utils.findRequiredView(source, R.id.activity_statistics_content, "field 'contentView' and method 'onClick'");
        target.contentView = view;
        contentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The lookups from here on attach no listener; findRequiredViewAsType finds the view and
        // casts it in one call.
        target.dakaNameRecycle = Utils.findRequiredViewAsType(source, R.id.activity_statistics_dakaNameRecycle, "field 'dakaNameRecycle'", RecyclerView.class);
        target.taskRecycle = Utils.findRequiredViewAsType(source, R.id.activity_statistics_taskRecycle, "field 'taskRecycle'", RecyclerView.class);
        target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.activity_statistics_empty, "field 'emptyLinear'", LinearLayout.class);
        target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_statistics_progressRel, "field 'progressRel'", RelativeLayout.class);
        target.titleRel = Utils.findRequiredViewAsType(source, R.id.activity_statistics_titleRel, "field 'titleRel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity stops holding views once it is unbound.
        target.closeImg = null;
        target.timeImg = null;
        target.shareImg = null;
        target.dateText = null;
        target.dakaTimesText = null;
        target.dakaNameText = null;
        target.contentView = null;
        target.dakaNameRecycle = null;
        target.taskRecycle = null;
        target.emptyLinear = null;
        target.progressRel = null;
        target.titleRel = null;

        // Removing the listeners breaks the link from each view back to the activity through the
        // anonymous listeners, which capture target.
        closeImgView.setOnClickListener(null);
        closeImgView = null;
        timeImgView.setOnClickListener(null);
        timeImgView = null;
        shareImgView.setOnClickListener(null);
        shareImgView = null;
        contentClickView.setOnClickListener(null);
        contentClickView = null;
    }
}
