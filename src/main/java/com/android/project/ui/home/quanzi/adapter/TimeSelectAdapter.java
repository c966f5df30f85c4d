/*
 * Shows a fixed array of time labels as a single-choice list, with a check image on the row at
 * selectedPos. A tap records that position and reports it to the optional listener. setSelectedPos
 * changes the mark and refreshes every row.
 */
package com.android.project.ui.home.quanzi.adapter;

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

public class TimeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] items;
    /**
     * Defaults to 0, so the first row is checked until something else is chosen. A value outside
     * the array's range checks no row.
     */
    public int selectedPos;

    public TimeSelectAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timeselect, parent, false);
        return new TimeSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TimeSelectViewHolder viewHolder = (TimeSelectViewHolder) holder;
        viewHolder.textView.setText(items[position]);
        // Visibility is set in both branches so that a recycled holder drops a check mark left
        // over from an earlier row.
        if (position == selectedPos) {
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImg.setVisibility(View.GONE);
        }
        viewHolder.rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here, with no refresh, so the check mark moves the next
                // time rows are bound, for example after setSelectedPos.
                selectedPos = position;
                if (listener != null) {
                    listener.onItemSelect(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list rather than an exception.
        if (items == null) {
            return 0;
        }
        return items.length;
    }

    class TimeSelectViewHolder extends RecyclerView.ViewHolder {

        ImageView selectImg;
        TextView textView;
        RelativeLayout rootRel;

        public TimeSelectViewHolder(View itemView) {
            super(itemView);
            selectImg = itemView.findViewById(R.id.item_timeselect_selectImg);
            textView = itemView.findViewById(R.id.item_timeselect_text);
            rootRel = itemView.findViewById(R.id.item_timeselect_rootRel);
        }
    }

    //点击条目监听
    public OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
