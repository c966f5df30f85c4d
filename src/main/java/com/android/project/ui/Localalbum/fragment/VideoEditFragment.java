package com.android.project.ui.Localalbum.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ScreenUtils;
import com.android.project.util2.SettingsKeys;
import com.android.project.util2.ToastUtil;
import com.calvelin.videoedit.VideoEditInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 * Plays the chosen device video under the watermark overlay and saves a watermarked copy: ffmpeg
 * (VideoEditInterface) draws the watermark at the bottom left and the logo at the bottom right,
 * sized to the video as they are to the screen. Progress goes to LocalEditActivity.onProgressUpdate.
 */
public class VideoEditFragment extends BaseFragment {
    private static final String TAG = "VideoEditFragment";

    @BindView(R.id.fragment_videoedit_videoView)
    VideoView videoView;

    /**
     * Must be set before startPlay or save.
     */
    public String videoPath;

    private boolean saving;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!saving) {
                return;
            }
            LocalEditActivity activity = (LocalEditActivity) getActivity();
            if (activity != null) {
                activity.onProgressUpdate(null, VideoEditInterface.getInstance().getProgress());
            }
            handler.postDelayed(this, 300);
        }
    };

    @Override
    protected void initViews() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
    }

    /**
     * Plays the video from the start, looping.
     */
    public void startPlay() {
        if (videoView == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoView.setVideoPath(videoPath);
        videoView.seekTo(0);
        videoView.start();
    }

    /**
     * 添加水印并保存视频
     *
     * @param waterMarkBitmap the watermark as shown over the video, or null
     * @param fileName        custom file name part, or null
     */
    public void save(final Bitmap waterMarkBitmap, final String fileName) {
        if (saving || TextUtils.isEmpty(videoPath)) {
            return;
        }
        saving = true;
        final Bitmap logoBitmap = SettingsKeys.isShowDefaultWatermark()
                ? BitmapFactory.decodeResource(getResources(), R.drawable.watermark_default) : null;
        final File cacheDir = getContext().getCacheDir();
        handler.post(progressTask);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = processAndSave(waterMarkBitmap, logoBitmap, fileName, cacheDir);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        saving = false;
                        handler.removeCallbacks(progressTask);
                        LocalEditActivity act = (LocalEditActivity) getActivity();
                        if (act != null) {
                            act.onProgressUpdate(path, 100);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Without a custom watermark and with the default watermark off, nothing is drawn and the
     * source video itself is stored. A failed ffmpeg run also stores the source video.
     *
     * @return the path of the saved work
     */
    private String processAndSave(Bitmap waterMarkBitmap, Bitmap logoBitmap, String fileName, File cacheDir) {
        String resultPath = videoPath;
        if (waterMarkBitmap != null || logoBitmap != null) {
            File dir = new File(FilePaths.getWorkPath());
            dir.mkdirs();
            File out = new File(dir, FilePaths.buildBaseFileName(fileName) + ".mp4");
            if (addWaterMarks(waterMarkBitmap, logoBitmap, out, cacheDir)) {
                resultPath = out.getPath();
            } else {
                out.delete();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showTip("视频水印添加失败，已保存原视频");
                    }
                });
            }
        }
        PrefsManager.getInstance().putString("key_lastimg", resultPath);
        DBALbumUtil.saveVideo(resultPath);
        if (!resultPath.equals(videoPath)) {
            FilePaths.cleanFilesInBackground(getContext(), true, resultPath);
        }
        return resultPath;
    }

    /**
     * Runs ffmpeg: each bitmap becomes a png input, scaled to the video as it is to the screen
     * width (landscape videos also by height / width, as pictures are) and laid over the bottom
     * corners.
     */
    private boolean addWaterMarks(Bitmap waterMarkBitmap, Bitmap logoBitmap, File out, File cacheDir) {
        int screenWidth = ScreenUtils.getScreenWidth();
        if (screenWidth <= 0) {
            return false;
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        StringBuilder filter = new StringBuilder();
        String base = "0:v";
        int input = 1;
        Bitmap[] marks = {waterMarkBitmap, logoBitmap};
        List<File> pngs = new ArrayList<>();
        for (int i = 0; i < marks.length; i++) {
            if (marks[i] == null) {
                continue;
            }
            File png = new File(cacheDir, "video_watermark_" + i + ".png");
            if (!savePng(marks[i], png)) {
                return false;
            }
            pngs.add(png);
            cmd.add("-i");
            cmd.add(png.getPath());
            // In scale2ref, iw/ih are the video's size and main_a the mark's aspect ratio.
            float share = marks[i].getWidth() / (float) screenWidth;
            String x = i == 0 ? "0" : "main_w-overlay_w";
            if (filter.length() > 0) {
                filter.append(';');
            }
            filter.append('[').append(input).append(":v][").append(base).append("]scale2ref=")
                    .append("w='trunc(iw*").append(share).append("*min(1,ih/iw)/2)*2'")
                    .append(":h='trunc(ow/main_a/2)*2'[m").append(input).append("][b").append(input).append("];")
                    .append("[b").append(input).append("][m").append(input).append("]overlay=")
                    .append(x).append(":main_h-overlay_h[v").append(input).append(']');
            base = "v" + input;
            input++;
        }
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[" + base + "]");
        cmd.add("-map");
        cmd.add("0:a?");
        cmd.add("-c:a");
        cmd.add("copy");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add(out.getPath());
        int result = VideoEditInterface.getInstance().executeFFmpegCmd(cmd.toArray(new String[0]));
        for (File png : pngs) {
            png.delete();
        }
        Log.d(TAG, "ffmpeg exit " + result + " -> " + out);
        return result == 0 && out.isFile() && out.length() > 0;
    }

    private static boolean savePng(Bitmap bitmap, File file) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoedit;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }
}
