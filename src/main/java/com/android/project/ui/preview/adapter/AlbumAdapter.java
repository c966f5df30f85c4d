/*
 * Binds ALbumBean items to rows that load a thumbnail from the item's file path with Glide, show a
 * play icon for non-zero types and, while selectMode is on, show a select frame that reflects the
 * item's isSelect flag. The adapter creates AlbumViewHolder instances and passes each bound
 * position to bindAlbum, which reads the adapter's public selectMode field. Taps on the thumbnail
 * and on the select area both go to the one registered OnItemClickListener together with the
 * tapped view, so the listener tells the two apart by the view it receives.
 */
package com.android.project.ui.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.bean.ALbumBean;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.io.File;

public class AlbumAdapter extends BaseAdapter2 {

    //控制图片或视频的删除
    public boolean selectMode;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped view (thumbnail or select area) and the position that was captured
         * when the row was last bound.
         */
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    public BaseViewHolder newViewHolder(ViewGroup parent) {
        return new AlbumViewHolder(parent);
    }

    /**
     * Casts the holder and the item without checks, so every item in this adapter must be an
     * ALbumBean; a null item makes bindAlbum return early, and the row keeps whatever it showed
     * before.
     */
    public void bindItem(BaseViewHolder viewHolder, int i) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        ALbumBean ALbumBean = (ALbumBean) getItem(i);
        albumViewHolder.bindAlbum(ALbumBean, i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        return null;
    }

    class AlbumViewHolder extends BaseViewHolder {

        Context context;

        //缩略图
        ImageView thumbnailImage;

        //视频播放.
        ImageView videoPlayIcon;

        RelativeLayout deleteLayout;
        ImageView deleteIcon;

        public AlbumViewHolder(ViewGroup parent) {
            // Inflates item_album with attachToRoot false, so the layout params come from the
            // parent while RecyclerView itself attaches the row.
            this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
        }

        public AlbumViewHolder(final Context context, View itemView) {
            super(itemView);

            this.context = context;
            thumbnailImage = (ImageView) itemView.findViewById(R.id.item_album_image);
            videoPlayIcon = (ImageView) itemView.findViewById(R.id.item_album_videoPlay);

            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.item_album_deleteRel);
            deleteIcon = (ImageView) itemView.findViewById(R.id.item_album_deleteIcon);
        }

        public void bindAlbum(final ALbumBean data, final int position) {
            if (null == data) {
                return;
            }

            // A rebound row always sets visibility in both directions, so a recycled row never
            // keeps the previous item's state.
            if (selectMode) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }

            //视频播放控制.
            if (data.type == 0) {
                videoPlayIcon.setVisibility(View.GONE);
            } else {
                videoPlayIcon.setVisibility(View.VISIBLE);
            }

            //缩略图.
            Glide.with(context).load(new File(data.albumPath)).into(thumbnailImage);

            //选中状态.
            if (data.isSelect) {
                deleteIcon.setImageResource(R.drawable.icon_select_frame);
            } else {
                deleteIcon.setImageResource(R.drawable.icon_unselect_frame);
            }

            //点击事件.
            thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            //点击事件.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

        }
    }
}
