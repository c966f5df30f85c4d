/*
 * Runs one ffmpeg command line through the shared video-edit interface, or cancels the running
 * task; a null or empty command throws IllegalArgumentException.
 */
package com.calvelin.videoedit.ffmpeg;

import android.text.TextUtils;

import com.calvelin.videoedit.VideoEditInterface;

/**
 * FFmpeg工具类
 */

public class FFmpegRunner {

    private static final String TAG = "b";
    private static final boolean DEBUG = false;


    /**
     * 简单封装一个ffmpeg的调用命令
     */
    public static void runCommand(String cmd) {
        if(TextUtils.isEmpty(cmd)) {
            throw new IllegalArgumentException("input command is empty.");
        }
        // The command is split on single spaces, so no argument may itself contain a space.
        String[] cmds = cmd.split(" ");
        VideoEditInterface.getInstance().executeFFmpegCmd(cmds);
    }


    /**
     * 取消当前执行的任务。
     */
    public static void cancelCommand() {
        VideoEditInterface.getInstance().cancelCurrentFFmpegTask();
    }

}
