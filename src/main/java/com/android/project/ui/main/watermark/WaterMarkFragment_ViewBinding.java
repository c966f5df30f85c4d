/*
 * Looks up WaterMarkFragment's views in the inflated layout and stores them in the fragment's
 * fields. It attaches a debouncing listener to nine views, all of which call the fragment's single
 * onClick, which tells them apart by view id. Each clickable view is also kept in a field here so
 * that unbind can remove its listener. unbind clears the fragment's view fields and this object's
 * references, and a second call throws because target is nulled first.
 */
package com.android.project.ui.main.watermark;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class WaterMarkFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is the sign that the bindings are already cleared.
     */
    private WaterMarkFragment target;

    /**
     * These view fields exist only so that unbind can take the listeners off again.
     */
    private View frameView;

    private View recordView;

    private View workView;

    private View babyView;

    private View tripView;

    private View moodView;

    private View switchProjectView;

    private View emptyBtnView;

    private View emptyImgView;

    @UiThread
    public WaterMarkFragment_ViewBinding(final WaterMarkFragment target, View source) {
        this.target = target;

        View view;
        // The frame is both the preview container and a click target; a tap re-sends the last
        // chosen watermark to the host through onClick.
        view = Utils.findRequiredView(source, R.id.fragment_watermark_frame, "field 'mFrameLayout' and method 'onClick'");
        target.mFrameLayout = Utils.castView(view, R.id.fragment_watermark_frame, "field 'mFrameLayout'", FrameLayout.class);
        this.frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three are fields only, with no listener: the bottom layout, the filler that
        // adjustLayout sizes, and the pager.
        target.bottomRel = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_bottomRel, "field 'bottomRel'", RelativeLayout.class);
        target.emptyBottomView = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_emptyBottomView, "field 'emptyBottomView'", ImageView.class);
        target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_viewpage, "field 'mXViewPager'", XViewPager.class);
        // Each tab button is stored on the fragment for recolouring and is also routed to onClick,
        // which maps its id to a tab index.
        view = Utils.findRequiredView(source, R.id.fragment_watermark_recordBtn, "field 'recordBtn' and method 'onClick'");
        target.recordBtn = Utils.castView(view, R.id.fragment_watermark_recordBtn, "field 'recordBtn'", TextView.class);
        this.recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_watermark_workBtn, "field 'workBtn' and method 'onClick'");
        target.workBtn = Utils.castView(view, R.id.fragment_watermark_workBtn, "field 'workBtn'", TextView.class);
        this.workView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_watermark_babyBtn, "field 'babyBtn' and method 'onClick'");
        target.babyBtn = Utils.castView(view, R.id.fragment_watermark_babyBtn, "field 'babyBtn'", TextView.class);
        this.babyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Trip and mood are bound and clickable like the other tabs, though the fragment's onClick
        // has no case of its own for them.
        view = Utils.findRequiredView(source, R.id.fragment_watermark_tripBtn, "field 'tripBtn' and method 'onClick'");
        target.tripBtn = Utils.castView(view, R.id.fragment_watermark_tripBtn, "field 'tripBtn'", TextView.class);
        this.tripView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_watermark_moodBtn, "field 'moodBtn' and method 'onClick'");
        target.moodBtn = Utils.castView(view, R.id.fragment_watermark_moodBtn, "field 'moodBtn'", TextView.class);
        this.moodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // switchProjectBtn is stored because the fragment changes its visibility and its label.
        view = Utils.findRequiredView(source, R.id.fragment_watermark_switchProjectBtn, "field 'switchProjectBtn' and method 'onClick'");
        target.switchProjectBtn = Utils.castView(view, R.id.fragment_watermark_switchProjectBtn, "field 'switchProjectBtn'", Button.class);
        this.switchProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two empty views have no field on the fragment; they are only found and given
        // listeners.
        view = Utils.findRequiredView(source, R.id.fragment_watermark_emptyBtn, "method 'onClick'");
        this.emptyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_watermark_emptyImg, "method 'onClick'");
        this.emptyImgView = view;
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
        WaterMarkFragment target = this.target;
        // The fragment's view fields become null here, so fragment code that runs after unbind
        // needs null checks like the one in refreshWaterMark.
        if (target != null) {
            this.target = null;
            target.mFrameLayout = null;
            target.bottomRel = null;
            target.emptyBottomView = null;
            target.mXViewPager = null;
            target.recordBtn = null;
            target.workBtn = null;
            target.babyBtn = null;
            target.tripBtn = null;
            target.moodBtn = null;
            target.switchProjectBtn = null;
            this.frameView.setOnClickListener(null);
            this.frameView = null;
            this.recordView.setOnClickListener(null);
            this.recordView = null;
            this.workView.setOnClickListener(null);
            this.workView = null;
            this.babyView.setOnClickListener(null);
            this.babyView = null;
            this.tripView.setOnClickListener(null);
            this.tripView = null;
            this.moodView.setOnClickListener(null);
            this.moodView = null;
            this.switchProjectView.setOnClickListener(null);
            this.switchProjectView = null;
            this.emptyBtnView.setOnClickListener(null);
            this.emptyBtnView = null;
            this.emptyImgView.setOnClickListener(null);
            this.emptyImgView = null;
            return;
        }
        // Reached only on a second call, after the first has nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
