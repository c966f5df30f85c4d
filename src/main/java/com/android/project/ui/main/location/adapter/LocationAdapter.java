/*
 * Recycler adapter for the location list. It creates a LocationItemHolder for each row, and every
 * holder shares the listener given to the constructor. Each holder is bound to the LocationBean at
 * its position. Item storage comes from BaseAdapter2, which the fragment fills through clear and
 * addAll.
 */
package com.android.project.ui.main.location.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.db.bean.LocationBean;
import com.android.project.ui.main.location.holder.LocationItemHolder;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;

public class LocationAdapter extends BaseAdapter2{

    /**
     * Given unchanged to every holder, so all row actions reach the fragment's onLocationAction.
     */
    private LocationItemHolder.LocationItemListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        return createEmptyViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindItemViewHolder((BaseViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return newItemViewHolder(parent);
    }

    public LocationAdapter(LocationItemHolder.LocationItemListener listener) {
        this.listener = listener;
    }

    public BaseViewHolder newItemViewHolder(ViewGroup parent) {
        return new LocationItemHolder(parent,listener);
    }

    /**
     * Assumes every item is a LocationBean. pos is stored by the holder and reported back with
     * each action.
     */
    public void bindItemViewHolder(BaseViewHolder holder, int pos) {
        ((LocationItemHolder)holder).bind((LocationBean) this.getItem(pos),pos);
    }

    /**
     * No holder is made for the empty state.
     */
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

}
