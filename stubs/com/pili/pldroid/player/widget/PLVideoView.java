/*
 * Small stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no Maven repository
 * serves. Only the members the app calls are here, under the library's names; playback is handed
 * on to Android's VideoView.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;

/**
 * Video view: a VideoView filling this frame. The cover view stays visible until the first frame
 * is drawn, the buffering indicator while the player prepares or buffers.
 */
public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    protected final VideoView videoView;
    private View coverView;
    private View bufferingIndicator;
    private AVOptions avOptions;
    private IMediaController mediaController;
    private PLOnCompletionListener completionListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showBuffering(false);
                // Of all the options only this key is read, once the player is prepared; other
                // keys, such as a timeout or a cache directory, are kept but have no effect here,
                // unlike in the SDK.
                int startPosition = avOptions == null ? 0 : avOptions.getInteger(AVOptions.KEY_START_POSITION, 0);
                if (startPosition > 0) {
                    videoView.seekTo(startPosition);
                }
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer player, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            if (coverView != null) {
                                coverView.setVisibility(View.GONE);
                            }
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            showBuffering(true);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            showBuffering(false);
                        }
                        return false;
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBuffering(false);
                // Handled: VideoView would otherwise pop up its own error dialog.
                return true;
            }
        });
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setAVOptions(AVOptions options) {
        this.avOptions = options;
    }

    public void setVideoPath(String path) {
        showBuffering(true);
        videoView.setVideoPath(path);
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tap toggles the control panel, as in the SDK.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
            return true;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && mediaController != null || super.onTouchEvent(ev);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        showBuffering(false);
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    // ---------------------------------------------------------------- MediaPlayerControl

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        // VideoView takes an int position, so the SDK's long position is narrowed here.
        videoView.seekTo((int) pos);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }
}
