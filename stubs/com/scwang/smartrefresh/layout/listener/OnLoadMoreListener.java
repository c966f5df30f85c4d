/*
 * Small stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no Maven
 * repository serves any more. Only the members the app calls are here, under the library's names.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when loading more starts (pull-up released past the footer, the list scrolled to its
 * end, or autoLoadMore()).
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
