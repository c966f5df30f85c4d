/*
 * Small stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no Maven
 * repository serves any more. Only the members the app calls are here, under the library's names.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a refresh starts (pull released past the header, or autoRefresh()).
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
