/*
 * Shows one row per StatisticsBean with its name, its clock icon, and how many entries it has.
 * setData replaces the whole list and redraws every row. There is a single row type, inflated from
 * item_dakaname.
 */
package com.android.project.ui.home.growTreeGroup.growingtree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.StatisticsBean;
import com.android.project.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DakaNameAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Owned by the adapter and never null; setData copies the caller's elements into it rather
     * than keeping the caller's list.
     */
    private List<StatisticsBean> items;

    public DakaNameAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Passing null clears the list, so the view shows no rows.
     */
    public void setData(List<StatisticsBean> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dakaname, parent, false);
        return new DakaNameViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DakaNameViewHolder h = (DakaNameViewHolder) holder;

        h.nameText.setText(items.get(position).name);
        // The count is the size of statisticsItmes followed by a fixed suffix; a bean with 3
        // entries shows 3 plus that suffix, so statisticsItmes must not be null.
        h.timeText.setText(items.get(position).statisticsItmes.size()+"次");
        ImageLoader.loadInto(items.get(position).clockIcon, h.iconView);
    }

    /**
     * An inner class, so it can reach the adapter's context when needed.
     */
    class DakaNameViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView timeText, nameText;

        public DakaNameViewHolder(View inflate) {
            super(inflate);
            iconView = inflate.findViewById(R.id.item_dakaname_icon);
            timeText = inflate.findViewById(R.id.item_dakaname_timeText);
            nameText = inflate.findViewById(R.id.item_dakaname_nameText);
        }
    }
}
