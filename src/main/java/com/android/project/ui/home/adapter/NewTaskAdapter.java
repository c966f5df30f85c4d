/*
 * Lists SelectTaskBean choices in a RecyclerView, each row showing a name and an icon loaded with
 * Glide. setTasks replaces the list. A tap on a row reports its adapter position to the
 * PositionListener given to setOnTaskSelectListener.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.SelectTaskBean;
import com.android.project.ui.home.listener.PositionListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**-------
 * Desc:  创建新任务的适配器
 *---------
 */
public class NewTaskAdapter extends RecyclerView.Adapter {
    /**
     * Public and owned by the adapter; code that edits it directly must call a notify method
     * itself so the list redraws.
     */
    public List<SelectTaskBean> tasks;
    private Context context;
    private PositionListener listener;


    public NewTaskAdapter(Context context) {
        this.context = context;
        tasks = new ArrayList<>();

    }

    /**
     * A null data just empties the list, and the refresh still runs.
     */
    public void setTasks(List<SelectTaskBean> data) {
        tasks.clear();
        if (data != null) {
            tasks.addAll(data);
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

    public void setOnTaskSelectListener(PositionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_newtask, parent, false);
        return new NewTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NewTaskViewHolder holder1 = (NewTaskViewHolder) holder;
        //v1.给控件赋值
        holder1.nameText.setText(tasks.get(position).clockName);
        Glide.with(context).load(tasks.get(position).clockIcon).into(holder1.iconImg);
        // The position is captured at bind time, so the listener gets the position the row had
        // when it was last bound; with no listener set, the tap is ignored.
        holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionChanged(position);
                }
            }
        });
    }

     class NewTaskViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout, iconTextLayout;
        //条目的图标
        ImageView iconImg;
        TextView nameText;

        public NewTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            // The click target is the whole row layout, not only the icon or the text.
            rootLayout = itemView.findViewById(R.id.view_newtask_Linearlayout);
            //iconTextLayout：图标和任务名称的根布局
            iconTextLayout = itemView.findViewById(R.id.image_text_layout2_linear);
            iconImg = itemView.findViewById(R.id.image_text_layout2_img);
            nameText = itemView.findViewById(R.id.image_text_layout2_text);

        }
    }
}
