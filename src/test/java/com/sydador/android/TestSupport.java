/*
 * Helpers every test class calls. server keeps one RestServer per class loader and points the
 * base-URL property at it. await and click drive Robolectric's main looper. gigya turns GSAPI's
 * callback into a blocking call, and register chains three of those calls into a full sign-up.
 * Tests call server before anything that reaches the network, because that call also sets the
 * property.
 */
package com.sydador.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.sydador.android.util.PrefUtils;
import com.sydador.server.RestServer;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the REST replacement on this machine, waiting on the main looper, clicks,
 * the app's preferences and accounts made through the sign-in stand-in.
 */
public final class TestSupport {

    /**
     * Static, so one server lives per class loader and is shared by all tests in that sandbox,
     * together with the users, mails and analytics it records.
     */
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
            // The field is static, so setBoolean takes a null instance; a missing field surfaces
            // as IllegalStateException.
            java.lang.reflect.Field enabled =
                    butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            try {
                // Port 0 leaves the choice of a free port to the system.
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
        // Wall-clock deadline. The condition is checked after each idle and before the deadline
        // test, so a condition met on the last pass still returns.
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
                // The pause gives other threads time to finish work whose results the next idle
                // can then run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and returns without the condition having held, so
                // the caller's next assertion decides.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Clicks, then runs the main looper: ButterKnife's click listeners ignore further clicks until
     * a runnable they post has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PrefUtils prefs() {
        return new PrefUtils(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /** Sends a request to the sign-in stand-in and waits for its answer. */
    public static GSResponse gigya(String method, GSObject params) {
        // A one-element array lets the callback lambda store the response; await idles the looper
        // until the callback has run.
        GSResponse[] out = new GSResponse[1];
        GSAPI.getInstance().sendRequest(method, params, (m, r, c) -> out[0] = r, null);
        await(() -> out[0] != null);
        return out[0];
    }

    public static String newName() {
        // Gives "u" plus the first eight hex digits of a random UUID, e.g. "u1b4e28ba", so names
        // differ across tests that share one server.
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Registers an account (e-mail name@example.com, password secret1) through the sign-in
     * stand-in as sign-up does; verified marks it as the e-mail link would. Returns its UID.
     */
    public static String register(String name, boolean verified) {
        // The token from initRegistration is sent with accounts.register, so the order of the
        // three requests is fixed; a missing token or UID is passed on as null.
        String regToken = gigya("accounts.initRegistration", new GSObject()).getString("regToken", null);
        GSObject reg = new GSObject();
        reg.put("email", name + "@example.com");
        reg.put("username", name);
        reg.put("password", "secret1");
        reg.put("regToken", regToken);
        reg.put("finalizeRegistration", true);
        String uid = gigya("accounts.register", reg).getString("UID", null);
        GSObject verify = new GSObject();
        verify.put("UID", uid);
        verify.put("isVerified", verified);
        gigya("accounts.setAccountInfo", verify);
        return uid;
    }
}
