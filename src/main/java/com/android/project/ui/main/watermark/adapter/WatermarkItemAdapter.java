/*
 * Feeds a RecyclerView through BaseAdapter2 and turns each item into a WaterMarkViewHolder. The
 * viewType and edit listener given to the constructor go unchanged to every holder it creates.
 * Binding casts the item at each position to WatermarkSettings, so the list must hold only that
 * type.
 */
package com.android.project.ui.main.watermark.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.ui.main.watermark.bean.WatermarkSettings;
import com.android.project.ui.main.watermark.view.WaterMarkViewHolder;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;

public class WatermarkItemAdapter extends BaseAdapter2 {

    private WaterMarkViewHolder.OnEditListener listener;
    /**
     * Passed to the WaterMarkViewHolder constructor rather than reported to RecyclerView, so all
     * rows of one adapter share it.
     */
    private int viewType;

    public WatermarkItemAdapter(int viewType, WaterMarkViewHolder.OnEditListener listener) {
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        return onCreateEmptyHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return onCreateItemHolder(parent);
    }

    /**
     * Called from onCreateItemViewHolder; the BaseAdapter2 overrides above only forward to these
     * public methods.
     */
    public BaseViewHolder onCreateItemHolder(ViewGroup parent) {
        return new WaterMarkViewHolder(parent, viewType, listener);
    }

    public void onBindItemHolder(BaseViewHolder holder, int position) {
        ((WaterMarkViewHolder) holder).bind((WatermarkSettings) getItem(position));
    }

    public BaseViewHolder onCreateEmptyHolder(ViewGroup parent) {
        return null;
    }
}
