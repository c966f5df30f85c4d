/*
 * Reports whether one adapter position lies inside a RecyclerView's visible range as the user
 * scrolls. attachTo registers a scroll listener, and setListener supplies the callback and target
 * position. checkVisibility works out the first and last visible positions from the layout manager
 * and calls onVisibilityReached with true or false. Checks run on every scroll state change and on
 * the first onScrolled call only. Until setListener gives a target, the target stays -1 and
 * nothing is reported.
 */
package com.android.project.ui.home.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollVisibilityWatcher {

    private VisibilityListener listener;
    /**
     * -1 means no target, and checkVisibility returns early.
     */
    private int targetPosition = -1;
    /**
     * Lets the first onScrolled event run a check, so a result can arrive before any scroll state
     * change. Later onScrolled calls are ignored.
     */
    private boolean firstScrollPending = true;

    public void attachTo(RecyclerView recyclerView) {
        // A null or non-visible view gets no listener, so attachTo must be called again once the
        // view is shown.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This fires on each state transition, so the callback may be called repeatedly
                // with the same value.
                checkVisibility(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstScrollPending) {
                    checkVisibility(recyclerView);
                    firstScrollPending = false;
                }
            }
        });
    }

    private void onViewAttached(View view) {
    }

    private void checkVisibility(RecyclerView recyclerView) {
        if (targetPosition == -1) {
            return;
        }
        System.currentTimeMillis();
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // getGlobalVisibleRect returns false when the view is entirely clipped or off screen, and
        // nothing is reported then.
        if (!recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }

        try {
            // For a layout manager of any other type the array stays {0,0}, so only position 0
            // would count as visible.
            int[] firstLastVisible = new int[2];
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                firstLastVisible = getLinearRange((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof GridLayoutManager) {
                firstLastVisible = getGridRange((GridLayoutManager) layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                firstLastVisible = getStaggeredRange((StaggeredGridLayoutManager) layoutManager);
            }
            // The helpers here always return two elements, so this catches only a null or short
            // array.
            if (firstLastVisible == null || firstLastVisible.length < 2) {
                return;
            }
            if (targetPosition == -1) {
                return;
            }
            if (listener != null) {
                // Both bounds are inclusive. With a visible range of 4..9, target 9 gives true and
                // target 10 gives false. With an empty list the finders return -1..-1, so any
                // target of 0 or more gives false.
                if (targetPosition >= firstLastVisible[0] && targetPosition <= firstLastVisible[1]) {
                    listener.onVisibilityReached(true);
                } else {
                    listener.onVisibilityReached(false);
                }
            }
        } catch (Exception e) {
            // An exception from the layout manager is printed and no callback fires for that
            // check.
            e.printStackTrace();
        }
    }

    private int[] getLinearRange(LinearLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    private int[] getGridRange(GridLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    private int[] getStaggeredRange(StaggeredGridLayoutManager layoutManager) {
        // Both arrays are sized from getSpanCount(), filled by findFirst/LastVisibleItemPositions, then merged.
        int[] firstPositions = new int[layoutManager.getSpanCount()];
        int[] lastPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstPositions);
        layoutManager.findLastVisibleItemPositions(lastPositions);
        return mergeRange(firstPositions, lastPositions);
    }

    // Smallest first position and largest last position across all spans
    private int[] mergeRange(int[] firstStartPositions, int[] lastEndPositions) {
        // Assumes at least one span, since each array holds one position per span. For example,
        // firsts {3,1,2} and lasts {7,9,8} give {1,9}.
        int first = firstStartPositions[0];
        int last = lastEndPositions[0];
        for (int i = 1; i < firstStartPositions.length; i++) {
            if (first > firstStartPositions[i]) {
                first = firstStartPositions[i];
            }
        }
        for (int i = 1; i < lastEndPositions.length; i++) {
            if (last < lastEndPositions[i]) {
                last = lastEndPositions[i];
            }
        }
        return new int[]{first, last};
    }

    public void setListener(VisibilityListener listener, int targetPosition) {
        // Both values can be replaced at any time, and the next check uses the new target.
        this.listener = listener;
        this.targetPosition = targetPosition;
    }

    public interface VisibilityListener {
        void onVisibilityReached(boolean isVisible);
    }
}
