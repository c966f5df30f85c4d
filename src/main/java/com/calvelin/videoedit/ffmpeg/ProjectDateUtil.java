package com.calvelin.videoedit.ffmpeg;

/**
 * Values put into ffmpeg command lines.
 */
public class ProjectDateUtil {

    /**
     * 线程数: one ffmpeg thread per available processor, as the "-threads" argument.
     */
    public static String getThreadCount() {
        return String.valueOf(Math.max(1, Runtime.getRuntime().availableProcessors()));
    }
}
