/*
 * Filters the events of one UploadRequest before they reach the caller's UploadCallback,
 * forwarding each only while the request is not cancelled. Start, progress and response events
 * leave the request's state unchanged. Success and failure are final and end the request.
 */
package com.android.project.net.request;

public class UploadCallbackWrapper implements UploadCallback {
    private RequestTracker tracker;
    private UploadRequest request;

    public UploadCallbackWrapper(RequestTracker tracker, UploadRequest request) {
        this.tracker = tracker;
        this.request = request;
    }

    @Override
    public void onStart() {
        if (!request.isCancelled() && request.getCallback() != null) {
            request.getCallback().onStart();
        }
    }

    @Override
    public void onProgress(MetricsResult progress) {
        if (!request.isCancelled() && request.getCallback() != null) {
            request.getCallback().onProgress(progress);
        }
    }

    @Override
    public void onResponse(ResponseData progress) {
        if (!request.isCancelled() && request.getCallback() != null) {
            request.getCallback().onResponse(progress);
        }
    }

    @Override
    public void onSuccess(ResponseData response) {
        if (!request.isCancelled() && request.getCallback() != null) {
            request.getCallback().onSuccess(response);
        }
        // Completion and untrack run even after a cancel, so the tracker releases the request once
        // a final result arrives.
        request.markCompleted();
        tracker.untrack(request);
    }

    @Override
    public void onFailure(ResponseData response) {
        if (!request.isCancelled() && request.getCallback() != null) {
            // Unlike RequestCallbackWrapper, this passes the failure body through without reading
            // a msg field.
            request.getCallback().onFailure(response);
        }
        request.markCompleted();
        tracker.untrack(request);
    }
}
