/*
 * Drives the HTTP client in this package against a loopback HttpServer. Its /echo handler reflects
 * the request method, two headers and the body, so each assertion reads back what the client
 * actually sent. The tests cover synchronous and enqueued calls, interceptor order and copying,
 * request builder isolation, rejected URLs, the dispatcher's request limit and StringPairs. A
 * fresh server is started before each test and stopped after it.
 */
package com.bytedance.sdk.component.net.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetCoreClientTest {
    private HttpServer server;
    private String echoUrl;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into echoUrl once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers 201 with "method|Content-Type|X-Via|body"
        server.createContext("/echo", ex -> {
            String in = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            // A missing header comes back from getFirst as null and is concatenated as the text
            // null, which is why the expected strings contain null.
            byte[] out = (ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("Content-Type") + "|"
                    + ex.getRequestHeaders().getFirst("X-Via") + "|" + in).getBytes(UTF_8);
            ex.getResponseHeaders().add("X-Test", "yes");
            // A 201 status checks that code() passes the real status through and that isSuccessful
            // accepts it.
            ex.sendResponseHeaders(201, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        echoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostReturnCodeHeadersAndBody() throws IOException {
        ClientConfig client = new ClientConfig.Builder().build();
        Response get = client.newCall(new Request.Builder().url(echoUrl).get().build()).execute();
        assertEquals(201, get.code());
        assertTrue(get.isSuccessful());
        // header(name, default) returns the default when the response lacks the header, as the
        // X-Missing check shows.
        assertEquals("yes", get.header("X-Test", "none"));
        assertEquals("none", get.header("X-Missing", "none"));
        StringPairs headers = get.headers();
        String test = null;
        // The JDK server normalizes the case of header names, so the key is compared ignoring
        // case.
        for (int i = 0; i < headers.size(); i++) {
            if ("X-Test".equalsIgnoreCase(headers.getKey(i))) test = headers.getValue(i);
        }
        assertEquals("yes", test);
        ResponseBody body = get.body();
        // The server writes no trailing newline, yet the expected text ends with one, so string()
        // adds it.
        assertEquals("GET|null|null|\n", body.string());
        assertEquals(0, body.bytes().length); // string() closed the body: reads end at once

        // The body's media type becomes the request's Content-Type when no header sets one.
        RequestBody text = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), "hi");
        Response post = client.newCall(new Request.Builder().url(echoUrl).post(text).build()).execute();
        assertEquals("POST|text/plain; charset=utf-8|null|hi\n", post.body().string());
        // an explicit Content-Type header wins over the body's media type
        Request json = new Request.Builder().url(echoUrl).addHeader("Content-Type", "application/json").post(text).build();
        assertEquals("POST|application/json|null|hi\n", client.newCall(json).execute().body().string());
    }

    @Test
    public void interceptorsRunInOrderAroundTheRequest() throws IOException {
        List<String> seen = new ArrayList<>();
        ClientConfig client = new ClientConfig.Builder()
                .addInterceptor(chain -> {
                    seen.add("first");
                    return chain.proceed(chain.request().toBuilder().addHeader("X-Via", "first").build());
                })
                .addInterceptor(chain -> {
                    // getHeaders().get returns a list, which prints as [first].
                    seen.add("second " + chain.request().getHeaders().get("X-Via"));
                    Response response = chain.proceed(chain.request());
                    seen.add("second got " + response.code());
                    return response;
                }).build();
        Response response = client.newCall(new Request.Builder().url(echoUrl).get().build()).execute();
        assertEquals(Arrays.asList("first", "second [first]", "second got 201"), seen);
        assertEquals("GET|null|first|\n", response.body().string());

        // toBuilder copies the interceptor list, so the copy runs both interceptors and adds three
        // more entries to seen, six in total.
        ClientConfig copy = client.toBuilder().build();
        assertEquals("GET|null|first|\n", copy.newCall(new Request.Builder().url(echoUrl).get().build()).execute().body().string());
        assertEquals("the copy kept both interceptors", 6, seen.size());

        // This interceptor throws instead of calling proceed, so no request reaches the server.
        ClientConfig failing = new ClientConfig.Builder().addInterceptor(chain -> {
            throw new IOException("refused by an interceptor");
        }).build();
        Call call = failing.newCall(new Request.Builder().url(echoUrl).get().build());
        assertThrows(IOException.class, call::execute);
        assertTrue("no call left waiting", failing.dispatcher().getReadyCalls().isEmpty());
    }

    @Test
    public void builtRequestsKeepTheirOwnValues() throws IOException {
        ClientConfig client = new ClientConfig.Builder().build();
        Request.Builder builder = new Request.Builder().url(echoUrl).get();
        Request first = builder.build();
        // Changing the builder after build must not reach first: its URL, the header and the POST
        // body all stay out of it.
        builder.url(echoUrl + "?second").addHeader("X-Via", "second").post(RequestBody.create(MediaType.parse("text/plain"), "2"));
        // toBuilder starts from first's values, so copy is a GET carrying X-Via copy.
        Request copy = first.toBuilder().addHeader("X-Via", "copy").build();
        assertEquals("GET|null|null|\n", client.newCall(first).execute().body().string());
        assertEquals("GET|null|copy|\n", client.newCall(copy).execute().body().string());
    }

    @Test
    public void enqueueReportsResponseAndFailureToCallback() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, which
        // makes a connection fail.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ClientConfig client = new ClientConfig.Builder().build();
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // The latch counts two: one for the success and one for the failure, and each callback
        // counts down once.
        CountDownLatch done = new CountDownLatch(2);
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Callbacks run off the test thread, so their results go through AtomicReference
                // before the test reads them.
                ok.set(response.code() + " " + response.body().string());
                done.countDown();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                failed.set(e.getMessage());
                done.countDown();
            }
        };
        client.newCall(new Request.Builder().url(echoUrl).get().build()).enqueue(callback);
        client.newCall(new Request.Builder().url("http://127.0.0.1:" + closedPort + "/").get().build()).enqueue(callback);
        // The twenty-second limit makes a lost callback fail the test instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("201 GET|null|null|\n", ok.get());
        assertTrue("the connection's own failure", failed.get().contains("refused"));
    }

    @Test
    public void requestWithoutUsableUrlGetsNoCall() {
        ClientConfig client = new ClientConfig.Builder().build();
        // newCall returns null instead of a call when the URL is missing, uses the ftp scheme or
        // cannot be parsed, and when the request itself is null.
        assertNull(client.newCall(new Request.Builder().get().build()));
        assertNull(client.newCall(new Request.Builder().url("ftp://127.0.0.1/a").get().build()));
        assertNull(client.newCall(new Request.Builder().url("not a url").get().build()));
        assertNull(client.newCall(null));
        // Rejected requests leave no running call behind.
        assertTrue(client.dispatcher().getRunningCalls().isEmpty());
    }

    @Test
    public void callsPastTheRequestLimitGetNoResponse() throws IOException {
        ClientConfig client = new ClientConfig.Builder().build();
        // Both calls are created before either runs; the first then meets a limit of one that is
        // already reached, while the second gets a real response.
        client.dispatcher().setMaxRequests(1);
        Call first = client.newCall(new Request.Builder().url(echoUrl).get().build());
        Call second = client.newCall(new Request.Builder().url(echoUrl).get().build());
        assertNull(first.execute()); // the second call still counts as running
        assertEquals(201, second.execute().code());
    }

    @Test
    public void stringPairsPairUpFlatValues() {
        // Five flat values give two pairs; the trailing c has no partner and does not count.
        StringPairs pairs = new StringPairs(new String[] {"a", "1", "b", "2", "c"});
        assertEquals(2, pairs.size());
        assertEquals("b", pairs.getKey(1));
        assertEquals("2", pairs.getValue(1));
        assertEquals("ac", StringPairs.xorDecode("ab"));
        // Applying xorDecode twice returns the input, so the same call both encodes and decodes.
        assertEquals("hello", StringPairs.xorDecode(StringPairs.xorDecode("hello")));
    }
}
