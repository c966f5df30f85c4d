/*
 * Adds start, progress and response events to the final-result callback.
 */
package com.android.project.net.request;

public interface UploadCallback extends RequestCallback {
    void onStart();
    void onProgress(MetricsResult progress);

    void onResponse(ResponseData progress);
}
