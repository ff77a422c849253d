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

    /**
     * Starts the REST replacement once on a free port and points the app's base URL at it. Also
     * re-arms ButterKnife's shared click debounce, which a test that ends before the looper runs
     * would leave off for every later test.
     */
    public static synchronized RestServer server() {
        try {
            java.lang.reflect.Field enabled =
                    butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            try {
                server = RestServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call: a test class in another Robolectric sandbox (e.g. another graphics
        // mode) starts its own server and points this JVM-wide property at that one.
        System.setProperty("sydador.api.url", server.url());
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
