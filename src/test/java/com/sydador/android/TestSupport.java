package com.sydador.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydador.server.RestServer;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the REST replacement on this machine, and waiting on the main looper. */
public final class TestSupport {

    private static RestServer server;

    private TestSupport() {
    }

    /** Starts the REST replacement once on a free port and points the app's base URL at it. */
    public static synchronized RestServer server() {
        if (server == null) {
            try {
                server = RestServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("sydador.api.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
