/*
 * Feeds a RecyclerView a list of clock-work items, optionally preceded by one header row that
 * shows today's count, consecutive days and total count, plus a button that switches the list
 * layout. Item storage, binding and the list-type flag live in ClockWorkListHelper. The adapter
 * forwards set, append, mode and click-listener calls to the helper. As the helper's
 * DataChangeListener, the adapter redraws every row when the helper reports a change. The header
 * figures are public fields that callers set before the next bind.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.util2.UiHelper;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter implements ClockWorkListHelper.DataChangeListener {
    private final int TYPE_HEADER = 0, TYPE_ITEM = 1;
    private Context context;
    /**
     * Stays 0 until getItemCount runs with showHeader true, then becomes 1; onBindViewHolder
     * subtracts it to turn adapter positions into item indexes.
     */
    private int headerCount = 0;
    private ClockWorkListHelper itemHelper;
    private boolean showHeader;
    /**
     * Public counters shown in the header; a new value appears only after the header is bound
     * again, for example through onDataChanged.
     */
    public int todayCount, continuousDays, totalCount;

    public TaskListAdapter(Context context, boolean showHeader) {
        this.context = context;
        this.showHeader = showHeader;
        // The helper receives this adapter as its change listener, so its data changes end in
        // notifyDataSetChanged here.
        itemHelper = new ClockWorkListHelper(context, showHeader, this);
    }

    public void setItems(List<ClockWorkItem> items){
        itemHelper.setItems(items);
    }

    public void addItems(List<ClockWorkItem> items) {
        itemHelper.appendItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, only position 0 is the header row; every other position, and every
        // position when there is no header, is an item row.
        if (!showHeader)
            return TYPE_ITEM;
        else if (position == 0)
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }

    public List<ClockWorkItem> getItems() {
        return itemHelper.items;
    }

    public void setListMode(boolean isHiden){
        itemHelper.setRecordVisible(isHiden);
    }

    @Override
    public int getItemCount() {
        if (showHeader) {
            headerCount = 1;
        }
        // With a header and 5 items this returns 6; without a header it returns 5.
        return itemHelper.items.size() + headerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_taskdetail_header, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tasklist_layout, parent, false);
            return new ClockWorkListHelper.TaskViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            UiHelper.setTwoTexts(headerHolder.todayLayout, "今日打卡", "次");
            UiHelper.setTwoTexts(headerHolder.continuousLayout, "连续打卡", "天");
            UiHelper.setTwoTexts(headerHolder.totalLayout, "打卡总次数", "次");

            UiHelper.setTextOne(headerHolder.todayLayout, "" + todayCount);
            UiHelper.setTextOne(headerHolder.continuousLayout, "" + continuousDays);
            UiHelper.setTextOne(headerHolder.totalLayout, "" + totalCount);

            // The icon reflects the helper's current list type: type 0 shows the group icon, any
            // other value the list icon.
            if (itemHelper.showListType == 0)
                headerHolder.showTypeView.setImageResource(R.drawable.showlisttype_group);
            else
                headerHolder.showTypeView.setImageResource(R.drawable.showlisttype_list);
            headerHolder.showTypeView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The helper owns the list type; this click only asks it to toggle.
                            itemHelper.toggleListType();
                        }
                    }
            );

        } else {
            // With a header, adapter position 3 maps to item index 2.
            int itemPosion = position - headerCount;
            itemHelper.bindViewHolder(holder, itemPosion, false);
        }
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ClockWorkListHelper.ItemActionListener listener) {
        itemHelper.setItemListener(listener);
    }


    /**
     * Holds the three stat layouts and the list-type button from the header layout.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout todayLayout, continuousLayout, totalLayout;
        ImageView showTypeView;

        public HeaderHolder(@NonNull View view) {
            super(view);
            todayLayout = view.findViewById(R.id.fragment_qudak_linear0);
            continuousLayout = view.findViewById(R.id.fragment_qudak_linear1);
            totalLayout = view.findViewById(R.id.fragment_qudak_linear2);
            showTypeView = (ImageView) view.findViewById(R.id.view_taskdetail_header_showListType);
        }
    }
}
