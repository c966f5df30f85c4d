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
 * row is shown instead. The subclasses name these hooks in several ways, so each hook has its
 * other names, tried one after another; a subclass overrides whichever name it uses:
 * <ul>
 * <li>item row: onCreateItemViewHolder, onCreateItemHolder, createItemViewHolder, createHolder</li>
 * <li>bind row: onBindItemViewHolder, onBindItemHolder, bindItemViewHolder, bindHolder (or the
 * whole RecyclerView onBindViewHolder)</li>
 * <li>empty row: onCreateEmptyViewHolder, onCreateEmptyHolder, createEmptyViewHolder,
 * createExtraHolder, onCreateViewHolder(parent); null means no empty row</li>
 * </ul>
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
     * Appends data; the caller redraws (notifyDataSetChanged / refresh).
     */
    public void addAll(List<?> data) {
        if (data != null) {
            items.addAll(data);
        }
    }

    public void addData(List<?> data) {
        addAll(data);
    }

    public void addItems(List<?> data) {
        addAll(data);
    }

    /**
     * Removes every item; the caller redraws.
     */
    public void clear() {
        items.clear();
    }

    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    /**
     * Redraws every row from the current items.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        refresh();
    }

    public void notifyDataChanged() {
        refresh();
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

    // ------------------------------------------------------------------ item row hooks

    public VH onCreateItemViewHolder(ViewGroup parent) {
        return onCreateItemHolder(parent);
    }

    public VH onCreateItemHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    public VH createItemViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    /**
     * Last name of the item-row hook: a subclass must override one of the four.
     */
    public VH createHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " overrides no item holder hook");
    }

    // ------------------------------------------------------------------ bind hooks

    public void onBindItemViewHolder(VH holder, int position) {
        onBindItemHolder(holder, position);
    }

    public void onBindItemHolder(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(VH holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Last name of the bind hook: a subclass must override one of the four, or onBindViewHolder.
     */
    public void bindHolder(VH holder, int position) {
        throw new IllegalStateException(getClass().getName() + " overrides no bind hook");
    }

    // ------------------------------------------------------------------ empty row hooks

    public VH onCreateEmptyViewHolder(ViewGroup parent) {
        return onCreateEmptyHolder(parent);
    }

    public VH onCreateEmptyHolder(ViewGroup parent) {
        return createEmptyViewHolder(parent);
    }

    public VH createEmptyViewHolder(ViewGroup parent) {
        return createExtraHolder(parent);
    }

    public VH createExtraHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    /**
     * Last name of the empty-row hook; by default there is no empty row.
     */
    public VH onCreateViewHolder(ViewGroup parent) {
        return null;
    }
}
