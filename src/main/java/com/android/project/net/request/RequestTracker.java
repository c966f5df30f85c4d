/*
 * Groups live requests by tag so that a whole group can be cancelled. NetworkClient calls track
 * before dispatch and cancelByTag on cancel. The callback wrappers call untrack on a final result.
 * Keys sit in a WeakHashMap, so a group can disappear once its tag object is no longer strongly
 * referenced elsewhere.
 */
package com.android.project.net.request;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {

    private Map<Object, Set<BaseRequest>> requestsByTag  = new WeakHashMap<>();

    public void track(BaseRequest request) {
        // Untagged requests are skipped; tracking the same object twice changes nothing because
        // the set holds each object once.
        if (request == null || request.getTag() == null) {
            return;
        }
        Set<BaseRequest> requests = requestsByTag.get(request.getTag());
        if (requests == null) {
            requests = new HashSet<>();
            requestsByTag.put(request.getTag(), requests);
        }
        requests.add(request);
    }

    public void cancelByTag(Object tag) {
        if (tag == null) {
            return;
        }
        // The whole group leaves the map first, so later untrack calls for these requests have no
        // effect; requests that already completed are left unmarked.
        final Set<BaseRequest> requests = requestsByTag.remove(tag);
        if (requests != null) {
            for (BaseRequest request : requests) {
                if (request != null && !request.isCancelled() && !request.isCompleted()) {
                    request.markCancelled();
                }
            }
        }
    }

    public void untrack(BaseRequest request) {
        if (request == null || request.getTag() == null) {
            return;
        }
        Set<BaseRequest> requests = requestsByTag.get(request.getTag());
        if (requests != null) {
            requests.remove(request);
            // Dropping an empty set keeps tags without live requests out of the map.
            if (requests.size() == 0) {
                requestsByTag.remove(request.getTag());
            }
        }
    }

    /**
     * Marks the request cancelled even when it has no tag, then removes it from its group in the
     * same way as untrack.
     */
    public void cancelRequest(BaseRequest request) {
        if (request == null) {
            return;
        }
        request.markCancelled();
        Set<BaseRequest> requests = requestsByTag.get(request.getTag());
        if (requests != null) {
            requests.remove(request);
            if (requests.size() == 0) {
                requestsByTag.remove(request.getTag());
            }
        }
    }
}
