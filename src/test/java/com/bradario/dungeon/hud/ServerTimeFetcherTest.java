/*
 * Tests ServerTimeFetcher against a local JDK HttpServer. Its handler answers every request with
 * 404 and, when there is a query string, echoes it back as an x-date header. Before each fetch,
 * reflection rewrites the fetcher's static url and dateHeader fields, so one server can supply a
 * real Date header, a chosen date string, garbage or no usable header. Each fetch then blocks on a
 * one-slot queue until a callback reports either a time or a failure.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServerTimeFetcherTest {
    private static HttpServer server;
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it.
     */
    private static volatile String method;

    @BeforeClass
    public static void startServer() throws Exception {
        Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration());
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers 404 with the query string, when there is one, as an x-date header.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                exchange.getResponseHeaders().set("x-date", query);
            }
            // Length -1 sends no body. The tests pass with this 404, so the fetcher reads the date
            // header whatever the status.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static String fetch(int port, String query, String header) throws Exception {
        set("url", "http://127.0.0.1:" + port + "/?" + query);
        set("dateHeader", header);
        final BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        ServerTimeFetcher.fetchServerTime(new ServerTimeFetcher.TimeCallback() {
            public void onTimeReceived(long time) {
                result.add(String.valueOf(time));
            }

            public void onFailure() {
                result.add("failure");
            }
        });
        // Waits up to 10 s. A null return means neither callback ran in time, and the string
        // comparisons then fail.
        return result.poll(10, TimeUnit.SECONDS);
    }

    private static void set(String name, String value) throws Exception {
        Field field = ServerTimeFetcher.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void readsTheTimeFromTheDateHeader() throws Exception {
        int port = server.getAddress().getPort();
        long before = System.currentTimeMillis();
        // The server's own Date header has only whole-second precision, hence the 2 s slack below
        // the start time.
        long time = Long.parseLong(fetch(port, "", "date"));
        assertTrue(time > before - 2000 && time <= System.currentTimeMillis());
        assertEquals("GET", method);
        assertEquals("784111777000", fetch(port, "Sun,%2006%20Nov%201994%2008:49:37%20GMT", "x-date"));
    }

    @Test
    public void failsWithoutAUsableDate() throws Exception {
        int port = server.getAddress().getPort();
        assertEquals("failure", fetch(port, "", "x-none"));
        assertEquals("failure", fetch(port, "garbage", "x-date"));
        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection itself fails.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        closed.close();
        assertEquals("failure", fetch(closed.getLocalPort(), "", "date"));
    }
}
