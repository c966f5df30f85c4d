/*
 * Process-wide singleton that caches the clock-in list fetched from the server. loadDaKaList
 * answers from the cache when it holds a list and otherwise requests it. The one stored listener
 * receives the result, or null when the request fails.
 */
package com.android.project.ui.home.util;

import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.home.NewDaKaListBean;

public class DaKaListManager {

    private static final DaKaListManager INSTANCE = new DaKaListManager();

    private DaKaListListener listener;
    private NewDaKaListBean daKaList;

    private DaKaListManager() {
    }

    public static DaKaListManager getInstance() {
        return INSTANCE;
    }

    public void loadDaKaList(DaKaListListener listener) {
        // Only the latest listener is kept, so a request still in flight delivers its result to
        // this newer listener.
        this.listener = listener;
        NewDaKaListBean daKaListBean = daKaList;
        if (daKaListBean != null && listener != null) {
            listener.onLoaded(daKaListBean);
        } else {
            // Also taken when a list is cached but listener is null, which fetches again without
            // reporting to anyone.
            fetchDaKaList();
        }
    }

    private void fetchDaKaList() {
        String url = ApiEndpoints.queryAllClockInfoUrl;
        HttpClient.request(url, null, NewDaKaListBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object data, int requestCode, String requestResult) {
                // A null payload leaves both the cache and the listener untouched.
                if (data != null) {
                    daKaList = (NewDaKaListBean) data;
                    if (listener != null) {
                        listener.onLoaded(daKaList);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure reports null and keeps the cache empty, so the next load retries the
                // request.
                if (listener != null) {
                    listener.onLoaded(null);
                }
            }
        });
    }


    public interface DaKaListListener {
        void onLoaded(NewDaKaListBean dakaList);
    }


}
