/*
 * Supplies day-labelled rows to an RLoopRecyclerView, inflating item_timetree for each holder and
 * giving its TimeTreeView a date string. The label comes from how far the row position is from
 * RLoopRecyclerView.START_POSITION: that position shows today, and the positions around it show
 * days offset from it.
 */
package com.android.project.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.home.view.TimeTreeView;
import com.android.project.util2.DateFormatUtil;
import com.android.project.view.looprecycle.RLoopRecyclerView;

public class TimeTreeAdapter extends RLoopRecyclerView.LoopRecyclerAdapter{
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTimeViewHolder(parent,viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindTimeView((TimeTreeViewHolder) holder, position);
    }
    /**
     * The offset is position minus START_POSITION, so two rows after it pass 2 to
     * DateFormatUtil.getDayByOffset and two rows before pass -2.
     */
    public String getTimeLabel(int position) {
        if (position == RLoopRecyclerView.START_POSITION) {
            return DateFormatUtil.getToday();
        } else {
            return DateFormatUtil.getDayByOffset(position - RLoopRecyclerView.START_POSITION);
        }
    }
    public void bindTimeView(TimeTreeViewHolder holder,int position){
        holder.timeTreeView.setData(getTimeLabel(position));
    }

     /**
      * Static, so the holder keeps no reference to the adapter.
      */
     public static class TimeTreeViewHolder extends RecyclerView.ViewHolder{
        TimeTreeView timeTreeView;
        public TimeTreeViewHolder(View itemView) {
            super(itemView);
            timeTreeView = itemView.findViewById(R.id.item_timetree_timeTreeView);
        }
    }
    @NonNull
    public TimeTreeViewHolder createTimeViewHolder(@NonNull ViewGroup parent,int viewType){
        View timeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetree,parent,false);
       TimeTreeViewHolder timeTreeViewHolder = new TimeTreeViewHolder(timeView);

        return timeTreeViewHolder;
    }
}
