/*
 * Plays each video item in a RecyclerView while its view is attached and pauses it when the view
 * detaches. Binding stores the item in the holder and loads the cover with Glide. The attach and
 * detach hooks then call startHolderVideo and stopHolderVideo, which act only on items with time
 * above zero and keep playingHolders up to date. pauseAll stops playback for every holder in that
 * list.
 */
package com.android.project.ui.home.detail.bigimage;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.bumptech.glide.Glide;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<WorkPictureBean> items;
    /**
     * Holders whose video was started; added on attach and removed on detach.
     */
    private List<VideoViewHolder> playingHolders;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns VideoViewHolder.
        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        startHolderVideo(videoHolder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        stopHolderVideo(videoHolder);
    }

    public VideoPreviewAdapter(Context context, ArrayList<WorkPictureBean> items) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy.
        this.items = items;
        playingHolders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Stops each tracked video but leaves the holders in the list; they are removed only when
     * their views detach.
     */
    public void pauseAll () {
        for (VideoViewHolder holder : playingHolders) {
            holder.videoView.stopPlayback();
        }
    }

    @NonNull
    public VideoViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bigimage_layout, parent, false);
        return new VideoViewHolder(view);
    }

    public void bindHolder(@NonNull VideoViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.videoView.setDisplayAspectRatio(0);
        Glide.with(BaseApplication.getContext()).load(holder.item.path).into(holder.coverImage);
    }

    /**
     * Needs holder.item, which bindHolder sets before RecyclerView attaches the view. Hides the
     * cover and starts the video.
     */
    public void startHolderVideo(VideoViewHolder holder) {
        Log.e("ceshi", "onViewAttachedToWindow: holder.mVideoPath == "+holder.item.path);
        if (holder.item.time > 0) {
            holder.coverImage.setVisibility(View.GONE);
            holder.videoView.setVideoPath(holder.item.path);
            holder.videoView.start();
            playingHolders.add(holder);
        }
    }

    /**
     * Undoes startHolderVideo: shows the cover again, pauses the video and stops tracking the
     * holder.
     */
    public void stopHolderVideo(VideoViewHolder holder) {
        if (holder.item.time > 0) {
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.videoView.pause();
            playingHolders.remove(holder);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView playButton;
        PLVideoTextureView videoView;
        WorkPictureBean item;
        /**
         * Looks up the views once so binding and playback don't search for them again.
         */
        VideoViewHolder(View view) {
            super(view);
            videoView = view.findViewById(R.id.item_bigimage_layout_plVideo);
            coverImage = view.findViewById(R.id.item_bigimage_layout_img);
            playButton = view.findViewById(R.id.item_bigimage_layout_playBtn);
        }
    }
}
