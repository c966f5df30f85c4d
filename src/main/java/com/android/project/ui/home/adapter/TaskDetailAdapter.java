/*
 * Lists check-in diary entries, each with a formatted time title, optional text and a grid of up
 * to nine media thumbnails in three rows of three. onBindViewHolder decides from the media count
 * which grid rows and cells are visible, loads each file path with Glide and wires photo clicks to
 * PhotoClickListener with the entry index and photo index. setRecords replaces the whole list and
 * rebinds every row.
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
import com.android.project.util2.DateFormatUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务的打卡日记
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<TaskDetailAdapter.TaskDetailViewHolder> {
    private Context context;
    private List<DaKaItemBean> records; // 已打卡日记

    public TaskDetailAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    public void setRecords(List<DaKaItemBean> records) {
        this.records.clear();
        // The argument must not be null, since it is passed straight to addAll.
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaskDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_taskdetail_item, parent, false);
        return new TaskDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskDetailViewHolder holder, final int position) {
        // The title is the entry's dakaItemId formatted as a time.
        holder.title.setText(DateFormatUtil.formatTime(records.get(position).dakaItemId));
        // An empty text hides the content view so it takes no space.
        if (TextUtils.isEmpty(records.get(position).content)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(records.get(position).content);
        }

        // 图片或录音展示
        if (records.get(position).list == null || records.get(position).list.size() == 0) {
            // With no media the whole grid is removed from layout.
            holder.imgRow.setVisibility(View.GONE);
        } else {
            // Row 0 is always shown when there is media; rows 1 and 2 are reset to GONE first so a
            // recycled holder does not keep rows from an earlier entry.
            holder.imgRow.setVisibility(View.VISIBLE);
            holder.imgRow0.setVisibility(View.VISIBLE);
            holder.imgRow1.setVisibility(View.GONE);
            holder.imgRow2.setVisibility(View.GONE);

            // Rows open by count: for example, 5 items show rows 0 and 1, and 7 or more show all
            // three rows.
            if (records.get(position).list.size() > 3) {
                holder.imgRow1.setVisibility(View.VISIBLE);
            }
            if (records.get(position).list.size() > 6) {
                holder.imgRow2.setVisibility(View.VISIBLE);
            }
            // The play button shows only for a single item whose type is 1.
            if (records.get(position).list.size() == 1 && records.get(position).list.get(0).type == 1) { // 只有一个且type为1时显示播放按钮
                holder.playBtn.setVisibility(View.VISIBLE);
            } else {
                holder.playBtn.setVisibility(View.GONE);
            }
            // Only the first nine media items are shown, one per cell.
            for (int i = 0; i < 9; i++) {
                if (i < records.get(position).list.size()) {
                    holder.photos[i].setVisibility(View.VISIBLE);
                    // Loads the local file at the item's path into its cell.
                    Glide
                            .with(context)
                            .load(new File(records.get(position).list.get(i).path))
                            .into(holder.photos[i]);
                    // Copy of the loop index, kept for the click listener.
                    final int photoIndex = i;
                    holder.photos[photoIndex].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPhotoClick(position,photoIndex);
                            }
                        }
                    });

                } else {
                    // Unused cells are INVISIBLE rather than GONE, so visible thumbnails keep
                    // their positions in the grid; for example, with 5 items, cells 5 to 8 keep
                    // their space.
                    holder.photos[i].setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    public PhotoClickListener listener;

    public void setPhotoClickListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    public interface PhotoClickListener {
        /**
         * position is the diary entry; photoIndex is the cell from 0 to 8.
         */
        void onPhotoClick(int position,int photoIndex); // 打卡日记 和 第几张图片
    }

    class TaskDetailViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView title;
        TextView content;
        LinearLayout imgRow;
        LinearLayout imgRow0;
        LinearLayout imgRow1;
        LinearLayout imgRow2;
        ImageView photo0;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        ImageView photo4;
        ImageView photo5;
        ImageView photo6;
        ImageView photo7;
        ImageView photo8;
        ImageView[] photos;

        ImageView playBtn;

        public TaskDetailViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.view_taskdetail_item_rootRel);
            title = v.findViewById(R.id.view_taskdetail_item_title);
            content = v.findViewById(R.id.view_taskdetail_item_content);

            imgRow = v.findViewById(R.id.view_taskdetail_item_imgLinear);
            imgRow0 = v.findViewById(R.id.view_taskdetail_item_imgLinear0);
            imgRow1 = v.findViewById(R.id.view_taskdetail_item_imgLinear1);
            imgRow2 = v.findViewById(R.id.view_taskdetail_item_imgLinear2);
            photo0 = v.findViewById(R.id.view_taskdetail_item_0);
            photo1 = v.findViewById(R.id.view_taskdetail_item_1);
            photo2 = v.findViewById(R.id.view_taskdetail_item_2);
            photo3 = v.findViewById(R.id.view_taskdetail_item_3);
            photo4 = v.findViewById(R.id.view_taskdetail_item_4);
            photo5 = v.findViewById(R.id.view_taskdetail_item_5);
            photo6 = v.findViewById(R.id.view_taskdetail_item_6);
            photo7 = v.findViewById(R.id.view_taskdetail_item_7);
            photo8 = v.findViewById(R.id.view_taskdetail_item_8);

            // The array order matches the cell order, so photos[i] shows media item i.
            photos = new ImageView[]{photo0, photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8};
            playBtn = v.findViewById(R.id.view_taskdetail_item_0_playBtn);
        }
    }
}
