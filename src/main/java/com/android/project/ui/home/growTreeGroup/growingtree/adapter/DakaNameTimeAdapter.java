/*
 * Shows the entries of one StatisticsBean, one row each, with the name, the formatted time after a
 * fixed label, and the clock icon. A separator line appears under every row except the last.
 * StatisticsAdapter uses it as the nested list inside each of its rows and calls setData again
 * each time such a row is bound.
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
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DakaNameTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter and never null; setData copies elements into it.
     */
    private List<StatisticsBean.StatisticsItme> items;

    public DakaNameTimeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * datas is passed straight to addAll with no null check, so callers must pass a list, even if
     * it is empty.
     */
    public void setData(List<StatisticsBean.StatisticsItme> datas) {
        items.clear();
        items.addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dakanametime, parent, false);
        return new DakaNameTimeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DakaNameTimeViewHolder h = (DakaNameTimeViewHolder) holder;

        h.nameText.setText(items.get(position).name);
        // The time goes through formatDateTime, so each row shows both date and time, unlike the
        // date-only header in StatisticsAdapter.
        h.timeText.setText("打卡时间："+ DateFormatUtil.formatDateTime(items.get(position).time));
        ImageLoader.loadInto(items.get(position).clockIcon, h.iconView);
        // the last entry has no separator line below it
        if (position == items.size() - 1){
            h.bottomLineView.setVisibility(View.GONE);
        }else {

            h.bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    class DakaNameTimeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        /**
         * The separator is looked up as an ImageView, so the layout's bottomLine element must be
         * one.
         */
        ImageView bottomLineView;
        TextView nameText, timeText;
        public DakaNameTimeViewHolder(View inflate) {
            super(inflate);
            iconView = inflate.findViewById(R.id.item_dakanametime_icon);
            bottomLineView = inflate.findViewById(R.id.item_dakanametime_bottomLine);
            nameText = inflate.findViewById(R.id.item_dakanametime_nameText);
            timeText = inflate.findViewById(R.id.item_dakanametime_timeText);
        }
    }
}
