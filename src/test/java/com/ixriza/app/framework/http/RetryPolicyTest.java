/*
 * Swaps the shared Gson and the EasyHttp instance's Retrofit for ones built on an OkHttp client
 * whose interceptor stands in for the network, then sends one GET per case through RequestBuilder
 * and waits for its callback. The interceptor reads the fields failures and otherError, so each
 * case sets them before calling get. Every attempt the client makes passes the interceptor and
 * bumps calls, which is how the number of retries is checked.
 */
package com.ixriza.app.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request built with a RetryPolicy is sent again after each IOException, at most maxRetries
 * times; any other error is not retried.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryPolicyTest {

    public static final class Reply {
        String name;
    }

    /**
     * An AtomicInteger because the interceptor may run off the test thread; get resets it to zero
     * before each request.
     */
    private final AtomicInteger calls = new AtomicInteger();
    private int failures;
    /**
     * When set it is thrown on every attempt, ahead of the failure count, and nothing clears it,
     * so the case that sets it must stay last.
     */
    private RuntimeException otherError;

    private Reply reply;
    private Throwable error;
    private boolean done;

    @Before
    public void setUp() {
        GsonHolder.gson = new Gson();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Attempts are numbered from 1, so with failures = 2 attempts 1 and 2 throw and
                // attempt 3 returns the reply.
                int call = calls.incrementAndGet();
                if (otherError != null) {
                    throw otherError;
                }
                if (call <= failures) {
                    throw new IOException("connection reset");
                }
                // Built by hand with the request and protocol that Response.Builder requires; the
                // body is the JSON that Gson maps onto Reply.name.
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{\"name\":\"news\"}"))
                        .build();
            }
        }).build();
        // Replaces the Retrofit held by the EasyHttp instance with one over the faked client; the
        // raw JSON deserializer is subclassed with no overrides.
        EasyHttp.InstanceHolder.getInstance().retrofit =
                RetrofitFactory.create2(client, new RetrofitFactory.AbstractRawJsonDeserializer() {
                });
    }

    /**
     * Sends one GET with the given retry limit and blocks until a callback has fired, clearing the
     * per-request state first so each case reads only its own outcome.
     */
    private void get(int maxRetries) throws InterruptedException {
        calls.set(0);
        reply = null;
        error = null;
        done = false;
        RetryPolicy policy = new RetryPolicy();
        policy.maxRetries = maxRetries;
        // Keeps retries short against the wait loop's budget of 500 rounds of 10 ms.
        policy.delayMillis = 10;
        RequestBuilder<Reply> request = RequestBuilder.create(Reply.class);
        request.fullUrl = "http://www.company.example/news/list";
        request.retryPolicy = policy;
        request.get(new SimpleCallback<Reply>() {
            @Override
            public void onSuccess(Reply r) {
                reply = r;
                done = true;
            }

            @Override
            public void onError(Throwable throwable) {
                error = throwable;
                done = true;
            }
        });
        // the callback is posted to the main thread
        for (int i = 0; i < 500 && !done; i++) {
            // Runs callbacks posted to the main looper; the sleep gives the request's own thread
            // time between rounds, for about 5 s in all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", done);
    }

    @Test
    public void retriesIoErrorsUpToTheLimitOnly() throws Exception {
        // Two failures with two retries: attempts 1 and 2 throw, the third succeeds, so three
        // calls and a reply.
        failures = 2;
        get(2);
        assertEquals(3, calls.get());
        assertNull(error);
        assertEquals("news", reply.name);

        // Three failures exceed the limit: attempts 1 to 3 all throw, and the last IOException
        // reaches onError after the same three calls.
        failures = 3;
        get(2);
        assertEquals(3, calls.get());
        assertTrue(error instanceof IOException);

        failures = 0;
        // A non-IO exception on the first attempt ends the request there: one call, and that same
        // exception reaches onError.
        otherError = new IllegalStateException("bad request");
        get(2);
        assertEquals(1, calls.get());
        assertTrue(error instanceof IllegalStateException);
    }
}
