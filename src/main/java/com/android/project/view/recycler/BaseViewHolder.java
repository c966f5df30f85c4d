package com.android.project.view.recycler;

import android.view.View;

import androidx.annotation.NonNull;

import com.android.project.ui.holder.ItemViewHolder;

/**
 * Row holder of the BaseAdapter2 lists. Subclasses find their children in itemView themselves.
 */
public class BaseViewHolder extends ItemViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
