/*
 * Provides a RecyclerView that loops its pages: the adapter reports a near-endless item count, and
 * the view starts far from position 0 so the user can scroll both ways. Each time the view is
 * attached to a window, a PageChangeHelper watches it and forwards page changes to the optional
 * listener.
 */
package com.android.project.view.looprecycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.view.BetterRecyclerView;

public class RLoopRecyclerView extends BetterRecyclerView {
    private static final String TAG = "RLoopRecyclerView";
    /**
     * Setting the adapter jumps here, which leaves 10000 positions before the first shown item for
     * scrolling backwards.
     */
    public static final int START_POSITION = 10000;
    private OnPageListener pageListener;

    public RLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RLoopRecyclerView(Context context) {
        super(context);
    }

    public RLoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initPageListener();
    }

    @Override
    public LoopRecyclerAdapter getAdapter() {
        return (LoopRecyclerAdapter) super.getAdapter();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter also fails this check and throws, so this method cannot clear the
        // adapter.
        if (!(adapter instanceof LoopRecyclerAdapter)) {
            throw new IllegalArgumentException("adapter must  instanceof LoopAdapter!");
        }
        super.setAdapter(adapter);
        // Runs after super.setAdapter so that the jump applies to the new adapter's items.
        scrollToPosition(START_POSITION);
    }

    private void initPageListener() {
        new PageChangeHelper().setOnPageChangeListener(new PageChangeHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                // The callback reads pageListener when a page changes, so a listener set after
                // attachment still gets later pages.
                if (pageListener != null) pageListener.onPage(position);
            }
        }).attachToRecyclerView(RLoopRecyclerView.this);
    }

    public void setOnPageListener(OnPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public static abstract class LoopRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        // Reports an effectively endless item count so the list can loop.
        @Override
        public final int getItemCount() {
            // An adapter with no real items reports 0, so the list shows nothing instead of
            // looping.
            return getRealItemCount() > 0 ? Integer.MAX_VALUE : 0;
        }

        @Override
        public final int getItemViewType(int position) {
            return 0;
        }

        @Override
        public final void onBindViewHolder(T holder, int position) {
            bindItem(holder, position);
        }

        public abstract void bindItem(T holder, int realPosition);

        public int getRealItemCount() {
            return 1;
        }

        protected int getItemTypeAt(int realPosition) {
            return 0;
        }
    }

    public interface OnPageListener {
        void onPage(int realPosition);
    }
}
