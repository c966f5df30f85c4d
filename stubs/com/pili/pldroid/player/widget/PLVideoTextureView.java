/*
 * Small stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no Maven repository
 * serves. Only the members the app calls are here, under the library's names; playback is handed
 * on to Android's VideoView. It extends PLVideoView here (in the SDK both share a base), so one
 * view in a layout can be found as either.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class PLVideoTextureView extends PLVideoView {

    /** The video at its own size, centred. */
    public static final int ASPECT_RATIO_ORIGIN = 0;
    /** The video scaled to fit this view, keeping its aspect ratio. */
    public static final int ASPECT_RATIO_FIT_PARENT = 1;

    private int displayAspectRatio = ASPECT_RATIO_FIT_PARENT;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
        // VideoView always keeps the video's aspect ratio; ORIGIN lets it take the video's own
        // size, any other mode lets it fill this view.
        int size = ratio == ASPECT_RATIO_ORIGIN ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }
}
