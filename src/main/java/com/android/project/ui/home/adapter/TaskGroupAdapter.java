/*
 * Shows the home task list: each row has a name, description, icon, total check-in count and a
 * finished badge. Taps and long presses are passed to TaskGroupListener with the bound position.
 * setGroups replaces the list and rebinds all rows.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页任务的显示
 */
public class TaskGroupAdapter extends RecyclerView.Adapter<TaskGroupAdapter.TaskGroupViewHolder> {

    private final String doneLabel = "今日已完成";
    private Context context;

    public TaskGroupListener listener;
    public List<QuDakaListBean.QuDakaBean> groups;

    public void setGroups(List<QuDakaListBean.QuDakaBean> groups) {
        this.groups.clear();
        // The argument must not be null, since it is passed straight to addAll.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public TaskGroupAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
    }

    @NonNull
    @Override
    public TaskGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.view_taskgroup_item, parent, false);
        return new TaskGroupViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull TaskGroupViewHolder holder, final int position) {
        holder.name.setText(groups.get(position).clockName);
        holder.description.setText(groups.get(position).clockDescription);
        // ImageLoader puts the clockIcon image into the row's icon view.
        ImageLoader.loadInto(groups.get(position).clockIcon,holder.icon);
        // Concatenating with "" makes the int a string, because setText(int) would treat it as a
        // string resource id.
        holder.times.setText("" + groups.get(position).totalSignNum);
        // setDay 0 means no day limit, so the badge never shows.
        if (groups.get(position).setDay == 0) { // 无限期
            holder.doneImg.setVisibility(View.GONE);
        } else if (groups.get(position).setDay > groups.get(position).finishDay) { // 限定日子
            holder.doneImg.setVisibility(View.GONE);
        } else { // 完成天数大于等于设定天数
            holder.doneImg.setVisibility(View.VISIBLE);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so a normal click is not also fired.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (groups == null) return 0;
        return groups.size();
    }

    public void setTaskGroupListener(TaskGroupListener listener) {
        this.listener = listener;
    }

    class TaskGroupViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView icon;
        TextView type;
        TextView name;
        TextView description;
        TextView times;
        ImageView doneImg;

        public TaskGroupViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.view_taskgroup_item_rootRel);
            icon = v.findViewById(R.id.view_taskgroup_item_icon);
            type = v.findViewById(R.id.view_taskgroup_item_type);
            name = v.findViewById(R.id.view_taskgroup_item_name);
            description = v.findViewById(R.id.view_taskgroup_item_description);
            times = v.findViewById(R.id.view_taskgroup_item_times);
            doneImg = v.findViewById(R.id.view_taskgroup_item_dakaDoneImg);
        }
    }

    public interface TaskGroupListener {
        void onItemLongClick(int position);
        void onItemClick(int position);
        void onSignInClick(int position);
        void onItemMenuClick(int position);
    }
}
