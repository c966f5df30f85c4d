/*
 * Shows local photos and videos in a RecyclerView through the BaseAdapter2 hooks: item holders
 * come from createPictureHolder and are filled by bindPictureHolder, which casts getItem(position)
 * to ImageBean2 and hands it to PictureViewHolder.bind. Each bound thumbnail gets a click listener
 * that reports its position to the one OnPictureClickListener held by the adapter.
 */
package com.android.project.ui.Localalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.io.File;

public class PictureRecyclerAdapter extends BaseAdapter2 {

    /**
     * Read at click time rather than at bind time, so it can be set or replaced after items are
     * bound; while it is null, clicks are ignored.
     */
    private OnPictureClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        return createEmptyHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPictureHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createPictureHolder(parent);
    }

    public BaseViewHolder createEmptyHolder(ViewGroup parent) {
        return null;
    }

    /**
     * bindPictureHolder casts every item holder to PictureViewHolder, so an override of this
     * method must keep returning that type.
     */
    public BaseViewHolder createPictureHolder(ViewGroup parent) {
        return new PictureViewHolder(parent);
    }

    public void bindPictureHolder(BaseViewHolder holder, int position) {
        PictureViewHolder pictureHolder = (PictureViewHolder) holder;
        // Items must be ImageBean2 or the cast throws; a null item is passed on, and bind returns
        // early for it.
        ImageBean2 imageBean2 = (ImageBean2) getItem(position);
        pictureHolder.bind(imageBean2, position);
    }

    /**
     * 点击监听
     */
    public interface OnPictureClickListener {
        /**
         * 点击当前位置的图片
         *
         * @param view     当前位置的ImageView
         * @param position 点击的位置
         */
        void onItemClick(View view, int position);
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }


    class PictureViewHolder extends BaseViewHolder {

        ImageView imageView;
        ImageView videoPlayView;
        Context context;

        /**
         * attachToRoot is false because RecyclerView attaches item views itself; the parent is
         * passed so the layout's params resolve against it.
         */
        public PictureViewHolder(ViewGroup parent) {
            this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_localpicture, parent, false));
        }


        public PictureViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            imageView = (ImageView) itemView.findViewById(R.id.item_localpicture_image);
            videoPlayView = (ImageView) itemView.findViewById(R.id.item_localpicture_videoPlay);
        }

        public void bind(ImageBean2 imageBean2, final int position) {
            if (imageBean2 == null)
                return;
            if (imageBean2.mediaType == 0) {
                videoPlayView.setVisibility(View.GONE);
            } else {
                videoPlayView.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(new File(imageBean2.path)).into(imageView);

            // A new listener replaces the old one on every bind, so a recycled holder reports the
            // position of the item it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }

    }

}
