/*
 * Final-result callback; both outcomes are delivered as a ResponseData.
 */
package com.android.project.net.request;

public interface RequestCallback {
    void onSuccess(ResponseData response);

    void onFailure(ResponseData response);
}
