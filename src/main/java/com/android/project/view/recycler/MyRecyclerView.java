package com.android.project.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the BaseAdapter2 lists: a vertical list unless another layout manager is given,
 * with row clicks through setOnItemClickListener.
 *
 * The pull-refresh, load-more, header and footer switches are stored only: this list has no
 * refresh or load-more listener of its own (the screens that page use SmartRefreshLayout), and
 * every caller turns them off.
 */
public class MyRecyclerView extends RecyclerView {

    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean headerEnabled;
    private boolean footerEnabled;
    private RecyclerItemClickHelper clickHelper;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Callers that set no layout manager get a vertical list.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }





    /**
     * Reports a tap on a row with the row view and its adapter position.
     */
    public void setOnItemClickListener(RecyclerItemClickHelper.OnItemClickListener listener) {
        if (clickHelper == null) {
            clickHelper = new RecyclerItemClickHelper(this);
        }
        clickHelper.setOnItemClickListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }



    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }


    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }


    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }


}
