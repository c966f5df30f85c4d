/*
 * Lists clock-in tasks, each row with the task's icon, name and description. A tap on the row or
 * on its delete button goes to a TaskActionListener with the row index. setTasks replaces the
 * whole list and redraws. The adapter never removes a task itself, so the rows and the indexes
 * they report change only when the adapter is notified, as setTasks does.
 */
package com.android.project.ui.home.quanzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ClockTaskAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Filled only through clear and addAll in the shown code, so an outside reference to this list
     * sees each update.
     */
    public List<QuDakaListBean.QuDakaBean> tasks;

    public ClockTaskAdapter(Context context) {
        this.context = context;
        this.tasks = new ArrayList<>();
    }

    /**
     * Expects a non-null list. The elements are copied into tasks, so later edits to datas do not
     * show until setTasks is called again.
     */
    public void setTasks(List<QuDakaListBean.QuDakaBean> datas) {
        this.tasks.clear();
        this.tasks.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_managerqzrenwu_item, viewGroup, false);
        return new ClockTaskHolder(view);
    }

    public interface TaskActionListener {
        void onTaskClick(int index);

        void onTaskDelete(int index);
    }

    /**
     * Null until setListener is called; while it is null, both row taps and delete taps are
     * ignored.
     */
    public TaskActionListener listener;

    /**
     * Both click handlers capture the bind-time index i. The redraw in setTasks rebinds rows, so
     * the index matches tasks after each update.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ClockTaskHolder holder = (ClockTaskHolder) viewHolder;
        holder.nameText.setText(tasks.get(i).clockName);
        holder.descText.setText(tasks.get(i).clockDescription);
        // Glide loads clockIcon asynchronously into the reused ImageView, tied to the lifecycle of
        // context.
        Glide.with(context).load(tasks.get(i).clockIcon).into(holder.iconView);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskClick(i);
                }
            }
        });
        // The delete tap only reports the index. The listener decides what deletion means, and the
        // list changes only through setTasks.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskDelete(i);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count equals the size of tasks; an empty list gives 0 rows.
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Finds each row view once per holder. Binding touches only the root, icon, name, description
     * and delete button.
     */
    class ClockTaskHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView nameText;
        TextView descText;
        TextView rightText;
        ImageView arrowIcon;
        LinearLayout dakaLayout;
        Button deleteButton;

        public ClockTaskHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.view_managerqzrenwu_item_rootRel);
            iconView = view.findViewById(R.id.view_managerqzrenwu_item_icon);
            nameText = view.findViewById(R.id.view_managerqzrenwu_item_name);
            descText = view.findViewById(R.id.view_managerqzrenwu_item_description);
            rightText = view.findViewById(R.id.view_managerqzrenwu_item_rightText);
            arrowIcon = view.findViewById(R.id.view_managerqzrenwu_item_rightArrowImg);
            dakaLayout = view.findViewById(R.id.view_managerqzrenwu_item_dakaIngRel);
            deleteButton = view.findViewById(R.id.view_managerqzrenwu_item_delete);
        }
    }

    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

}
