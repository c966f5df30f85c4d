package com.android.project.ui.Localalbum.fragment;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * Butter Knife binding for VideoEditFragment.
 */
public class VideoEditFragment_ViewBinding implements Unbinder {
    private VideoEditFragment target;

    @UiThread
    public VideoEditFragment_ViewBinding(VideoEditFragment target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.fragment_videoedit_videoView, "field 'videoView'", VideoView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
    }
}
