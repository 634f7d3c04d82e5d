/*
 * Runs one SportsDataServer over the stubs/data folder for the whole test JVM and sends plain HTTP
 * traffic to it through the http.proxyHost and http.proxyPort system properties. Tests call
 * start() before opening a page. networkDown() moves the port to one with no listener so requests
 * fail, and a later start() points the proxy back at the server. idleUntil drives Robolectric's
 * main looper while replies arrive on other threads.
 */
package com.tencent.reading.sports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import stubserver.SportsDataServer;

/** Test helper: the stand-in sports server on a data folder, and a bounded wait for replies. */
public final class TestServer {
    /**
     * Created once and kept for the JVM's lifetime, so later start() calls only point the proxy at
     * it again.
     */
    private static SportsDataServer server;

    private TestServer() {
    }

    /** Serves stubs/data and points this JVM's HTTP proxy at it, so the plug-in keeps its URLs. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which getPort() then reports.
            server = new SportsDataServer(new File("stubs/data"), 0).start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Points the HTTP proxy at a closed port, as if the network were down; start() restores it. */
    public static void networkDown() throws IOException {
        // Binding to port 0 and closing at once leaves a port with no listener, so proxied
        // connections are refused; the proxy host is left as it was.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Results that finished requests post to the main thread only run when the paused
            // looper is idled, so the condition is checked after each idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails once the 10000 ms deadline has passed; the 20 ms sleep between rounds gives
            // the network threads time.
            assertTrue("timed out waiting for the replies", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
