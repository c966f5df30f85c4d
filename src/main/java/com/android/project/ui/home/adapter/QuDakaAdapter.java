/*
 * Lists QuDakaBean check-in tasks in a RecyclerView, showing icon, name, description and today's
 * count, and switches each row between to-do and done states. Today's state compares todaySignNum
 * with setTimes; a separate badge compares finishDay with setDay. A target of zero in either case
 * keeps the unfinished state. Clicks and long clicks on a row go to the QuDakaClickListener with
 * the bound position.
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
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuDakaAdapter extends RecyclerView.Adapter {

    /**
     * Public and owned by the adapter; direct edits need a notify call to show up.
     */
    public List<QuDakaListBean.QuDakaBean> items;
    //今日已完成
    private final String doneLabel = "今日已完成";
    private Context context;
    public QuDakaAdapter.QuDakaClickListener listener;

    public QuDakaAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * data must not be null, because ArrayList.addAll throws on a null collection.
     */
    public void setItems(List<QuDakaListBean.QuDakaBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_qudaka_item, parent, false);
        return new QuDakaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        QuDakaViewHolder holder1 = (QuDakaViewHolder) holder;
        holder1.nameText.setText(items.get(position).clockName);
        holder1.descriptionText.setText(items.get(position).clockDescription);

        ImageLoader.loadInto(items.get(position).clockIcon, holder1.iconImg);

        //今日完成
        holder1.timesText.setText(doneLabel + items.get(position).todaySignNum + "次");
        // Counts as finished today only when a daily target is set and reached. For example,
        // setTimes 3 with todaySignNum 3 hides the arrow; setTimes 0 keeps the row in the to-do
        // state whatever the count.
        if (items.get(position).setTimes != 0 && items.get(position).todaySignNum >= items.get(position).setTimes) {
            //代表今日已经打卡
            holder1.arrowImg.setVisibility(View.GONE);
            holder1.rightText.setText("已完成今日打卡");
        } else {
            holder1.arrowImg.setVisibility(View.VISIBLE);
            holder1.rightText.setText("去打卡");
        }

        //任务坚持天数和目标完成天数
        if (items.get(position).setDay != 0 && items.get(position).finishDay >= items.get(position).setDay) {
            //更换图标 完成打卡的工具坚持天数>=目标的完成天数
            holder1.dakaIngLayout.setVisibility(View.GONE);
            // The done badge replaces the in-progress layout once a day target exists and
            // finishDay has reached it, e.g. setDay 21 with finishDay 21; with setDay 0 the
            // in-progress layout stays.
            holder1.dakaDoneImg.setVisibility(View.VISIBLE);
        } else {
            holder1.dakaIngLayout.setVisibility(View.VISIBLE);
            holder1.dakaDoneImg.setVisibility(View.GONE);
        }

        holder1.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        //长按监听事件
        holder1.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    class QuDakaViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        //图标
        ImageView iconImg, arrowImg, dakaDoneImg;
        //任务名称，描述，
        TextView nameText, descriptionText;

        TextView timesText, rightText;
        LinearLayout dakaIngLayout;

        public QuDakaViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.view_qudaka_item_rootRel);
            iconImg = itemView.findViewById(R.id.view_qudaka_item_icon);
            nameText = itemView.findViewById(R.id.view_qudaka_item_name);
            descriptionText = itemView.findViewById(R.id.view_qudaka_item_description);
            timesText = itemView.findViewById(R.id.view_qudaka_item_times);
            rightText = itemView.findViewById(R.id.view_qudaka_item_rightText);
            arrowImg = itemView.findViewById(R.id.view_qudaka_item_rightArrowImg);
            dakaIngLayout = itemView.findViewById(R.id.view_qudaka_item_dakaIngRel);
            dakaDoneImg = itemView.findViewById(R.id.view_qudaka_item_dakaDoneImg);

        }
    }

    //条目的点击事件
    public void setOnItemClickListener(QuDakaAdapter.QuDakaClickListener listener) {
        // The listener is read at click time, so setting it after binding still works.
        this.listener = listener;
    }

    /**
     * This adapter calls onItemClick and onItemLongClick; anyone implementing the interface must
     * still provide all five methods.
     */
    public interface QuDakaClickListener {
        void onSecondaryAction(int position);

        void onTertiaryAction(int position);

        void onQuaternaryAction(int position);

        //条目的点击事件
        void onItemClick(int position);

        //条目的长按事件
        void onItemLongClick(int position);

    }


}
