/*
 * Wraps the caller's RequestCallback for one NetworkRequest: NetworkClient tracks the request,
 * then gives the dispatcher this wrapper in place of the caller's handler. Results are forwarded
 * only while the request is not cancelled.
 */
package com.android.project.net.request;

import org.json.JSONObject;

public class RequestCallbackWrapper implements RequestCallback {
    private RequestTracker tracker;
    private NetworkRequest request;

    public RequestCallbackWrapper(RequestTracker tracker, NetworkRequest request) {
        this.tracker = tracker;
        this.request = request;
    }

    @Override
    public void onSuccess(ResponseData response) {
        if (!request.isCancelled() && request.getCallback() != null) {
            request.getCallback().onSuccess(response);
        }
        // Runs even after a cancel, so the request leaves the tracker once a final result arrives.
        request.markCompleted();
        tracker.untrack(request);
    }

    @Override
    public void onFailure(ResponseData response) {
        if (!request.isCancelled() && request.getCallback() != null) {
            // 获取body的msg字段提示
            String rawBody = response.getRawBody();
            // Replaces body with the JSON msg field; a missing msg sets null, while a non-JSON
            // body or a non-string msg throws, is caught, and leaves body as it was.
            if (rawBody != null){
                try {
                    JSONObject jo = new JSONObject(rawBody);
                    String msg = (String)jo.opt("msg");
                    response.setBody(msg);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            request.getCallback().onFailure(response);
        }
        request.markCompleted();
        tracker.untrack(request);
    }
}
