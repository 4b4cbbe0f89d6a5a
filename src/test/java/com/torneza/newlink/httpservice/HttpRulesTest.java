/*
 * Runs real ApiClient calls against the application's server and records what the callbacks
 * receive in outcome. On success outcome holds the data; on error it holds the error body and
 * message. await settles a new Start up to 60 times until a callback sets done, and fails with "no
 * answer" otherwise. Tests that point LibConfig's domain at an unreachable address rely on
 * restoreDomain after each test to put the server's base URL back; otherwise later tests would
 * keep the unreachable domain.
 */
package com.torneza.newlink.httpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.callback.call.AbsHttpCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import retrofit2.http.GET;

/**
 * How the app's HTTP client and callbacks turn the server's Result envelope into success or error,
 * through the real ApiClient against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /** A path no interface of the app names: the stand-in server answers errno 404. */
    interface Unknown {
        /**
         * The server answers this unknown path with errno 404 and a message naming it as no such
         * API path.
         */
        @GET("no/such/path")
        HttpCall<Result<Object>> get();
    }

    /**
     * A loopback address on port 1, where the tests expect the connection to fail.
     */
    private static final String OFFLINE = "http://127.0.0.1:1/";

    /**
     * Slot 0 holds success data (for SimpleCallback, the whole response), slot 1 the error body
     * and slot 2 the error message. JUnit builds a new instance per test, so the slots start null.
     */
    private final Object[] outcome = new Object[3];
    /**
     * Set by any callback. A test making a second call must clear it first, or await returns at
     * once.
     */
    private boolean done;

    @After
    public void restoreDomain() {
        LibConfig.setDomain(StartApplication.server.baseUrl());
    }

    private void await() {
        Start start = new Start();
        // The bound of 60 settles turns a missing callback into the "no answer" failure instead of
        // a hang.
        for (int i = 0; i < 60 && !done; i++) {
            start.settle();
        }
        assertTrue("no answer", done);
    }

    /**
     * onResponse keeps only entity.data, and onResponseError keeps the body and message, so each
     * test can tell which path ran.
     */
    private <T> AbsHttpCallback<Result<T>> absCallback() {
        return new AbsHttpCallback<Result<T>>() {
            @Override
            public void onResponse(Result<T> entity) {
                outcome[0] = entity.data;
                done = true;
            }

            @Override
            protected void onResponseError(Result errorBody, String message, Throwable throwable) {
                outcome[1] = errorBody;
                outcome[2] = message;
                done = true;
            }
        };
    }

    @Test
    public void successfulEnvelopeReachesOnResponseWithItsData() {
        ApiClient.create(CoreApi.class).getGlobalConfig(new HashMap<String, String>())
                .enqueue(this.<NewHouseGlobalConfigBean>absCallback());
        await();
        // The data is parsed into NewHouseGlobalConfigBean, and a null message shows the error
        // path did not run.
        assertEquals("当前城市暂未开放新房地图", ((NewHouseGlobalConfigBean) outcome[0]).map_config.map_new_house_toast);
        assertNull(outcome[2]);
    }

    @Test
    public void nonZeroErrnoBecomesAnErrorWithTheServersMessage() {
        ApiClient.create(Unknown.class).get().enqueue(this.<Object>absCallback());
        await();
        assertNull(outcome[0]);
        // A non-zero errno goes to onResponseError with the parsed envelope as body, and the
        // message comes from the server.
        assertEquals(404, ((Result) outcome[1]).errno);
        assertTrue(String.valueOf(outcome[2]), String.valueOf(outcome[2]).contains("no such API path"));
    }

    @Test
    public void networkFailureIsAnErrorWithoutBodyAndTheClientFollowsTheDomain() {
        LibConfig.setDomain(OFFLINE);
        // UriConfig follows LibConfig's domain at once, so the client built next targets the
        // unreachable address.
        assertEquals(OFFLINE, UriConfig.getLinkUriBase());
        ApiClient.create(CoreApi.class).getGlobalConfig(new HashMap<String, String>())
                .enqueue(this.<NewHouseGlobalConfigBean>absCallback());
        await();
        assertNull(outcome[0]);
        // A connection failure gives no body but still gives a message.
        assertNull(outcome[1]);
        assertNotNull(outcome[2]);
    }

    @Test
    public void simpleCallbackHandsEveryAnswerToOnResponse() {
        // SimpleCallback routes success and error alike to onResponse, and the outcome is queried
        // later through isSuccess and getErrorMsg.
        SimpleCallback<Result<Object>> callback = new SimpleCallback<Result<Object>>() {
            @Override
            public void onResponse(HttpCall<Result<Object>> call, Result<Object> response) {
                outcome[0] = response;
                done = true;
            }
        };
        ApiClient.create(Unknown.class).get().enqueue(callback);
        await();
        assertEquals(404, ((Result) outcome[0]).errno);
        assertFalse(callback.isSuccess());
        // getErrorMsg returns the server's message when there is one, instead of the default.
        assertTrue(callback.getErrorMsg("默认").contains("no such API path"));

        // outcome[0] is not cleared, so the assertNull below holds only because onResponse is
        // called with a null response on network failure.
        done = false;
        LibConfig.setDomain(OFFLINE);
        ApiClient.create(Unknown.class).get().enqueue(callback);
        await();
        assertNull(outcome[0]);
        // With no server message, getErrorMsg falls back to the default passed in.
        assertEquals("默认", callback.getErrorMsg("默认"));
    }
}
