/*
 * A local HttpServer holds its first answer until the client's 300 ms read timeout has fired, so
 * the first call fails. An interceptor catches that IOException, stores the chain in
 * TimeOutChainManager under the request URL and rethrows. The test then sends
 * REFRESH_TIME_OUT_CHAIN through LocalBroadcastManager and idles the main looper. It polls until
 * the URL leaves the manager, expecting two server hits in all.
 */
package com.selterel.vivalite.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.AppContext;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A request that timed out is stored with its chain; the app's refresh broadcast sends it again
 * and drops it once the server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeOutChainManagerTest {

    @Test
    public void refreshBroadcastRetriesAStoredRequest() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        final CountDownLatch timedOut = new CountDownLatch(1);
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the first answer comes only after the client gave up on it
            if (requests.incrementAndGet() == 1) {
                try {
                    timedOut.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // The length 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            final TimeOutChainManager manager = new TimeOutChainManager();
            // A 300 ms read timeout fires long before the first answer.
            // retryOnConnectionFailure(false) keeps OkHttp from resending on its own, so the
            // second hit can only come from the broadcast.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(300, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .addInterceptor(chain -> {
                        try {
                            return chain.proceed(chain.request());
                        } catch (IOException e) {
                            // The key is the full URL string, built the same way as url below, so
                            // containsKey(url) matches it.
                            manager.putTimeOutChain(chain.request().url().toString(), chain);
                            throw e;
                        }
                    })
                    .build();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/info";
            try {
                // The call is expected to time out, and its exception is swallowed.
                client.newCall(new Request.Builder().url(url).build()).execute().close();
            } catch (IOException expected) {
            }
            // Releases the blocked first handler. The server has no executor set, so its handlers
            // run one at a time, and the retry would otherwise queue behind the blocked one.
            timedOut.countDown();
            assertTrue(manager.containsKey(url));

            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent(TimeOutChainManager.REFRESH_TIME_OUT_CHAIN));
            // LocalBroadcastManager delivers through a main-thread handler, and under Robolectric
            // that handler runs only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            // Polls at most 200 times 25 ms, which is 5 s, and stops as soon as the URL is
            // removed.
            for (int i = 0; i < 200 && manager.containsKey(url); i++) {
                Thread.sleep(25);
            }
            // Two hits: the one that timed out and the retry the broadcast sent.
            assertEquals(2, requests.get());
            assertTrue(manager.isEmpty());
        } finally {
            // Stops the server at once, even when an assertion above has failed.
            server.stop(0);
        }
    }
}
