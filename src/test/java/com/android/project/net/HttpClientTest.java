/*
 * Posts an empty form through HttpClient.postRequest to the test backend and records which
 * callback fires, with what tag and message, for four kinds of answer. The call helper clears the
 * shared answer slot, posts with LoginBean as the expected type and blocks until a callback fills
 * the slot. The single test runs the cases in order, and its last step stops the server, so
 * nothing may run after it that needs the backend.
 */
package com.android.project.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.project.Session;
import com.android.project.api.ApiEndpoints;
import com.android.project.backend.BackendServer;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.user.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The HTTP layer's answers to the app's callbacks: refusal, server error, bad JSON, no server. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Written by the callbacks: [0] is "success" or "failure", [1] the result or the tag, [2] the
     * message or the error code.
     */
    private final Object[] answer = new Object[3];

    @Before
    public void setUp() throws Exception {
        Session.reset();
    }

    private void call(String url) {
        // Without this reset, the await below would return at once on the previous call's answer.
        answer[0] = null;
        HttpClient.postRequest(url, new HashMap<String, String>(), LoginBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int tag, String message) {
                answer[0] = "success";
                answer[1] = result;
                answer[2] = message;
            }

            @Override
            public void onFailure(int tag, String errorCode) {
                answer[0] = "failure";
                answer[1] = tag;
                answer[2] = errorCode;
            }
        });
        // Returns once either callback has run, whichever thread it ran on.
        Session.await(() -> answer[0] != null);
    }

    @Test
    public void answersReachTheCallbackAsTheCodeReadsThem() throws Exception {
        // The server's own refusal (state 0) is a failure with its message
        call(ApiEndpoints.loginUrl);
        assertEquals("failure", answer[0]);
        assertEquals("登录失败，缺少微信授权码", answer[2]);

        // A handler that throws makes the server answer with an error status instead of a JSON
        // body.
        BackendServer.route("/api/test/error", c -> {
            throw new IllegalStateException("boom");
        });
        call(ApiEndpoints.BASE_URL + "api/test/error");
        assertEquals("failure", answer[0]);
        // On an HTTP error, the tag carries the status code.
        assertEquals(500, answer[1]);

        // Malformed JSON is a failure, not a success with no data
        BackendServer.route("/api/test/bad", c -> "{state:1, data:[");
        call(ApiEndpoints.BASE_URL + "api/test/bad");
        assertEquals("failure", answer[0]);

        BackendServer.stop();
        call(ApiEndpoints.loginUrl);
        assertEquals("failure", answer[0]);
        // With no server there is no HTTP status at all, so the tag is a negative value rather
        // than a status code.
        assertTrue((Integer) answer[1] < 0);
    }
}
