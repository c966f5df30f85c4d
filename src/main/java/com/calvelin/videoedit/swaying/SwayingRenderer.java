/*
 * Plays a stored frame sequence as the device tilts, turning gyroscope rate into a progress value
 * between 0 and 1 and then into a frame index. attach starts a worker looper that takes numbered
 * messages and drives renderCallback. Its onInit builds the frame cache, a render looper thread
 * and the renderer, and registers the gyroscope. Each sensor event calls showFrame, which posts
 * the index to the render thread; that thread drops stale posts and asks the worker to draw, and
 * onDraw loads the frame bytes through the cache. Both the angle math and onInit read swaying, so
 * setSwaying must run before they do.
 */
package com.calvelin.videoedit.swaying;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.SurfaceHolder;

import com.calvelin.videoedit.render.FrameDecoder;
import com.calvelin.videoedit.render.RenderLooperThread;
import com.calvelin.videoedit.render.SwayingCallback;
import com.calvelin.videoedit.render.SwayingHandler;
import com.calvelin.videoedit.render.YuvRenderer;
import com.calvelin.videoedit.swaying.model.Swaying;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class SwayingRenderer implements SensorEventListener {

    private static final String TAG = "a";
    private static final boolean DEBUG = false;

    private static final float PI = (float) Math.PI;

    /**
     * Receives the shown frame's position, computed as its index divided by the frame count, on
     * whichever thread calls showFrame.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private Swaying swaying;
    private int frameTotal;
    private SurfaceHolder surfaceHolder;

    private ProgressListener progressListener;
    private SwayingHandler messageHandler;
    private RenderLooperThread workerThread;
    private int currentFrame;

    private RenderThread renderThread;
    private FrameDecoder frameData;
    private YuvRenderer encoder;

    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Tilt progress in 0..1, accumulated from gyroscope rate; it is not reset when the surface is
     * recreated, so the same frame comes back.
     */
    private float progress;
    /**
     * Tilt in radians that moves progress across its full 0..1 range; set by startSwaying.
     */
    private float swayAngle;
    /**
     * Frame count, used as the divisor when reporting progress to the listener.
     */
    private int frameStart;

    /**
     * Frame bytes keyed by frame index, loaded from disk on a miss and emptied when the surface is
     * destroyed.
     */
    private LruCache<Integer, byte[]> frameCache;
    private boolean running = false;

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (messageHandler == null) {
                return;
            }
            // The render thread was quit when the surface was destroyed, so start it again.
            if (renderThread != null && !renderThread.isAlive()) {
                renderThread = new RenderThread();
                renderThread.start();
                renderThread.awaitReady();
                // Sensor events resume only after the new render thread has its handler.
                sensorManager.registerListener(SwayingRenderer.this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            // surface created
            messageHandler.sendMessage(messageHandler.obtainMessage(1, surfaceHolder));
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            if (messageHandler == null) {
                return;
            }
            // surface size changed
            messageHandler.sendMessage(messageHandler.obtainMessage(2, w, h));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // 渲染线程同步关闭
            if (renderThread != null && renderThread.getHandler() != null) {
                // The quit is posted to the render looper and then joined, so the render thread
                // has ended before this callback goes on; an interrupt only ends the wait early.
                renderThread.getHandler().postQuit();
                try {
                    renderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (messageHandler == null) {
                return;
            }

            // surface destroyed
            messageHandler.sendEmptyMessage(3);
            // Gyroscope events stop until surfaceCreated registers them again.
            sensorManager.unregisterListener(SwayingRenderer.this);
            if (frameCache != null) {
                // Cached frames are dropped while nothing is shown; onDraw reloads them from disk
                // on demand.
                frameCache.evictAll();
            }

            Log.i(TAG, "surfaceDestroyed!");
        }
    };

    private SwayingCallback renderCallback = new SwayingCallback() {

        /**
         * 预加载
         */
        @Override
        public void onInit() {
            // The budget is one eighth of the heap limit, in bytes, because sizeOf counts array
            // lengths; a 256 MB limit allows 32 MB of frames.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            frameCache = new FrameCache(cacheSize);

            renderThread = new RenderThread();
            renderThread.start();
            // Blocks until the render thread's looper and handler exist, so showFrame can post to
            // it at once.
            renderThread.awaitReady();

            sensorManager.registerListener(SwayingRenderer.this, sensor, SensorManager.SENSOR_DELAY_GAME);
            // Reads the swaying's size, so swaying must already be set when this message is
            // handled.
            encoder = new YuvRenderer(swaying.getWidth(), swaying.getHeight());
            encoder.rotate(180.0F);
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            // A resize re-posts the frame for the current progress, but only after startSwaying
            // has set running.
            if (running) {
                showFrame(progress, System.currentTimeMillis());
            }
        }

        @Override
        public void onDraw() {
            if (encoder == null || frameData == null) {
                return;
            }

            // Runs on the worker thread and reads currentFrame as last set by the render thread. A
            // cache miss loads the file; a missing file yields null, and the draw is skipped.
            byte[] frame = frameCache.get(currentFrame);
            if (frame == null || frame.length == 0) {
                return;
            }
            frameData.setData(frame);
            if (!frameData.isValid()) {
                return;
            }

            encoder.draw(frameData);
        }

        /**
         * 结束
         */
        @Override
        public void onRelease() {
            // The renderer is released first, so later draw requests find encoder null and return.
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            frameData = null;

            if (messageHandler == null || workerThread == null) {
                return;
            }
            // stop the worker thread
            messageHandler.sendEmptyMessage(8);
            // With the handler cleared, applyFrame sends no more draw requests and a second
            // onRelease returns early.
            messageHandler = null;
            try {
                // Waits for the worker to finish after the stop message; an interrupt ends the
                // wait early, and the reference is cleared anyway.
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;

        }

    };

    /**
     * Sets up everything else: it registers the surface callbacks, looks up the default gyroscope
     * and starts the worker, whose first message runs onInit. A null argument throws
     * NullPointerException.
     */
    public void attach(Context context, SurfaceHolder surfaceHolder) {
        if (context == null || surfaceHolder == null) {
            throw new NullPointerException();
        }

        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.addCallback(surfaceCallback);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        startWorkerThread();
    }

    public void setSwayingProgressChangedListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Only drops the listener and holder references; threads, the sensor registration and the
     * surface callback stay as they are.
     */
    public void detach() {
        if (progressListener != null) {
            progressListener = null;
        }
        if (surfaceHolder != null) {
            surfaceHolder = null;
        }
    }

    /**
     * Looper thread that takes frame indices from sensor events and forwards changed ones to the
     * worker as draw requests; a new one is made after each surface destruction.
     */
    private class RenderThread extends Thread {
        private final Object lock = new Object();
        /**
         * Set under lock once the handler exists and cleared after the looper quits; showFrame
         * checks it before posting.
         */
        private boolean ready = false;
        private volatile RenderHandler handler;
        /**
         * A frame request handled more than this many milliseconds after it was stamped is
         * dropped, not drawn.
         */
        private static final long LATENCY_LIMIT_MS = 30;

        private RenderHandler getHandler() {
            return handler;
        }

        public void awaitReady() {
            synchronized (lock) {
                // The loop guards against wakeups that come before ready is set; an interrupt is
                // logged and the wait goes on.
                while (!ready) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            // The handler is created on this thread after Looper.prepare, so its messages are
            // handled here.
            handler = new RenderHandler(this);
            synchronized (lock) {
                ready = true;
                lock.notify();
            }
            Looper.loop();

            // Reached once postQuit has made the looper return.
            synchronized (lock) {
                ready = false;
            }
        }

        private void applyFrame(int f, long time) {
            // Repeated indices are ignored, so a device held still causes no redraws.
            if (f != currentFrame) {
                long latency = System.currentTimeMillis() - time;
                // Example: a post stamped at 1000 ms and handled at 1045 ms is 45 ms late, so it
                // is skipped and currentFrame is unchanged.
                if (latency > LATENCY_LIMIT_MS) {
                    Log.d(TAG, latency+"ms");
                    return;
                }


                currentFrame = f;
                if (messageHandler != null) {
                    // draw the current frame
                    messageHandler.sendEmptyMessage(4);
                }
            }
        }

    }

    /**
     * Holds the thread only weakly, so queued messages do not keep a finished render thread
     * reachable. MSG_FRAME carries the index in arg1 and the post time in a Bundle.
     */
    private static class RenderHandler extends Handler {

        private static final int MSG_FRAME = 4;
        private static final int MSG_QUIT = 5;

        private WeakReference<RenderThread> threadRef;

        public RenderHandler(RenderThread renderThread) {
            threadRef = new WeakReference<>(renderThread);
        }

        public void postFrame(int f, long time) {
            Bundle bundle = new Bundle();
            bundle.putLong("time", time);

            Message msg = obtainMessage(MSG_FRAME);
            msg.arg1 = f;
            msg.setData(bundle);
            sendMessage(msg);
        }

        public void postQuit() {
            sendEmptyMessage(MSG_QUIT);
        }

        @Override
        public void handleMessage(Message msg) {
            RenderThread renderThread = threadRef.get();
            if (renderThread == null) {
                return;
            }

            switch (msg.what) {
                case MSG_FRAME:
                    Bundle bundle = msg.getData();
                    long time = bundle.getLong("time");
                    renderThread.applyFrame(msg.arg1, time);
                    break;

                case MSG_QUIT:
                    // Quits this thread's looper, which lets RenderThread.run finish.
                    Looper.myLooper().quit();
                    break;
            }
        }
    }

    private void startWorkerThread() {
        workerThread = new RenderLooperThread("SwayingRenderer");
        workerThread.start();

        // Handler bound to the new worker thread; every numbered message in this class goes
        // through it.
        messageHandler = new SwayingHandler(workerThread);
        // initialize the renderer with the callback
        messageHandler.sendMessage(messageHandler.obtainMessage(7, renderCallback));
    }

    private void startSwaying() {
        // Marks playback as started, so surface resizes redraw.
        running = true;

        frameData = new FrameDecoder();
        frameData.setSize(swaying.getWidth(), swaying.getHeight());

        // The sway range grows by half a degree per frame and is held between 30 and 60 degrees;
        // 90 frames give 45 degrees, about 0.785 rad.
        if (swaying.getFrameCount() >= 120) {
            // 60 degrees in radians
            swayAngle = 1.0471976F;
        } else if (swaying.getFrameCount() <= 60) {
            // 30 degrees in radians
            swayAngle = 0.5235988F;
        } else {
            swayAngle = (swaying.getFrameCount() / 2.0f) / 180.0f * PI;
        }

        long now = System.currentTimeMillis();
        // Shows the frame for the kept progress straight away if the render thread is up;
        // otherwise a later sensor event or resize shows it.
        if (renderThread != null && renderThread.getHandler() != null) {
            showFrame(progress, now);
        }
    }

    public void setSwaying(Swaying swaying) {
        this.swaying = swaying;
        this.frameTotal = swaying.getFrameCount();
        // Both fields hold the frame count: frameTotal maps progress to an index, and frameStart
        // divides the index back for the listener.
        this.frameStart = swaying.getFrameCount();
        startSwaying();
    }

    /**
     * Wall-clock time of the previous sensor event; 0 means there was none yet.
     */
    private long lastSensorTime = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float mod = 0;
        // Picks the gyroscope axis along the swaying direction. With no direction, the negated y
        // rate is used; a mostly horizontal direction scales the negated y rate by its x part;
        // otherwise the x rate is scaled by the y part. Example: direction (0, 1) and an x rate of
        // 0.4 rad/s give mod 0.4.
        if (swaying.getDirectionX() == 0 && swaying.getDirectionY() == 0) {
            mod = -event.values[1];
        } else if (Math.abs(swaying.getDirectionX()) >= Math.abs(swaying.getDirectionY())) {
            mod = -swaying.getDirectionX() * event.values[1];
        } else {
            mod = swaying.getDirectionY() * event.values[0];
        }

        long now = System.currentTimeMillis();
        // The first event only records the time, since there is no interval to integrate yet.
        if (lastSensorTime == 0) {
            lastSensorTime = now;
            return;
        }

        float delta = (now - lastSensorTime) / 1000.0f;
        lastSensorTime = now;

        // Clamping the rate to ±π/2 rad/s limits how far a single event can move progress.
        if (mod > (float) (PI / 2)) {
            mod = (float) (PI / 2);
        }

        if (mod < (float) -(PI / 2)) {
            mod = (float) -(PI / 2);
        }

        float delta2 = mod * delta;
        synchronized (this) {
            // The angle turned over the interval, divided by the sway range, is added and then
            // clamped to 0..1. Example: 0.5 rad/s for 0.02 s with a 30-degree range (0.5236 rad)
            // adds 0.01 / 0.5236 ≈ 0.019.
            progress += delta2 / swayAngle;
            if (progress > 1) {
                progress = 1;
            }

            if (progress < 0) {
                progress = 0;
            }

            showFrame(progress, now);
        }
    }

    private void showFrame(float p, long timestamp) {
        // Nothing is posted while the render thread is missing, still starting or already quit.
        if (renderThread == null || renderThread.getHandler() == null || !renderThread.ready) {
            return;
        }

        // Maps progress 0..1 to indices 1..frameTotal-1. With 100 frames, p = 0.5 gives (int)(0.5
        // × 98 + 1) = 50, and p = 1 gives 99.
        int f = (int) (p * (frameTotal-2) + 1);
        renderThread.getHandler().postFrame(f, timestamp);

        // The reported progress comes from the chosen index, so with 100 frames index 50 reports
        // 0.5 and the last index reports 0.99.
        p = f / (float) frameStart;
        if (progressListener != null) {
            progressListener.onProgress(p);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Raw LruCache that fills misses from frame files and counts its size in bytes.
     */
    private class FrameCache extends LruCache {

        public FrameCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected Object create(Object key) {
            // A null result is not cached, so get returns null for a missing frame.
            return loadFrame((Integer) key);
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            return frameSize((Integer) key, (byte[]) value);
        }

        protected byte[] loadFrame(Integer key) {
            // The frame directory string is joined directly, with no separator added, to a, the
            // index and .data; index 7 gives a7.data.
            File file = new File(swaying.getFrameDir() + "a" + key + ".data");
            if (!file.isFile() || !file.exists()) {
                return null;
            }

            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (inputStream == null) {
                return null;
            }

            byte[] buffer = null;
            try {
                // Reads the whole file in one call into a buffer sized by available().
                buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return buffer;
        }

        protected int frameSize(Integer key, byte[] value) {
            // Each entry counts as its byte length, which matches the byte budget set in onInit.
            return value.length;
        }
    }


}
