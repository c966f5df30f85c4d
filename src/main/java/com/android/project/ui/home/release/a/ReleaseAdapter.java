/*
 * Shows the media a user has picked for a release in a RecyclerView. Each ImageBean with a
 * non-empty path becomes a thumbnail loaded from its local file through Glide, with a delete
 * button, plus a play overlay when its type is not 0. An entry with an empty path becomes an "add"
 * tile instead. setItems replaces the whole list and redraws it. Taps on a tile and on its delete
 * button go to one ItemClickListener with the bound position, and are dropped while no listener is
 * set.
 */
package com.android.project.ui.home.release.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.bean.home.ImageBean;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate item layouts and as the Glide request scope for thumbnails.
     */
    private Context context;

    private ItemClickListener clickListener;

    /**
     * Created empty in the constructor; setItems copies entries into this list, so later changes
     * to the caller's list do not reach the adapter.
     */
    public List<ImageBean> items;

    public ReleaseAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Clears, refills, then rebinds every row with notifyDataSetChanged; the argument must not be
     * null, since ArrayList.addAll throws on null.
     */
    public void setItems(List<ImageBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_release, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The root click listener is attached before the null check below, so a null entry still
        // reports taps.
        viewHolder.rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
        ImageBean imageBean = items.get(position);
        // Returning here leaves a null entry with whatever visibility its recycled view last had.
        if (imageBean == null) {
            return;
        }
        // Empty path marks the add slot: only the add icon is shown, and imageView is INVISIBLE
        // rather than GONE, so it still takes up layout space.
        if (TextUtils.isEmpty(imageBean.path)) {
            viewHolder.addImgView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            viewHolder.deleteRel.setVisibility(View.GONE);
            viewHolder.videoPlayIcon.setVisibility(View.GONE);
        } else {
            // Type 0 is shown without the play overlay; any other value shows it.
            if (imageBean.type == 0) {
                viewHolder.videoPlayIcon.setVisibility(View.GONE);
            } else {
                viewHolder.videoPlayIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.deleteRel.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.addImgView.setVisibility(View.GONE);
            Glide.with(context).load(new File(imageBean.path)).into(viewHolder.imageView);
            // The delete listener is only attached in this branch; in the add-slot branch the
            // delete area is GONE, so it cannot be tapped.
            viewHolder.deleteRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onDeleteClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // items is public and could be reassigned from outside, so a null list counts as zero
        // rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Holds the child views looked up once when an item layout is inflated, so binding does not
     * repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootRel;
        ImageView imageView;
        ImageView videoPlayIcon;
        ImageView addImgView;
        RelativeLayout deleteRel;
        ImageView deleteIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.item_release_rootRel);
            imageView = itemView.findViewById(R.id.item_release_image);
            videoPlayIcon = itemView.findViewById(R.id.item_release_videoPlay);
            addImgView = itemView.findViewById(R.id.item_release_addImg);
            deleteRel = itemView.findViewById(R.id.item_release_deleteRel);
            deleteIcon = itemView.findViewById(R.id.item_release_deleteIcon);
        }
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the two kinds of tap; position is the value captured when the row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
}
