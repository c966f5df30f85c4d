/*
 * Snaps a RecyclerView one page at a time and reports each page it newly settles on.
 * attachToRecyclerView moves one shared scroll listener onto the list. When scrolling goes idle,
 * dispatchPage takes the snap view's adapter position and passes it on only if it differs from
 * currentPosition.
 */
package com.android.project.view.looprecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PagerSnapHelper that reports the page a list settles on: after each fling or drag, once the
 * list has stopped, onPageChanged(position) is called with the adapter position of the snapped
 * item, if it differs from the last one reported.
 */
public class PageChangeHelper extends PagerSnapHelper {

    private OnPageChangeListener listener;
    private RecyclerView recyclerView;
    /**
     * Starts at NO_POSITION so the first settled page, position 0 included, counts as a change.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchPage();
            }
        }
    };

    public PageChangeHelper setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView rv) throws IllegalStateException {
        // The previous list loses the listener, so it stops reporting through this helper.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // If super throws, the old listener is already gone and the new list gets none.
        super.attachToRecyclerView(rv);
        recyclerView = rv;
        if (rv != null) {
            rv.addOnScrollListener(scrollListener);
        }
    }

    private void dispatchPage() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // For a pager snap this is the child nearest the list's centre, the page the list just
        // settled on.
        android.view.View snapView = findSnapView(recyclerView.getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = recyclerView.getLayoutManager().getPosition(snapView);
        // A short drag that springs back to the same page yields the same position, so nothing is
        // reported.
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                listener.onPageChanged(position);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }
}
