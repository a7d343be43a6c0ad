/*
 * Checks that HttpUtil.toSubscribe hands a Retrofit call's parsed result to a ProgressSubsriber's
 * callbacks, using a local MockWebServer that answers one queued JSON body per test. Each test
 * builds a client with SignatureInterceptor, Gson conversion and the RxJava2 adapter, subscribes,
 * and then pumps the Robolectric main looper until onError or onCompleted sets done. The callbacks
 * append to events, so the assertions compare the exact order of the callbacks. The recorded
 * request shows the path and sign header that were sent.
 */
package fs_mall.com.fs_yixiang.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fs_mall.com.fs_yixiang.entity.HttpResult;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import fs_mall.com.fs_yixiang.network.interceptor.SignatureInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * One GET resolved against the server's base URL. The body is parsed as an HttpResult wrapping
     * a string map.
     */
    interface Api {
        @GET("greeting")
        Observable<HttpResult<Map<String, String>>> greeting();
    }

    private MockWebServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Written by the callbacks and read by the polling loop in call. It is volatile so the loop
     * sees a write made on any thread.
     */
    private volatile boolean done;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void call(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        // server.url("/") ends in a slash, so the relative "greeting" resolves to "/greeting", the
        // path asserted later.
        Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                .client(new OkHttpClient.Builder().addInterceptor(new SignatureInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        Activity activity = Robolectric.setupActivity(Activity.class);
        HttpUtil.getInstance().toSubscribe(api.greeting(), new ProgressSubsriber<Map<String, String>>(activity) {
            @Override
            protected void _onNext(Map<String, String> map) {
                // Records whether onNext ran on the main looper. The success test expects
                // main=true.
                events.add("next " + map.get("message") + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            protected void _onError(String message) {
                events.add("error " + message);
                done = true;
            }

            @Override
            protected void _onCompleted() {
                events.add("completed");
                done = true;
            }
        });
        // Waits up to 10 seconds. Each pass runs the queued main-looper tasks and then sleeps 5 ms
        // so the network thread can progress. On timeout the loop ends and the assertions fail
        // instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void successPayloadReachesOnNextOnTheMainThreadThenCompletes() throws Exception {
        call("{\"code\":0,\"msg\":\"ok\",\"data\":{\"message\":\"hi\"}}");
        assertEquals("[next hi main=true, completed]", events.toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/greeting", request.getPath());
        // The interceptor must add a sign header of exactly 64 lowercase hex characters.
        assertTrue(request.getHeader("sign").matches("[0-9a-f]{64}"));
    }

    @Test
    public void successWithoutDataCompletesWithoutOnNext() throws Exception {
        // With no data field, only completion is reported and onNext never runs.
        call("{\"code\":0,\"msg\":\"ok\"}");
        assertEquals("[completed]", events.toString());
    }

    @Test
    public void failureCodeReachesOnErrorOnly() throws Exception {
        // A nonzero code yields a single error event. The message is only checked for its prefix.
        call("{\"code\":1,\"msg\":\"wrong password\"}");
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
    }
}
