package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.pro.bean.FilterBean;
import com.android.project.ui.adapter.FilterAdapter;

import java.util.List;

/**
 * Camera filter strip: a horizontal list of the filters (FilterAdapter) with the selected one
 * marked. Choosing a filter, by a tap or by nextFilter()/previousFilter() (camera swipes, which
 * wrap around at the ends), marks it in the list given to setFilterData and reports its index to
 * the callback; a tap on the strip outside the list reports -1 (close).
 */
public class FilterView extends FrameLayout implements View.OnClickListener {

    private RecyclerView filterList;
    private LinearLayoutManager layoutManager;
    private FilterAdapter adapter;
    private List<FilterBean> filters;
    private int selectedIndex;
    private FilterCallback callback;

    public FilterView(Context context) {
        super(context);
        initView();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(0x99000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setOnClickListener(this);

        filterList = new RecyclerView(getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        adapter = new FilterAdapter();
        // Set before any holder is made: holders keep the listener they were created with.
        adapter.setItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectFilter(position);
            }
        });
        filterList.setAdapter(adapter);
        addView(filterList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setFilterCallbackCallbackListener(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows filters with the one at selectedIndex marked. The list is used as it is, so the marks
     * set later are seen by its owner too.
     */
    public void setFilterData(List<FilterBean> filters, int selectedIndex) {
        this.filters = filters;
        this.selectedIndex = selectedIndex;
        markSelected();
        adapter.setFilters(filters);
    }

    /**
     * Scrolls the list so the selected filter is in view.
     */
    public void showFilterList() {
        if (filters != null && selectedIndex >= 0 && selectedIndex < filters.size()) {
            layoutManager.scrollToPosition(selectedIndex);
        }
    }

    public void nextFilter() {
        if (filters == null || filters.isEmpty()) {
            return;
        }
        selectFilter((selectedIndex + 1) % filters.size());
    }

    public void previousFilter() {
        if (filters == null || filters.isEmpty()) {
            return;
        }
        selectFilter((selectedIndex - 1 + filters.size()) % filters.size());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void selectFilter(int index) {
        if (filters == null || index < 0 || index >= filters.size()) {
            return;
        }
        selectedIndex = index;
        markSelected();
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(index);
        if (callback != null) {
            callback.onFilterSelected(index);
        }
    }

    private void markSelected() {
        if (filters == null) {
            return;
        }
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).isSelected = i == selectedIndex;
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onFilterSelected(-1);
        }
    }

    public interface FilterCallback {
        /**
         * index of the chosen filter, or -1 when the strip is to be closed.
         */
        void onFilterSelected(int index);
    }
}
