/*
 * Plays one voice recording at a time through a single MediaPlayer held by an eagerly created
 * singleton. play swaps the given path for a cached local copy from DBVideoVoiceUtil.videoMap when
 * that file exists, otherwise deletes the matching database record. It then tears down any
 * previous player before starting a new one. reset is the only teardown, run before each play and
 * on completion, after which position and duration return -1 and 0.
 */
package com.android.project.ui.home.util;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.db.bean.home.VideoVoiceBean;
import com.android.project.util2.ToastUtil;
import com.android.project.share.storage.FileUtil;

import java.io.IOException;

/**
 * 语音播放类
 */
public class VoicePlayer {

    private static final VoicePlayer instance = new VoicePlayer();
    private MediaPlayer player;
    private int currentPosition;

    public static VoicePlayer getInstance(){
        return instance;
    }

    private VoicePlayer(){
    }

    /**
     * When hasCheck is false, an empty or missing path reaches setDataSource unchecked, and an
     * IOException there makes play return false.
     */
    public boolean play(String filepath, boolean hasCheck) {
        String s1 = DBVideoVoiceUtil.videoMap.get(filepath);
        Log.e("ceshi", "play: filepath == " + s1);
        long t1 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(s1) && FileUtil.isFileExists(s1)) {
            filepath = s1;
        } else {
            VideoVoiceBean videoVoiceBean = DBVideoVoiceUtil.findVideoVoiceByUrl(filepath);
            Log.e("ceshi", "play: voiceBean == " + videoVoiceBean);
            // With no usable cached copy, the record is removed and filepath keeps the caller's
            // value.
            DBVideoVoiceUtil.deleteItemData(videoVoiceBean);

        }
        long t2 = System.currentTimeMillis();
        Log.e("ceshi", "play: time == " + (t2 - t1));

        if ((hasCheck) && (TextUtils.isEmpty(filepath) || !FileUtil.isFileExists(filepath))) {
            ToastUtil.show("音频文件丢失");//文件不存在
            return false;
        }
        try {
            reset();
            player = new MediaPlayer();
            player.setDataSource(filepath);
            player.prepare();
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    reset();
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * stop keeps player non-null, so position and duration queries still reach it until reset
     * runs.
     */
    public void stop() {
        if (null != player) {
            player.stop();
        }
    }

    public int getCurrentPosition(){
        if(null == player ){
            return -1;
        }
        currentPosition = player.getCurrentPosition();
        return currentPosition;
    }



    public int getDuration(){
        if (null == player) {
            return 0;
        }
        return player.getDuration();
    }

    public void reset(){
        if(null == player){
            return;
        }
        player.reset();
        player.stop();
        player.release();
        // Clearing the field lets later calls see no player and return early.
        player = null;
    }

    /**
     * Uses a throwaway player only to read the length in milliseconds; finally releases it either
     * way, and 0 means preparing threw an IOException.
     */
    public static int getFileDuration(String url){
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.prepare();
            int l = player.getDuration();
            return l;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        return 0;
    }


}
