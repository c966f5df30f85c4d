package com.calvelin.videoedit;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg command lines. The command is handed to the system's ffmpeg program (Debian's
 * package) through ProcessBuilder; argument 0 ("ffmpeg") is replaced by the program found on the
 * PATH. One task runs at a time; the call blocks until ffmpeg exits and returns its exit code, or
 * -1 when ffmpeg could not be started.
 */
public class VideoEditInterface {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private static VideoEditInterface instance;

    private volatile Process currentProcess;
    private volatile boolean cancelled;
    private volatile double durationSeconds;
    private volatile double doneSeconds;
    private volatile boolean finished;

    public static synchronized VideoEditInterface getInstance() {
        if (instance == null) {
            instance = new VideoEditInterface();
        }
        return instance;
    }

    /**
     * 执行ffmpeg命令
     *
     * @param cmds the command line split into arguments, starting with "ffmpeg"
     * @return ffmpeg's exit code (0 = success), -1 if it could not run, 255 once cancelled
     */
    public synchronized int executeFFmpegCmd(String[] cmds) {
        if (cmds == null || cmds.length == 0) {
            return -1;
        }
        List<String> args = new ArrayList<>();
        args.add(findFFmpeg());
        // No terminal here: ffmpeg must not wait for keys on standard input.
        args.add("-nostdin");
        int start = "ffmpeg".equals(cmds[0]) ? 1 : 0;
        for (String arg : Arrays.asList(cmds).subList(start, cmds.length)) {
            if (!arg.isEmpty()) {
                args.add(arg);
            }
        }
        durationSeconds = 0;
        doneSeconds = 0;
        finished = false;
        cancelled = false;
        Process process;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            e.printStackTrace();
            finished = true;
            return -1;
        }
        currentProcess = process;
        try {
            process.getOutputStream().close();
            readOutput(process.getInputStream());
            int code = process.waitFor();
            return cancelled ? 255 : code;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            process.destroy();
            return -1;
        } finally {
            currentProcess = null;
            finished = true;
        }
    }

    /**
     * 取消当前执行的任务
     */
    public void cancelCurrentFFmpegTask() {
        Process process = currentProcess;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    /**
     * Progress of the running task in percent (0-100), read from the "Duration:" and "time="
     * lines ffmpeg prints. 0 while the length of the input is not known yet.
     */
    public int getProgress() {
        if (finished && durationSeconds > 0 && doneSeconds > 0) {
            return 100;
        }
        if (durationSeconds <= 0) {
            return 0;
        }
        return (int) Math.min(100, doneSeconds * 100 / durationSeconds);
    }

    // ffmpeg ends its status lines with '\r', so both '\r' and '\n' end a line here.
    private void readOutput(InputStream in) throws IOException {
        InputStream stream = new BufferedInputStream(in);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = stream.read()) != -1) {
            if (c == '\n' || c == '\r') {
                parseLine(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        parseLine(line.toString());
    }

    private void parseLine(String line) {
        Matcher m = DURATION.matcher(line);
        if (m.find() && durationSeconds <= 0) {
            durationSeconds = seconds(m);
        }
        m = TIME.matcher(line);
        if (m.find()) {
            doneSeconds = seconds(m);
        }
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    private static String findFFmpeg() {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File f = new File(dir, "ffmpeg");
                if (f.isFile() && f.canExecute()) {
                    return f.getAbsolutePath();
                }
            }
        }
        return "ffmpeg";
    }
}
