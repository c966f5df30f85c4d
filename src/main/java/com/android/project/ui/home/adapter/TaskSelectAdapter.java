/*
 * Shows a grid of task icons with single selection, marking the selected one with a yellow frame
 * and reporting taps through PositionListener. Selection lives in each SelectTaskBean's isSelect
 * flag: selectPosition sets it for one index, and selectByIcon sets it by icon name. selectedIcon
 * can be set before binding; the first row bound whose clockIcon matches it becomes selected.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.SelectTaskBean;
import com.android.project.ui.home.listener.PositionListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图标adapter
 */
public class TaskSelectAdapter extends RecyclerView.Adapter<TaskSelectAdapter.IconViewHolder> {

    private Context context;

    private PositionListener listener;

    public List<SelectTaskBean> tasks;
    /**
     * Set only by selectPosition; selectByIcon leaves it unchanged.
     */
    public int selectedPosition = -1; // 当前选中的位置
    /**
     * Used once: it is cleared when a row bound with a matching clockIcon is selected.
     */
    public String selectedIcon; // 编辑选中的Icon_name
    public TaskSelectAdapter(Context context) {
        this.context = context;
        tasks = new ArrayList<>();
    }

    public void setTasks(List<SelectTaskBean> tasks) {
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and marks every task whose clockIcon equals icon; a null icon clears all
     * marks. Each task's clockIcon must not be null when icon is set.
     */
    public void selectByIcon(String icon, List<SelectTaskBean> tasks) {
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        for (SelectTaskBean task : this.tasks) {
            if (icon != null && task.clockIcon.equals(icon)) {
                task.isSelect = true;
            } else {
                task.isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (tasks == null) {
            return 0;
        }
        return tasks.size();
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_selecticon, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, final int position) {
        // 编辑时按图标名恢复选中
        if (!TextUtils.isEmpty(selectedIcon) && selectedIcon.equals(tasks.get(position).clockIcon)) {
            selectedIcon = null;
            selectPosition(position);
        }

        // 图标
        Glide.with(context)
                .load(tasks.get(position).clockIcon)
                .into(holder.icon);
        // 是否选中
        if (tasks.get(position).isSelect) {
            holder.layout.setBackgroundResource(R.drawable.back_frame_yellow);
        } else {
            holder.layout.setBackgroundResource(R.drawable.back_frame_empty);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes before the rebind so every row redraws with the new frame.
                selectPosition(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPositionChanged(position);
                }
            }
        });
    }

    /**
     * Keeps exactly one task selected: the given index becomes true and all others false; for
     * example, with 4 tasks and position 2, only index 2 is true.
     */
    private void selectPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < tasks.size(); i++) {
            if (i == position) {
                tasks.get(i).isSelect = true;
            } else {
                tasks.get(i).isSelect = false;
            }
        }
    }

    class IconViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        LinearLayout layout;
        ImageView icon;
        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.view_selecticon_Linearlayout);
            layout = itemView.findViewById(R.id.image_text_layout3_linear);
            icon = itemView.findViewById(R.id.image_text_layout3_img);
        }
    }
}
