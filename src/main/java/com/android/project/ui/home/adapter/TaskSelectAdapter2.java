/*
 * Shows a grid of tasks with name, icon and a yellow frame for selected items, and reports taps
 * through PositionListener. Selection is kept in each SelectTaskBean's isSelect flag; toggleSelect
 * either makes the tapped task the only selected one or flips it, depending on the multiSelect
 * value given to the constructor.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.SelectTaskBean;
import com.android.project.ui.home.listener.PositionListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择任务adapter
 */
public class TaskSelectAdapter2 extends RecyclerView.Adapter<TaskSelectAdapter2.TaskViewHolder> {

    /**
     * When true, a tap selects only the tapped task; when false, a tap flips that task's own flag.
     */
    private boolean multiSelect; // 为true时单选，为false时点击取反
    private Context context;

    private PositionListener listener;

    public List<SelectTaskBean> tasks;

    public TaskSelectAdapter2(Context context, boolean multiSelect) {
        this.context = context;
        this.multiSelect = multiSelect;
        tasks = new ArrayList<>();
    }

    public void setTasks(List<SelectTaskBean> tasks) {
        this.tasks.clear();
        if (tasks != null) {
            // A null list leaves the adapter empty.
            this.tasks.addAll(tasks);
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
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_selecttask, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, final int position) {
        holder.name.setText(tasks.get(position).clockName);
        Glide.with(context)
                .load(tasks.get(position).clockIcon)
                .into(holder.icon);

        // Selected tasks get a yellow frame and the rest a white one.
        if (tasks.get(position).isSelect) {
            holder.layout.setBackgroundResource(R.drawable.back_frame_yellow);
        } else {
            holder.layout.setBackgroundResource(R.drawable.back_frame_white);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated and all rows redrawn before the listener hears of the tap.
                toggleSelect(position);
                if (listener != null) {
                    listener.onPositionChanged(position);
                }
            }
        });
    }

    private void toggleSelect(int position) {
        // Exclusive mode: for example, with tasks 0 and 2 selected, a tap on 1 leaves only 1
        // selected.
        if (multiSelect) { // 单选
            for (int i = 0; i < tasks.size(); i++) {
                if (i == position) {
                    tasks.get(i).isSelect = true;
                } else {
                    tasks.get(i).isSelect = false;
                }
            }
        } else {
            // 取反
            tasks.get(position).isSelect = !tasks.get(position).isSelect;
        }
        // Rebinds every row, since more than one row's frame may have changed.
        notifyDataSetChanged();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        LinearLayout layout;
        ImageView icon;
        TextView name;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.view_selecttask_Linearlayout);
            layout = itemView.findViewById(R.id.image_text_layout1_linear);
            icon = itemView.findViewById(R.id.image_text_layout1_img);
            name = itemView.findViewById(R.id.image_text_layout1_text);
        }
    }
}
