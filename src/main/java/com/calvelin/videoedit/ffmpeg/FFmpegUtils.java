/*
 * Builds ffmpeg command lines for frame extraction and clip scaling, splits them on spaces and
 * hands the tokens to the shared video-edit interface. The integer result of that interface is
 * returned unchanged.
 */
package com.calvelin.videoedit.ffmpeg;

import android.graphics.Point;

import com.calvelin.videoedit.VideoEditInterface;

public class FFmpegUtils {

    public static int extractFrames(String videoPath, String outputPath) {
        String workPath = videoPath;
        // ffmpeg expands %d to frame numbers starting at 1, writing a1.jpg, a2.jpg and so on into
        // outputPath; -q sets the JPEG quality.
        String cmd = "ffmpeg -i " + workPath + " -threads " + ProjectDateUtil.getThreadCount() + " -q 5.0 " + outputPath
                + "/a%d.jpg";
        return runCommand(cmd);
    }

    public static int transcodeClip(String videoPath,
                                    String start,
                                    String end,
                                    Point outputVideoSize,
                                    int bitrate,
                                    String outputPath) {
        String srcPath = videoPath;
        String outPath = outputPath;
        // ffmpeg reads the value after -t as a duration. The bitrate is in kilobits, so 800
        // becomes -b:v 800k, and the scale filter sets the exact output width and height.
        String command = "ffmpeg" + " -ss " + start + " -t " + end + " -i " + srcPath + " " + "-b:v " + bitrate + "k"
                + " -filter_complex " + "scale=" + outputVideoSize.x + ":" + outputVideoSize.y + " "
                + outPath;
        return runCommand(command);
    }

    public static int runCommand(String cmd) {
        String[] cmds = cmd.split(" ");
        return VideoEditInterface.getInstance().executeFFmpegCmd(cmds);
    }

    public static void cancelCommand() {
        VideoEditInterface.getInstance().cancelCurrentFFmpegTask();
    }

}
