/*
 * Plays one video file in a looping VideoView with a media controller; the path comes from the
 * path intent extra. initViews reads the path, sets the close button and prepares the player.
 * onResume resumes and starts playback, onPause pauses it, and onStop stops it. Each of these
 * steps is skipped when no path was passed.
 */
package com.android.project.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.activity_video_videoView)
    VideoView mVideoView;
    private String videoPath;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        videoPath = getIntent().getStringExtra("path");
        onDataChanged();
        setupPlayer();

    }

    private void onDataChanged() {
        headerView.setLeftButton(R.drawable.icon_close_circlewhite_back);
    }

    private void setupPlayer() {
        MobclickAgent.onEvent(this, "qudaka_page", "VideoActivity");
        // Without a path no source or controller is set, and the lifecycle methods below check the
        // same null.
        if (videoPath == null) {
            return;
        }
        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is turned on once the player is ready, so the clip restarts when it
                // reaches its end.
                mp.setLooping(true);
            }
        });
        // The view and the controller are linked both ways: the view shows the controller, and the
        // controller drives playback through the view. show makes the controller visible at once.
        MediaController mc = new MediaController(this);
        mVideoView.setMediaController(mc);
        mc.setMediaPlayer(mVideoView);
        mc.show();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPath != null) {
            // resume reopens the source after the stopPlayback call in onStop, and start then
            // plays it. This also runs on the first resume.
            mVideoView.resume();
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPath != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPath != null) {
            mVideoView.stopPlayback();
        }
    }

}
