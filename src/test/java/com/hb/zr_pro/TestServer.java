package com.hb.zr_pro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import stubs.server.StubServer;

/** The tests' helpers: one stand-in server for the whole run, and waiting for answers. */
public final class TestServer {
    private TestServer() {
    }

    /** Starts the stand-in server once on a free port and points the app's setting at it. */
    public static synchronized String url() {
        String url = System.getProperty("server.url");
        if (url == null) {
            try {
                url = StubServer.start(0).baseUrl();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), failing after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
