/*
 * Pages a list of local images and videos full-screen in a ViewPager, building each page from a
 * layout that stacks a cover image over a VideoView. instantiateItem fills a page from its
 * ImageBean and records it in activeViews by position. destroyItem stops that page's video, shows
 * the image again and puts the view in recycledViews for reuse. The shown page is held in
 * currentView, with its position stored as the view tag; playVideo and stopVideo read that tag to
 * find the matching bean. isVideoStarted links setPrimaryItem, selectCurrentView and destroyItem,
 * so a video page starts playing once each time it becomes current.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.ui.preview.VideoActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BigImagePagerAdapter extends PagerAdapter {
    /**
     * The adapter's own list of beans; the constructor and setImages copy into it, so later
     * changes to the caller's list do not reach the pager.
     */
    private ArrayList<ImageBean> images = new ArrayList<>();
    /**
     * Pages now attached to the container, keyed by adapter position; selectCurrentView looks up
     * the new page here.
     */
    private HashMap<Integer, View> activeViews = new HashMap<>();
    /**
     * Detached page views: instantiateItem takes from the head and destroyItem appends, so a
     * layout is inflated only when this list is empty.
     */
    private LinkedList<View> recycledViews;
    public View currentView;
    private Context context;
    private boolean showDelete;
    //刷新数量
    private int pendingRefreshCount;
    /**
     * Keeps playVideo from starting the same page twice. selectCurrentView clears it, and so does
     * destroying the current page.
     */
    public boolean isVideoStarted;

    public BigImagePagerAdapter(Context context, ArrayList<ImageBean> list) {
        super();
        this.context=context;
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        recycledViews = new LinkedList<>();
    }

    //刷新
    @Override
    public void notifyDataSetChanged() {
        // Makes getItemPosition answer POSITION_NONE for the next getCount() queries, so attached
        // pages are rebuilt instead of kept. With 4 images, the next four queries return
        // POSITION_NONE and later ones fall back to the default answer.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }
    public void setImages(ArrayList<ImageBean> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置要显示的ViewPager的条目数量
     */
    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }


    //刷新所有item
    @Override
    public int getItemPosition(Object object) {
        // Counts down the budget set by notifyDataSetChanged; once it reaches zero, the base class
        // answer is used again.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }



    //viewpager currentItem 显示哪一页时都会调用
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The ViewPager may call this again for the same page; the tag gives playVideo and
        // stopVideo the index into images, and isVideoStarted stops the repeated calls from
        // restarting playback.
        currentView = (View) object;
        currentView.setTag(position);
        playVideo(true);
    }

    /**
     * 切换显示页
     */
    public void selectCurrentView(int position) {
        Log.e("ceshi", "selectCurrentView: postion == " + position + ", " + activeViews.size());
       // Stopping has to happen while currentView still points at the previous page, because
       // stopVideo reads that view's tag; clearing isVideoStarted afterwards lets playVideo start
       // the newly selected page.
       stopVideo();
        currentView = null;
        isVideoStarted = false;
        // Can be null when the page at this position is not attached yet; playVideo then does
        // nothing and leaves the flag clear, so a later setPrimaryItem starts it.
        currentView = activeViews.get(position);
        if (currentView != null){
            currentView.setTag(position);
        }
        playVideo(false);

    }
    /***
     * 停止内存中某一个视频播放
     */
    private void stopVideo() {
        if (currentView == null) {
            return;
        }

        int position = (int) currentView.getTag();
        Log.e("ceshi", "closeBeforeVideo: position == " + position);
        // Only beans with type 1 have a video: playback stops at once, and the cover image comes
        // back 350 ms later.
        if (images.get(position).type == 1) {
            final ImageView imageView = currentView.findViewById(R.id.item_bigimage_layout_img);
            final VideoView videoView = currentView.findViewById(R.id.item_bigimage_layout_videoView);
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                }
            }, 350);
            videoView.stopPlayback();

        }
    }

    /**
     * 播放视频
     */
    private void playVideo(boolean withAnim) {

        // The flag is set before the type check, so a photo page also counts as started, and later
        // setPrimaryItem calls skip this block until the flag is cleared.
        if (currentView != null && !isVideoStarted) {
            isVideoStarted = true;
            int position = (int) currentView.getTag();
            if (images.get(position).type == 1) {
                final ImageView imageView = currentView.findViewById(R.id.item_bigimage_layout_img);
                // withAnim is true when called from setPrimaryItem, which hides the cover at once;
                // from selectCurrentView the cover stays up for 350 ms before the video shows
                // through.
                if (withAnim) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }, 350);
                }

                //视频的播放器
                VideoView videoView = currentView.findViewById(R.id.item_bigimage_layout_videoView);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(images.get(position).path);
                videoView.start();
                //重复播放
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true);
                    }
                });

                //控制面板
                MediaController mediaController = new MediaController(context);
                videoView.setMediaController(mediaController);
                mediaController.setMediaPlayer(videoView);
                mediaController.show();
            }

        }
    }



    /**
     * v1.生成view
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        // Reuses the oldest detached page when one exists; its old bindings are overwritten below.
        if (recycledViews.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_localbigimage_layout, null);
        } else {
            //取出第一个复用并移除
            view = recycledViews.removeFirst();
        }
        //v1.1 找到对应ID的资源
        VideoView videoView = view.findViewById(R.id.item_bigimage_layout_videoView);
        ImageView imageView = view.findViewById(R.id.item_bigimage_layout_img);
        RelativeLayout delRel = view.findViewById(R.id.item_bigimage_layout_deleteRel);
        ImageView deleteImg = view.findViewById(R.id.item_bigimage_layout_deleteIcon);
        ImageView playBtn = view.findViewById(R.id.item_bigimage_layout_playBtn);

        //vi.2 获取相应position的数据
        final ImageBean imageBean = images.get(position);
        //v1.3 给控件赋值
        Glide.with(context).load(new File(imageBean.path)).into(imageView);
        //设置删除按钮
        if (showDelete) {
            // The delete overlay follows showDelete, and the check icon below follows the bean's
            // isSelect flag, so a reused view is fully reset.
            delRel.setVisibility(View.VISIBLE);
        } else {
            delRel.setVisibility(View.GONE);
        }
        //显示删除icon效果
        if (imageBean.isSelect) {
            deleteImg.setImageResource(R.drawable.icon_select_frame);
        } else {
            deleteImg.setImageResource(R.drawable.icon_unselect_frame);
        }

        //删除按钮绑定操作
        delRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the selection on the bean and calls the overridden notifyDataSetChanged,
                // which rebuilds every attached page so the icon shows the new state.
                imageBean.isSelect = !imageBean.isSelect;
                notifyDataSetChanged();
            }
        });

        //视频条目点击打开播放页
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the separate video screen only for type 1 beans; taps on photos do
                // nothing.
                if (imageBean.type==1) {
                    VideoActivity.start(context,imageBean.path);
                }
            }
        });
        // -1, -1 are MATCH_PARENT for width and height, so the page fills the pager.
        container.addView(view, -1, -1);//全屏显示
        activeViews.put(position, view);
        return view;


    }

    //v1.移除
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Puts the view back to its image state before recycling, so a reused view starts with the
        // cover showing and no video playing.
        VideoView videoView = view.findViewById(R.id.item_bigimage_layout_videoView);
        videoView.stopPlayback();
        videoView.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.item_bigimage_layout_img).setVisibility(View.VISIBLE);
        // When the destroyed page was current, clearing the reference and the flag stops later
        // play or stop calls from touching a recycled view, and lets the next primary page start.
        if (view == currentView) {
            currentView = null;
            isVideoStarted = false;
        }
        recycledViews.add(view);
        activeViews.remove(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the view itself.
        return view == object;
    }
}
