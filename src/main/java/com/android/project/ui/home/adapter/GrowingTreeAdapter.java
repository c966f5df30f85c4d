/*
 * Shows DaKaItemBean records in a RecyclerView, each with an icon, texts and a grid of up to nine
 * thumbnails loaded from local files. setItems replaces the list and refreshes every row.
 * onBindViewHolder decides from the bean which text and grid rows to show. A tap on a thumbnail
 * goes to onImageClickListener with both the row position and the thumbnail index. The view holder
 * collects the nine thumbnail views into one array so binding can walk them by index.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.bean.home.DaKaItemBean;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GrowingTreeAdapter extends RecyclerView.Adapter {
    //今日已完成
    private final String doneLabel = "今日已完成";
    /**
     * The adapter's own list; setItems copies into it rather than keeping the caller's list.
     */
    private List<DaKaItemBean> items;
    private Context context;
    public OnImageClickListener onImageClickListener;

    public GrowingTreeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * data must not be null, because ArrayList.addAll throws on a null collection.
     */
    public void setItems(List<DaKaItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_growingtree_item, parent, false);
        return new GrowingTreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GrowingTreeViewHolder holder1 = (GrowingTreeViewHolder) holder;
        // taskType is used directly as a drawable resource id.
        holder1.iconImg.setImageResource(items.get(position).taskType);
        holder1.nameText.setText(items.get(position).name);
        holder1.descriptionText.setText(items.get(position).description);
        // Null or empty content hides the text view; both branches set visibility because holders
        // are reused.
        if (TextUtils.isEmpty(items.get(position).content)) {
            holder1.contentText.setVisibility(View.GONE);
        } else {
            holder1.contentText.setVisibility(View.VISIBLE);
            holder1.contentText.setText(items.get(position).content);
        }
        //小图片
        if (items.get(position).list == null || items.get(position).list.size() == 0) {
            // An item with no pictures hides the whole grid.
            holder1.imgLayout.setVisibility(View.GONE);
        } else {
            holder1.imgLayout.setVisibility(View.VISIBLE);
            // Rows open in groups of three: 1–3 pictures show row 0 only, 4–6 add row 1, and 7 or
            // more add row 2. For example, with 5 pictures, size > 3 shows row 1 and size > 6 is
            // false, so row 2 stays hidden.
            holder1.imgRow0.setVisibility(View.VISIBLE);
            holder1.imgRow1.setVisibility(View.GONE);
            holder1.imgRow2.setVisibility(View.GONE);
            if (items.get(position).list.size() > 3) {
                holder1.imgRow1.setVisibility(View.VISIBLE);
            }

            if (items.get(position).list.size() > 6) {
                holder1.imgRow2.setVisibility(View.VISIBLE);
            }
            // The play overlay sits on the first thumbnail and shows only when the item has
            // exactly one picture and that picture is a video (type 1).
            if (items.get(position).list.size() == 1 && items.get(position).list.get(0).type == 1) {
                holder1.playBtn.setVisibility(View.VISIBLE);
            } else {
                holder1.playBtn.setVisibility(View.GONE);

            }
            // Walks all nine slots. Slots past the picture count become INVISIBLE, so they keep
            // their space and the row stays aligned; pictures after the ninth are not shown.
            for (int i = 0; i < 9; i++) {
                if (i < items.get(position).list.size()) {
                    holder1.imageViews[i].setVisibility(View.VISIBLE);
                    Glide.with(context).load(new File(items.get(position).list.get(i).path)).into(holder1.imageViews[i]);
                    // The listener captures the slot index and the bound position; with 5
                    // pictures, a tap on slot 2 reports (position, 2).
                    final int index = i;
                    holder1.imageViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onImageClick(position, index);
                            }
                        }
                    });
                } else {
                    holder1.imageViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    class GrowingTreeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconImg;
        TextView nameText;
        TextView descriptionText;
        TextView contentText;
        LinearLayout imgLayout;
        LinearLayout imgRow0;
        LinearLayout imgRow1;
        LinearLayout imgRow2;

        ImageView img0;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        ImageView img6;
        ImageView img7;
        ImageView img8;
        ImageView playBtn;

        /**
         * Slot order follows the grid row by row, so slot i shows the picture at list index i.
         */
        ImageView[] imageViews;

        public GrowingTreeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.view_growingtree_item_rootRel);
            iconImg = itemView.findViewById(R.id.view_growingtree_item_icon);
            nameText = itemView.findViewById(R.id.view_growingtree_item_name);
            descriptionText = itemView.findViewById(R.id.view_growingtree_item_description);
            contentText = itemView.findViewById(R.id.view_growingtree_item_content);
            imgLayout = itemView.findViewById(R.id.view_growingtree_item_imgLinear);
            //1排
            imgRow0 = itemView.findViewById(R.id.view_growingtree_item_imgLinear0);
            img0 = itemView.findViewById(R.id.view_growingtree_item_0);
            img1 = itemView.findViewById(R.id.view_growingtree_item_1);
            img2 = itemView.findViewById(R.id.view_growingtree_item_2);
            //2排
            imgRow1 = itemView.findViewById(R.id.view_growingtree_item_imgLinear1);
            img3 = itemView.findViewById(R.id.view_growingtree_item_3);
            img4 = itemView.findViewById(R.id.view_growingtree_item_4);
            img5 = itemView.findViewById(R.id.view_growingtree_item_5);
            //3排
            imgRow2 = itemView.findViewById(R.id.view_growingtree_item_imgLinear2);
            img6 = itemView.findViewById(R.id.view_growingtree_item_6);
            img7 = itemView.findViewById(R.id.view_growingtree_item_7);
            img8 = itemView.findViewById(R.id.view_growingtree_item_8);
            imageViews = new ImageView[]{img0, img1, img2, img3, img4, img5, img6, img7, img8};
            playBtn = itemView.findViewById(R.id.view_growingtree_item_0_playBtn);
        }
    }

    /**
     * The listener is read at click time, so it can be set after rows are bound.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * 图片点击回调
     * position 当前item的所在位置
     * index    当前item中所选的图片的位置
     */

    public interface OnImageClickListener {
        void onImageClick(int position, int index);

    }

}
