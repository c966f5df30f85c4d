/*
 * Shows circle applications in a RecyclerView, one row per CircleApplyBean.Apply with the circle
 * icon, circle name, apply reason and a review status label. setItems replaces the adapter's own
 * list and refreshes the whole view, and onBindViewHolder reads that list by position. Icons load
 * through Glide using the context given to the constructor.
 */
package com.android.project.ui.home.user.maillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.CircleApplyBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CircleApplyAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * List owned by the adapter and filled by copying in setItems; the fragments read its size
     * after setItems to decide whether to show their empty view.
     */
    public List<CircleApplyBean.Apply> items;
    public OnItemSelectedListener onItemSelectedListener;


    public CircleApplyAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Clears first so old rows go even when list is null; passing null leaves the adapter with
     * zero rows.
     */
    public void setItems(List<CircleApplyBean.Apply> list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_maillist_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        viewHolder.nameView.setText(items.get(position).circleName);
        viewHolder.descriptionView.setText(items.get(position).applyReason);
        Glide.with(context).load(items.get(position).circleIconUrl).into(viewHolder.iconView);
        // Maps applyStatus to a label: 0 pending review, 1 approved, 2 rejected. Any other value
        // sets empty text, which also clears a label left over from a recycled row.
        String agree = "";
        if (items.get(position).applyStatus == 0) {
            agree = "正在审核中";
        } else if (items.get(position).applyStatus == 1) {
            agree = "审核通过";
        } else if (items.get(position).applyStatus == 2) {
            agree = "审核拒绝";
        }
        viewHolder.agreeTextView.setText(agree);
    }

    @Override
    public int getItemCount() {
        // items is assigned in the constructor, so this branch matters only if a caller sets the
        // public field to null.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Finds the four row views once per holder, so binding a recycled row does not search the
     * layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView descriptionView;
        TextView agreeTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.view_maillist_item_icon);
            nameView = itemView.findViewById(R.id.view_maillist_item_name);
            descriptionView = itemView.findViewById(R.id.view_maillist_item_description);
            agreeTextView = itemView.findViewById(R.id.view_maillist_item_aggreeText);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Callback taking a row position; the fragments register themselves through
     * setOnItemSelectedListener.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
