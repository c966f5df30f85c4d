package com.android.project.util2;

import com.android.project.ui.home.util.VoicePlayer;

/**
 * 媒体文件时长
 */
public class MediaUtil {

    /**
     * 音视频时长（毫秒），打不开时为 0；与 VoicePlayer.getFileDuration 同一做法
     */
    public static int getDuration(String path) {
        return VoicePlayer.getFileDuration(path);
    }
}
