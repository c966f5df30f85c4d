// Small stand-in for the xcamera library's video recorder (the camera library is not served by
// any Maven artifact, and a camera is a device that Robolectric does not have). It records the
// preview's plain frames, one a second, and hands them to the system's ffmpeg program (Debian's
// package) to make the video; without ffmpeg it writes a plain file (the last frame as JPEG) so
// the app still has a file to list.
package com.calvelin.xcamera.camera.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.camera.FrameComposer;
import com.calvelin.xcamera.data.model.bean.WaterMark;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorder {
    private static final String TAG = "VideoRecorder";

    /** Longer side of the video frames, in pixels. */
    private static final int VIDEO_SIDE = 640;
    private static final long FRAME_INTERVAL_MS = 1000;

    public static final int RESULT_OK = 0;
    public static final int ERROR_NO_FRAME = -1;
    public static final int ERROR_NO_FILE = -2;

    /**
     * Called on the main thread.
     */
    public interface RecordCallback {
        void onRecordStart(int result);

        void onRecordFinished();

        void onRecordFailed(int result);

        void onFileSizeChanged(long fileSize);
    }

    private final WaterMark waterMark;
    private final WaterMark logo;
    private final int orientation;
    private final String path;
    private final CameraGLSurfaceView surfaceView;
    private final RecordCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Thread thread;
    private volatile boolean recording;
    private Process ffmpeg;
    private OutputStream ffmpegInput;
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private Bitmap lastFrame;

    public VideoRecorder(WaterMark waterMark, WaterMark logo, int orientation, String path,
                         CameraGLSurfaceView surfaceView, RecordCallback callback) {
        this.waterMark = waterMark;
        this.logo = logo;
        this.orientation = orientation;
        this.path = path;
        this.surfaceView = surfaceView;
        this.callback = callback;
    }

    public void start() {
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "xcamera-record");
        thread.start();
    }

    /**
     * Ends the recording; the file is finished on the recording thread and reported through the
     * callback.
     */
    public void stop() {
        recording = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    private void record() {
        boolean started = false;
        long next = System.currentTimeMillis();
        // A frame at once, then one a second until stop(); the video is one frame per second.
        do {
            Bitmap frame = nextFrame();
            if (frame != null) {
                writeFrame(frame);
                if (!started) {
                    started = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRecordStart(RESULT_OK);
                        }
                    });
                }
            }
            next += FRAME_INTERVAL_MS;
            long wait = next - System.currentTimeMillis();
            if (wait > 0 && recording) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // stop() wakes the thread up
                }
            }
        } while (recording);
        finish();
    }

    private Bitmap nextFrame() {
        Bitmap frame = surfaceView.grabFrame();
        if (frame == null) {
            return null;
        }
        Bitmap small = FrameComposer.scaleDown(FrameComposer.orient(frame, false, orientation), VIDEO_SIDE);
        return FrameComposer.drawWaterMarks(small, waterMark, logo);
    }

    private void writeFrame(Bitmap frame) {
        lastFrame = frame;
        if (frameCount == 0) {
            frameWidth = frame.getWidth();
            frameHeight = frame.getHeight();
            startFFmpeg();
        }
        frameCount++;
        if (ffmpegInput == null) {
            return;
        }
        if (frame.getWidth() != frameWidth || frame.getHeight() != frameHeight) {
            frame = Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, true);
        }
        int[] pixels = new int[frameWidth * frameHeight];
        frame.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
        ByteBuffer rgba = ByteBuffer.allocate(pixels.length * 4);
        for (int p : pixels) {
            rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
        }
        try {
            ffmpegInput.write(rgba.array());
            ffmpegInput.flush();
        } catch (IOException e) {
            Log.w(TAG, "ffmpeg stopped taking frames: " + e);
            closeQuietly();
        }
    }

    private void startFFmpeg() {
        File out = new File(path);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-loglevel");
        cmd.add("error");
        cmd.add("-f");
        cmd.add("rawvideo");
        cmd.add("-pix_fmt");
        cmd.add("rgba");
        cmd.add("-s");
        cmd.add(frameWidth + "x" + frameHeight);
        cmd.add("-framerate");
        cmd.add("1");
        cmd.add("-i");
        cmd.add("pipe:0");
        cmd.add("-r");
        cmd.add("15");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add(out.getAbsolutePath());
        try {
            ffmpeg = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            ffmpegInput = ffmpeg.getOutputStream();
            final InputStream log = ffmpeg.getInputStream();
            Thread drain = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[1024];
                    try {
                        int n;
                        while ((n = log.read(buf)) != -1) {
                            Log.d(TAG, new String(buf, 0, n));
                        }
                    } catch (IOException ignored) {
                    }
                }
            }, "xcamera-ffmpeg-log");
            drain.setDaemon(true);
            drain.start();
        } catch (IOException e) {
            Log.w(TAG, "ffmpeg not available, a plain file is written: " + e);
            ffmpeg = null;
            ffmpegInput = null;
        }
    }

    private void finish() {
        // A stop() that came while a frame was being written leaves the interrupt flag set.
        Thread.interrupted();
        if (frameCount == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRecordFailed(ERROR_NO_FRAME);
                }
            });
            return;
        }
        int exit = -1;
        if (ffmpeg != null) {
            closeQuietly();
            try {
                exit = ffmpeg.waitFor();
            } catch (InterruptedException e) {
                ffmpeg.destroy();
            }
        }
        final File out = new File(path);
        if (exit != 0 || !out.isFile() || out.length() == 0) {
            if (ffmpeg != null) {
                Log.w(TAG, "ffmpeg exit " + exit + ", a plain file is written");
            }
            FrameComposer.save(lastFrame, path);
        }
        if (!out.isFile()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRecordFailed(ERROR_NO_FILE);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFileSizeChanged(out.length());
                callback.onRecordFinished();
            }
        });
    }

    private void closeQuietly() {
        if (ffmpegInput != null) {
            try {
                ffmpegInput.close();
            } catch (IOException ignored) {
            }
            ffmpegInput = null;
        }
    }

    private void post(Runnable r) {
        if (callback != null) {
            mainHandler.post(r);
        }
    }
}
