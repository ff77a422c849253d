/*
 * Tests work that runs outside any screen. The service started at app launch reacts to task
 * removal, and the daily alarm posts a reminder once the user has opted in.
 * ApplicationLifeCycleHandler opens and closes an analytics session as tracked activities start
 * and stop. A broadcast receiver updates BaseActivity's static connection flags. staticField
 * reaches private static state, and events counts the server's analytics posts by name; the server
 * keeps those posts across tests.
 */
package com.sydador.android.presentation;

import static com.sydador.android.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydador.android.TestSupport;
import com.sydador.android.domain.service.OnClearFromRecentService;
import com.sydador.android.presentation.view.activity.ApplicationLifeCycleHandler;
import com.sydador.android.presentation.view.activity.BaseActivity;
import com.sydador.android.presentation.view.activity.SplashActivity;
import com.sydador.android.presentation.view.activity.WebViewActivity;
import com.sydador.android.util.PrefUtils;
import com.sydador.server.RestServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Work in the background: task removal, the daily alarm, session tracking, network status, analytics posts. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Reads a static field by reflection, first writing value when it is not null; passing null
     * only reads, so a field cannot be set to null this way.
     */
    private static Object staticField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) {
            field.set(null, value);
        }
        return field.get(null);
    }

    private static long events(RestServer server, String name) {
        return server.analytics().stream().filter(e -> e.getAsJsonObject().get("event_name").getAsString().equals(name)).count();
    }

    @Test
    public void taskRemovalReopensTheTrialSessionUnlessLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The service intent recorded when the application started for this test.
        Intent started = shadowOf(app).getNextStartedService();
        PrefUtils prefs = prefs();
        prefs.setAccountType(0);
        prefs.setSessionCount(2);
        prefs.setNewSession(false);
        prefs.setNotificationAsked(true);
        // startCommand takes flags 0 and start id 1; the second service below uses start id 2.
        ServiceController<OnClearFromRecentService> controller =
                Robolectric.buildService(OnClearFromRecentService.class, started).create().startCommand(0, 1);
        // For account type 0, removal marks a new session, clears the notification prompt and
        // stops the service.
        controller.get().onTaskRemoved(started);
        assertTrue(prefs.isNewSession());
        assertFalse(prefs.isNotificationAsked());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // A logged-in account (type 2) keeps its session state.
        prefs.setAccountType(2);
        prefs.setNewSession(false);
        OnClearFromRecentService again =
                Robolectric.buildService(OnClearFromRecentService.class, started).create().startCommand(0, 2).get();
        again.onTaskRemoved(started);
        assertFalse(prefs.isNewSession());
    }

    @Test
    public void dailyAlarmShowsTheReminderOnlyAfterOptIn() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fires the alarm scheduled at app start. The await with a condition that is always true
        // idles the looper once, so the receiver's work runs.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        TestSupport.await(() -> true);
        // Without opt-in, no notification appears.
        assertEquals(0, shadowOf(notifications).size());

        prefs().setDisplayNotification(true);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        // After setDisplayNotification, the same alarm posts one reminder, and tapping it opens
        // the splash.
        TestSupport.await(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sessionOpensWithFirstTrackedActivityAndClosesWithLastAndIsPosted() throws Exception {
        RestServer server = TestSupport.server();
        // Activities of earlier tests in this process were never stopped: start from no open session.
        staticField(ApplicationLifeCycleHandler.class, "activityCount", 0);
        // Counts are taken before the screens open, because the shared server keeps events from
        // earlier tests.
        long started = events(server, "[TV] App Started");
        long closed = events(server, "[TV] App Closed");

        // The first tracked activity to start opens a session, which stores a session id and a
        // start time.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        String sessionId = prefs().getAnalyticsSessionId();
        assertNotNull(sessionId);
        assertNotNull(prefs().getAppStartTime());
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class).setup();
        splash.pause().stop();
        // Stopping one of two started activities keeps the session open with the same id.
        assertEquals(sessionId, prefs().getAnalyticsSessionId());
        page.pause().stop();
        // Stopping the last one clears the session id.
        assertNull(prefs().getAnalyticsSessionId());

        // The App Closed post arrives in the background, so it is awaited; the App Started count
        // must then be exactly one above the baseline.
        TestSupport.await(() -> events(server, "[TV] App Closed") == closed + 1);
        assertEquals(started + 1, events(server, "[TV] App Started"));
    }

    @Test
    public void networkReceiverUpdatesTheStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An activity is set up before the broadcasts; the flags read below are static fields on
        // BaseActivity, read with a null value so nothing is written.
        Robolectric.buildActivity(WebViewActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(null);
        // Each broadcast is followed by one idle, so the receiver has run before the flag is read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.await(() -> true);
        assertEquals(false, staticField(BaseActivity.class, "connected", null));

        // A connected Wi-Fi network, so both connected and wifiConnected turn true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.await(() -> true);
        assertEquals(true, staticField(BaseActivity.class, "connected", null));
        assertEquals(true, staticField(BaseActivity.class, "wifiConnected", null));
    }
}
