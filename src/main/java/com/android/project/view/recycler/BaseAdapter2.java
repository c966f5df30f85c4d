package com.android.project.view.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the items and builds rows through create/bind hooks.
 *
 * Each row is made by onCreateItemViewHolder(parent) and filled by onBindItemViewHolder(holder,
 * position). When the list is empty and onCreateEmptyViewHolder(parent) gives a holder, that one
 * row is shown instead.
 * Items are kept as Object; getItem(position) is cast by the subclass.
 */
public abstract class BaseAdapter2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EMPTY = 1;

    protected final List<Object> items = new ArrayList<>();

    /**
     * Whether the subclass gives an empty row; asked once, when the adapter is attached to a list.
     */
    private boolean hasEmptyView;
    private boolean emptyViewChecked;

    // ------------------------------------------------------------------ data

    /**
     * The item at position, or null when position is outside the list.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Replaces all items with a copy of data (null empties the list) and redraws.
     */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends data; the caller redraws (notifyDataSetChanged).
     */
    public void addAll(List<?> data) {
        if (data != null) {
            items.addAll(data);
        }
    }



    /**
     * Removes every item; the caller redraws.
     */
    public void clear() {
        items.clear();
    }






    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!emptyViewChecked) {
            emptyViewChecked = true;
            hasEmptyView = onCreateEmptyViewHolder(recyclerView) != null;
            if (hasEmptyView && items.isEmpty()) {
                notifyDataSetChanged();
            }
        }
    }

    private boolean showsEmptyRow() {
        return hasEmptyView && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyRow() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyRow() ? TYPE_EMPTY : TYPE_ITEM;
    }

    /**
     * True for a row that shows an item (not the empty row).
     */
    public boolean isItemPosition(int position) {
        return !showsEmptyRow() && position >= 0 && position < items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = viewType == TYPE_EMPTY ? onCreateEmptyViewHolder(parent) : onCreateItemViewHolder(parent);
        if (holder == null) {
            throw new IllegalStateException(getClass().getName() + " made no holder for view type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItemViewHolder(holder, position);
        }
    }

    // ------------------------------------------------------------------ hooks

    /**
     * Makes an item row.
     */
    public abstract VH onCreateItemViewHolder(ViewGroup parent);

    /**
     * Fills the item row at position.
     */
    public abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * Makes the row shown while the list is empty; null (the default) means none.
     */
    public VH onCreateEmptyViewHolder(ViewGroup parent) {
        return null;
    }
}
