/*
 * Runs each test against a local HTTP server that answers once with a chosen status and body and
 * keeps the request's body. The fetcher is pointed at that server through the yabus.arrivals.url
 * system property. stop() clears the property afterwards, so no later test reaches the closed
 * port.
 */
package com.pelsatec.yabus.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ArrivalsFetcherTest {
    private HttpServer server;
    private String received;

    /** A small server of the test's own that gives one answer and keeps the request's body. */
    private String serve(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            in.transferTo(request);
            // Each request overwrites received, so a test sees only the last body sent.
            received = request.toString("UTF-8");
            byte[] answer = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("yabus.arrivals.url");
    }

    @Test
    public void fetcherPostsTheStopAndTakesASingleArrivalGivenAsAnObject() throws Exception {
        System.setProperty("yabus.arrivals.url", serve(200,
                "{\"arrives\": {\"lineId\": \"7\", \"busId\": \"704\", \"destination\": \"MANOTERAS\","
                        + " \"busDistance\": 300, \"busTimeLeft\": 60}}"));
        // The server sends a single arrival as an object rather than an array; getArrivals still
        // yields a one-element array.
        JSONArray arrivals = new ArrivalsFetcher().getArrivals(1310);
        assertEquals(1, arrivals.length());
        assertEquals("704", arrivals.getJSONObject(0).getString("busId"));
        // The stop goes as the last form field of the POST body.
        assertTrue(received.endsWith("&idStop=1310"));
    }

    @Test(expected = ApiException.class)
    public void postRequestRaisesOnAnErrorAnswer() throws Exception {
        new PostRequest(serve(500, "busy") + "geo/GetArriveStop.php", "idStop=1").getResponse("UTF-8");
    }
}
