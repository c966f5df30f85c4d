package com.android.project.view.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every row of a RecyclerView a click listener that reports onItemClick(rowView,
 * adapterPosition). A child that handles its own clicks (a button in the row) keeps them: the
 * row click is then not reported.
 */
public class RecyclerItemClickHelper implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    public RecyclerItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
        // Rows already on screen get the listener too.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        view.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // A row that is being removed has no adapter position any more and is not reported, nor is
        // the empty row of a BaseAdapter2.
        int position = recyclerView.getChildAdapterPosition(v);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseAdapter2 && !((BaseAdapter2) adapter).isItemPosition(position)) {
            return;
        }
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
