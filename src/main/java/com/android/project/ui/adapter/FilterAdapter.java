/*
 * Shows filter choices in a RecyclerView, and each item shows the filter's name and image. A
 * border appears only on items marked isSelected. setFilters replaces the list and redraws every
 * item. Each holder captures the click listener when it is created, so setItemClickListener must
 * be called before holders are made for the listener to reach them. A click reports the item view
 * and its current adapter position.
 */
package com.android.project.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.pro.bean.FilterBean;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    public List<FilterBean> filters;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public FilterAdapter() {
        // The inflater comes from the application context, so the constructor needs no context
        // argument.
        inflater = LayoutInflater.from(BaseApplication.getContext());
    }

    public void setFilters(List<FilterBean> list) {
        // The list reference is kept, not copied; later edits to it appear only after another
        // notify call.
        filters = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return filters == null ? 0 : filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }

    public void bindFilterViewHolder(FilterViewHolder holder, final int position) {
        holder.text.setText(filters.get(position).name);
        holder.image.setImageResource(filters.get(position).imgResId);
        // Both branches set visibility because holders are reused; without the else branch a
        // recycled holder could keep an old border. INVISIBLE keeps the border's space, so the
        // layout does not shift.
        if (filters.get(position).isSelected) {
            holder.imageBorder.setVisibility(View.VISIBLE);
        } else {
            holder.imageBorder.setVisibility(View.INVISIBLE);
        }
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_filter, parent, false);
        // The listener is read now; calling setItemClickListener later does not update holders
        // that already exist.
        FilterViewHolder holder = new FilterViewHolder(itemView, itemClickListener);
        holder.image = (ImageView) itemView.findViewById(R.id.item_filter_image);
        holder.imageBorder = (ImageView) itemView.findViewById(R.id.item_filter_imageBorder);
        holder.text = (TextView) itemView.findViewById(R.id.item_filter_text);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterViewHolder((FilterViewHolder) holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        ImageView imageBorder;
        TextView text;
        private OnItemClickListener listener;

        public FilterViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                // pending, and it is passed on unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
