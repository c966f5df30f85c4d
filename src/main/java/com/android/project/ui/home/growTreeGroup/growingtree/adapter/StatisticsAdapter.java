/*
 * Shows one row per StatisticsBean: a date header over a nested vertical list of that bean's
 * entries. Each row holder builds its own nested RecyclerView and DakaNameTimeAdapter once, when
 * it is created. Binding only sets the date text and swaps the entries into that holder's nested
 * adapter, so the nested list is never rebuilt when a row is recycled.
 */
package com.android.project.ui.home.growTreeGroup.growingtree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.StatisticsBean;
import com.android.project.util2.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned list that is never null; setData copies into it and treats null as empty.
     */
    private List<StatisticsBean> items;

    public StatisticsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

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
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dakastatistics, parent, false);
        return new StatisticsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatisticsViewHolder h = (StatisticsViewHolder) holder;
        // formatDate gives the header only the date part of the bean's time, while the nested rows
        // show full date-times.
        h.dateText.setText(DateFormatUtil.formatDate(items.get(position).time));

        // The bean's statisticsItmes goes to DakaNameTimeAdapter.setData, which calls addAll on it
        // directly, so each bean needs a non-null list.
        h.itemsAdapter.setData(items.get(position).statisticsItmes);
    }

    /**
     * A non-static inner class, so the nested adapter and layout manager can use the outer
     * adapter's context.
     */
    class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        DakaNameTimeAdapter itemsAdapter;

        @SuppressLint("WrongConstant")
        public StatisticsViewHolder(View inflate) {
            super(inflate);

            dateText = inflate.findViewById(R.id.item_dakastatistics_dateText);
            RecyclerView dakaNameRecycle = inflate.findViewById(R.id.item_dakastatistics_recycle);
            // One nested adapter per holder, reused for every bean this holder is bound to.
            itemsAdapter = new DakaNameTimeAdapter(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            dakaNameRecycle.setLayoutManager(layoutManager);
            layoutManager.setOrientation(layoutManager.VERTICAL);
            dakaNameRecycle.setAdapter(itemsAdapter);

        }
    }
}
