/*
 * Covers the app's start and the splash screen's routes. AndroidApplication sets up the component
 * graph, the drawable cache, a started service and a daily alarm. The splash plays an intro video
 * whose end shows the Play and info buttons. playFromSplash taps Play and returns the next started
 * intent. Each test first sets up the server's users and the stored preferences, which together
 * pick that route. Accounts come from TestSupport.register and server.addUser, or from preferences
 * written directly to look like an earlier login.
 */
package com.sydador.android.presentation;

import static com.sydador.android.TestSupport.click;
import static com.sydador.android.TestSupport.prefs;
import static com.sydador.android.TestSupport.gigya;
import static com.sydador.android.TestSupport.register;
import static com.sydador.android.TestSupport.newName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.gigya.socialize.GSObject;
import com.sydador.android.TestSupport;
import com.sydador.android.domain.service.OnClearFromRecentService;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.SplashActivity;
import com.sydador.android.presentation.view.activity.WebViewActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.presentation.view.ui.CustomEditText;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.Constants;
import com.sydador.android.util.PrefUtils;
import com.sydador.android.util.notification.SampleAlarmReceiver;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** App start (AndroidApplication, launcher) and the splash screen's routes. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The intro video plays to its end. */
    private static void endIntro(SplashActivity splash) {
        VideoView video = splash.findViewById(R.id.first_video);
        // Robolectric plays no media, so the registered completion listener is called directly;
        // its player argument is null.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    /** Opens the launcher, lets the intro video end and taps Play; returns the screen started next. */
    private static Intent playFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        endIntro(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.intro_start_btn).getVisibility());
        // performClick does not idle the looper; the await below does, which also lets
        // ButterKnife's debounce re-arm.
        splash.findViewById(R.id.intro_start_btn).performClick();
        Intent[] next = new Intent[1];
        // Started intents are read inside the condition because each read removes the intent.
        TestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void appStartBuildsGraphCachesDrawablesSchedulesAlarmAndShowsSplash() {
        TestSupport.server();
        AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getApplicationComponent().getUserRepository());
        // The cache holds sixteen entries, and key 16 maps to the sixteenth profile drawable.
        assertEquals(16, Constants.drawableCache.size());
        assertEquals(R.drawable.profile_undies_16, (int) Constants.drawableCache.get(16));
        // The service start and the alarm below were both recorded when the application was
        // created for this test.
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The alarm repeats once a day, and its pending intent targets SampleAlarmReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(SampleAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.first_video);
        String intro = shadowOf(video).getVideoURIString();
        assertTrue(intro.startsWith("android.resource://com.tocaboca.sydador/"));
        // The intro URI ends in a resource id. Parsing the last segment and asking for its type
        // checks that it names a raw resource with content.
        int introId = Integer.parseInt(Uri.parse(intro).getLastPathSegment());
        assertEquals("raw", app.getResources().getResourceTypeName(introId));
        assertTrue(app.getResources().openRawResourceFd(introId).getLength() > 0);
        // Loading stays hidden until Play is tapped.
        assertEquals(View.GONE, splash.findViewById(R.id.loading_view).getVisibility());
        // The intro ends: the buttons show.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.intro_start_btn).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.info_btn).getVisibility());
    }

    @Test
    public void newDeviceGetsOpenTrialMainStackInPlayerAndPostsPlayEvent() {
        RestServer server = TestSupport.server();
        Intent next = playFromSplash();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        PrefUtils prefs = prefs();
        // A device with no stored login plays as account type 0 and gets a device id that later
        // analytics posts carry.
        assertEquals(0, prefs.getAccountType());
        String deviceId = prefs.getDeviceId();
        assertNotNull(deviceId);
        // The analytics post goes out in the background, so the test waits for an event that both
        // names the Play button and carries this device id.
        TestSupport.await(() -> server.analytics().stream().anyMatch(e -> e.toString().contains(deviceId)
                && e.getAsJsonObject().get("event_name").getAsString().equals("[TV] Home Play Button")));
    }

    @Test
    public void verifiedSubscribedUserIsSentToProfileSelection() {
        RestServer server = TestSupport.server();
        String name = newName();
        String uid = register(name, true);
        server.addUser(uid, name + "@example.com", true, true);
        GSObject login = new GSObject();
        login.put("loginID", name);
        login.put("password", "secret1");
        // Stores a real GSAPI login reply in the preferences, so the splash finds a logged-in
        // account whose server record has both flags true.
        AccountUtils.saveLoginResponse(prefs(), gigya("accounts.login", login));

        Intent next = playFromSplash();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_profile", next.getStringExtra("profile_intent"));
        // The stored UID and account type 2 survive the splash's check.
        assertEquals(uid, prefs().getUserId());
        assertEquals(2, prefs().getAccountType());
    }

    @Test
    public void unverifiedOrUnsubscribedAccountsAreLoggedOut() {
        RestServer server = TestSupport.server();
        // Logged in, but the e-mail is not verified: the sign-up screen's verification step.
        server.addUser("uid-unverified-04", "unverified@family.example", false, false);
        PrefUtils prefs = prefs();
        prefs.setAccountType(2);
        prefs.setLoggedIn(true);
        // Written straight into the preferences so the account looks logged in with type 2,
        // without any GSAPI session.
        prefs.setUserId("uid-unverified-04");
        prefs.setEmail("unverified@family.example");
        Intent next = playFromSplash();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("display_screen", 0));
        // The splash logs out before opening sign-up: logged-in is cleared and the user id goes
        // back to "1".
        assertFalse(prefs.isLoggedIn());
        assertEquals("1", prefs.getUserId());
        ActivityController<SignUpActivity> signUpScreen = Robolectric.buildActivity(SignUpActivity.class, next).setup();
        SignUpActivity signUp = signUpScreen.get();
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.layout_check_email).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.layout_year).getVisibility());
        assertEquals("unverified@family.example",
                ((CustomEditText) signUp.findViewById(R.id.check_email)).getText().toString());
        // Opening sign-up sends the verification mail; the test waits for the server to record it.
        TestSupport.await(() -> server.sentMails().contains("verification:unverified@family.example"));
        // The e-mail's link marks the account verified; the next check leads to login.
        server.addUser("uid-unverified-04", "unverified@family.example", true, false);
        // Moves the looper's clock ten seconds ahead, so a re-check that sign-up posted with a
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent[] login = new Intent[1];
        TestSupport.await(() -> (login[0] = shadowOf(signUp).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        // Sign-up is destroyed before the next part. The recorded starts are then cleared, because
        // they are kept for the whole application and would otherwise be read as the next splash's
        // route.
        signUpScreen.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Verified but no longer subscribed, trial sessions used up: logged out to the pre-trial stack.
        server.addUser("uid-lapsed-03", "lapsed@family.example", true, false);
        prefs.setAccountType(2);
        prefs.setLoggedIn(true);
        prefs.setUserId("uid-lapsed-03");
        // Session count 3 with the second flag false sends the splash to the player, not to
        // sign-up.
        prefs.setSessionCount(3);
        next = playFromSplash();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // The account drops to type 1 and is logged out.
        assertEquals(1, prefs.getAccountType());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void noNetworkShowsOfflineMessageAndFailedStackStaysOnSplash() {
        TestSupport.server();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        endIntro(splash);
        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored later in the test.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // click idles the looper, so the offline dialog is already showing when it is read.
        click(splash.findViewById(R.id.intro_start_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button dismisses the dialog, and nothing is started.
        dialog.findViewById(R.id.internet_close_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Back online, a profile the server does not know: the stack fails and the splash stays.
        shadowOf(cm).setActiveNetworkInfo(network);
        // Profile 99 has no stack on the server, so loading the stack fails.
        prefs().setProfileId(99);
        splash.findViewById(R.id.intro_start_btn).performClick();
        // Checked before any idle: loading shows on the click itself, then hides once the failing
        // request returns.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_view).getVisibility());
        TestSupport.await(() -> splash.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash neither starts anything nor finishes.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void forParentsLinkOpensTheExternalPage() {
        TestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        endIntro(splash);
        click(splash.findViewById(R.id.info_btn));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // WebViewActivity's content view holds the WebView as its first child; the cast fails if
        // the layout changes.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL is the one passed in the external_url extra, and it is an http or https
        // address.
        assertEquals(next.getStringExtra("external_url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http"));
    }
}
