/*
 * Shows a list of WorkPictureBean entries as full-screen ViewPager pages: each page shows an
 * image, and entries whose time is above zero also play a video through PLVideoView.
 * instantiateItem takes a page view from recycledViews or inflates one, loads the image and
 * records the view in viewsByPosition; destroyItem detaches it and returns it to the pool.
 * setPrimaryItem and selectView set currentView, store its position in the view's tag and call
 * preparePlayback, which the prepared flag limits to one run per selection. releaseCurrentVideo
 * stops that video and shows the image again. notifyDataSetChanged arms a counter so
 * getItemPosition answers POSITION_NONE often enough for every existing page to be rebuilt.
 */
package com.android.project.ui.home.detail.bigimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.home.util.plvideo.MediaController;
import com.android.project.ui.home.util.plvideo.PlayerPaths;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BigImagePagerAdapter extends PagerAdapter {

    /**
     * Page data owned by the adapter; the constructor and setItems copy entries into it, so later
     * changes to the caller's list are not seen.
     */
    public ArrayList<WorkPictureBean> workPictures;
    /**
     * Page being shown; its tag must hold its int position before preparePlayback or
     * releaseCurrentVideo read it.
     */
    public View currentView;
    /**
     * True once preparePlayback has run for currentView. ViewPager calls setPrimaryItem
     * repeatedly, so this flag stops playback from being set up again each time; only selectView
     * clears it.
     */
    public boolean prepared;
    /**
     * How many more getItemPosition calls will return POSITION_NONE.
     */
    private int pendingRefreshCount;
    private OnPageClickListener pageClickListener;
    private boolean liveStreaming = false;
    private Context context;
    private MediaController mediaController;
    /**
     * Page views released by destroyItem, reused by instantiateItem before it inflates a new one.
     */
    private LinkedList<View> recycledViews;
    /**
     * Attached page views keyed by position; selectView can only find pages that are currently
     * attached.
     */
    private HashMap<Integer,View> viewsByPosition = new HashMap<>();

    public BigImagePagerAdapter(Context context, ArrayList<WorkPictureBean> workPictureBeans) {
        super();
        workPictures = new ArrayList<>();
        this.context = context;
        workPictures.clear();
        if (workPictureBeans != null)
            workPictures.addAll(workPictureBeans);
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        // One POSITION_NONE per page: with 5 pages, the next 5 getItemPosition calls force a
        // rebuild.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place and then rebuilds every page through notifyDataSetChanged.
     */
    public void setItems(ArrayList<WorkPictureBean> questionStrings) {
        workPictures.clear();
        workPictures.addAll(questionStrings);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        if (workPictures == null) {
            return 0;
        }
        return workPictures.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后让每个页面都重新创建一次
        int count = pendingRefreshCount;
        // The counter counts calls, not particular pages, so any page object asked about uses up
        // one.
        if (count > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and tagged
        // directly.
        currentView = (View) object;
        currentView.setTag(position);
        preparePlayback(true);
    }

    /**
     * Stops the current video, clears prepared and switches to the attached view for this
     * position. If that page is not attached, currentView stays null and preparePlayback returns
     * at once.
     */
    public void selectView(int postion) {
        Log.e("ceshi", "selectCurrentView: postion == " + postion + ", " + viewsByPosition.size());
        releaseCurrentVideo();
        currentView = null;
        prepared = false;
        currentView = viewsByPosition.get(postion);
        if (currentView != null) {
            currentView.setTag(postion);
        }
        preparePlayback(false);
    }

    /**
     * Dismisses and drops the media controller. For a video page, stops playback now and, 350 ms
     * later, shows the image again and hides the video and replay button.
     */
    public void releaseCurrentVideo() {
        if (mediaController != null) {
            mediaController.getWindow().dismiss();
            mediaController = null;
        }
        if (currentView == null) {
            return;
        }
        // Tag set by setPrimaryItem or selectView; it indexes workPictures.
        int position = (int) currentView.getTag();
        // time above zero marks a video entry; image entries have nothing to stop.
        if (workPictures.get(position).time > 0) {

            ImageView imageView = currentView.findViewById(R.id.item_bigimage_layout_img);
            PLVideoView videoView = currentView.findViewById(R.id.item_bigimage_layout_plVideo);
            ImageView controlBtn = currentView.findViewById(R.id.item_bigimage_layout_playBtn);
            // The runnable holds these views, so it restores this page even if currentView has
            // changed before it runs.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                    controlBtn.setVisibility(View.GONE);
                }
            }, 350);
            videoView.stopPlayback();
        }
    }

    /**
     * Sets prepared, then returns without further work for image entries. For a video entry it
     * loads the cover, sets AVOptions, picks a playback path, starts the video and attaches a
     * completion listener and a new MediaController.
     */
    private void preparePlayback(boolean automaticPlay) {
        if (currentView == null || prepared) {
            return;
        }

        // Set before the type check so that image pages also count as prepared and later
        // setPrimaryItem calls return early.
        prepared = true;

        int position = (int) currentView.getTag();
        if (workPictures.get(position).time > 0) {
            PhotoView imageView = currentView.findViewById(R.id.item_bigimage_layout_img);
            Glide.with(context).load(workPictures.get(position).path).into(imageView);
            PLVideoView videoView = currentView.findViewById(R.id.item_bigimage_layout_plVideo);
            ProgressBar progressBar = currentView.findViewById(R.id.item_bigimage_layout_progress);
            ImageView controlBtn = currentView.findViewById(R.id.item_bigimage_layout_playBtn);
            videoView.setVisibility(View.VISIBLE);
            videoView.setCoverView(imageView);
            videoView.setBufferingIndicator(progressBar);
            AVOptions options = new AVOptions();
            options.setInteger("timeout", 10 * 1000);
            options.setInteger("mediacodec", 2);
            // 是否开启直播优化，1 为开启，0 为关闭
            options.setInteger("live-streaming", liveStreaming ? 1 : 0);
            // 日志输出级别
            options.setInteger("log-level", 0);

            // liveStreaming starts false and no code in this class changes it, so both non-live
            // branches run.
            if (!liveStreaming) {
                // 播放器的缓存目录
                options.setString("cache-dir", PlayerPaths.PLAYER_DIR);
            }
            if (!liveStreaming) {
                // 设置播放开始位置
                options.setInteger("start-position", 0);
            }
            // 播放器的缓存目录
            options.setString("cache-dir", FileUtil.getCacheDir());
            // 缓存文件的扩展名
            options.setString("cache-ext", "qdk");
            videoView.setAVOptions(options);
            // Looks up a local file for the item path in DBVideoVoiceUtil.videoMap.
            String videoPath = DBVideoVoiceUtil.videoMap.get(workPictures.get(position).path);
            // With no mapped path, or a mapped file that no longer exists, the video plays
            // straight from the item path and the database record for that path is deleted.
            if (TextUtils.isEmpty(videoPath) || !FileUtil.isFileExists(videoPath)) {
                videoPath = workPictures.get(position).path;
                DBVideoVoiceUtil.deleteItemData(DBVideoVoiceUtil.findVideoVoiceByUrl(videoPath));
            }
           Log.e("ceshi", "playVideo: 11111 filepath == " + videoPath);
            videoView.setVideoPath(videoPath);
            videoView.start();
            // At the end of the video the replay button appears; tapping it hides the button and
            // restarts the same video.
            videoView.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    controlBtn.setVisibility(View.VISIBLE);
                    controlBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            controlBtn.setVisibility(View.GONE);
                            videoView.start();
                        }
                    });
                }
            });
            // A new controller for each prepared video; releaseCurrentVideo dismisses it.
            mediaController = new MediaController(context, !liveStreaming, liveStreaming);
            videoView.setMediaController(mediaController);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Inflated with no parent; addView below gives it MATCH_PARENT size in both directions.
        if (recycledViews.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bigimage_layout, null);
        } else {
            view = recycledViews.removeFirst();
        }
        ImageView imageView = view.findViewById(R.id.item_bigimage_layout_img);
        ProgressBar progressBar = view.findViewById(R.id.item_bigimage_layout_progress);

        Log.e("ceshi", "instantiateItem: imgList.get(position).path == " + workPictures.get(position).path);
        Glide.with(context).load(workPictures.get(position).path).into(imageView);
        // Only video entries show the buffering progress bar.
        if (workPictures.get(position).time > 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets selectView find this page; destroyItem removes the entry.
        viewsByPosition.put(position, view);
        // The listener keeps the position this page was built for. A data refresh rebuilds every
        // page, so that position stays in step with the data.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageClickListener != null)
                    pageClickListener.onPageClick(position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The pooled view keeps its old image and listeners until instantiateItem reuses it and
        // sets new ones.
        recycledViews.add(view);
        viewsByPosition.remove(Integer.valueOf(position));
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the page view itself.
        return view == object;
    }
}
