/*
 * Small stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no Maven repository
 * serves. Only the members the app calls are here, under the library's names; playback is handed
 * on to Android's VideoView.
 */
package com.pili.pldroid.player;

import android.view.View;

/**
 * A playback control panel the video view drives: it is given the player and the view to anchor
 * to, and is shown or hidden when the video is touched.
 */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}
