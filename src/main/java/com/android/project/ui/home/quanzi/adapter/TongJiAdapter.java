/*
 * Lists per-member statistics, with each row showing a member's nickname, their clock-in count
 * after a fixed label, and their avatar loaded with Glide. setItems replaces the adapter's own
 * list and refreshes it. A tap on a row reports only its position to an optional listener, which
 * must look the entry up in the public items list itself.
 */
package com.android.project.ui.home.quanzi.adapter;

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
import com.android.project.pro.bean.home.TongJiBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TongJiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This list is public, and setItems clears and refills the same object instead of replacing
     * it.
     */
    public List<TongJiBean.TongJiItemBean> items;

    public TongJiAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<TongJiBean.TongJiItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tongjilist_item, parent, false);
        return new TongJiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TongJiViewHolder viewHolder = (TongJiViewHolder) holder;
        viewHolder.nameText.setText(items.get(position).nickName);
        // clockNum is joined to the label by string concatenation, so a count of 12 displays as
        // the label followed by 12.
        viewHolder.descriptionText.setText("打卡次数：" + items.get(position).clockNum);
        Glide.with(context).load(items.get(position).iconUrl).into(viewHolder.iconImg);
        // The position is fixed when the row is bound. With no listener set, a tap does nothing.
        viewHolder.rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击监听
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public items field has been set to null from outside.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    class TongJiViewHolder extends RecyclerView.ViewHolder {

        View rootRel;
        ImageView iconImg;
        TextView nameText;
        TextView descriptionText;
        TextView rightText;
        ImageView arrowImg;
        LinearLayout clockRel;

        /**
         * rightText, arrowImg and clockRel are looked up here but onBindViewHolder does not set
         * them, so they show as defined in the layout.
         */
        public TongJiViewHolder(View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.view_tongjilist_item_rootRel);
            iconImg = itemView.findViewById(R.id.view_tongjilist_item_icon);
            nameText = itemView.findViewById(R.id.view_tongjilist_item_name);
            descriptionText = itemView.findViewById(R.id.view_tongjilist_item_description);
            rightText = itemView.findViewById(R.id.view_tongjilist_item_rightText);
            arrowImg = itemView.findViewById(R.id.view_tongjilist_item_rightArrowImg);
            clockRel = itemView.findViewById(R.id.view_tongjilist_item_dakaIngRel);
        }
    }

    //点击条目监听
    public OnTongJiClickListener listener;

    public void setOnItemClickListener(OnTongJiClickListener listener) {
        this.listener = listener;
    }

    public interface OnTongJiClickListener {
        void onItemClick(int position);

    }
}
