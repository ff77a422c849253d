/*
 * Tests the login screen end to end. login fills the two fields and clicks, the app signs in
 * through GSAPI and checks the account with the local RestServer, and the result shows either as
 * the next started activity, read by nextStarted, or as an error view or dialog. Accounts come
 * from TestSupport.register plus server.addUser, whose two flags choose the route. Each route is
 * then checked in the stored preferences.
 */
package com.sydador.android.login;

import static com.sydador.android.TestSupport.click;
import static com.sydador.android.TestSupport.prefs;
import static com.sydador.android.TestSupport.register;
import static com.sydador.android.TestSupport.newName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.PrefUtils;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static Activity login(String username, String password) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Returns right after the click; anything that needs the server's replies must be awaited
        // by the caller.
        click(activity.findViewById(R.id.login_btn));
        return activity;
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is read once inside the
        // condition and kept in the array.
        TestSupport.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void rightCredentialsReachProfilesWithSessionStored() {
        RestServer server = TestSupport.server();
        String name = newName();
        String uid = register(name, true);
        server.addUser(uid, name + "@example.com", true, true);

        Intent next = nextStarted(login(name, "secret1"));

        // Both flags true lead to the welcome screen in profile-selection mode.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_profile", next.getStringExtra("profile_intent"));
        PrefUtils prefs = prefs();
        assertEquals(uid, prefs.getUserId());
        assertNotNull(prefs.getSessionToken());
        assertNotNull(prefs.getSessionSecret());
        // Account type 2 is what a full login stores here, along with the UID, token, secret and
        // username.
        assertEquals(2, prefs.getAccountType());
        assertEquals(name, prefs.getUsername());
        assertTrue(prefs.isLoggedIn());
        // No log line may contain the session secret.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(prefs.getSessionSecret()));
        }

        // A reply without session info or profile still stores the login, keeping the session.
        GSObject reply = new GSObject();
        reply.put("UID", uid);
        reply.put("isVerified", true);
        // saveLoginResponse with only UID and isVerified must not drop the session: account type
        // and secret stay as the full login left them.
        AccountUtils.saveLoginResponse(prefs, new GSResponse("accounts.login", reply));
        assertEquals(2, prefs.getAccountType());
        assertNotNull(prefs.getSessionSecret());
    }

    @Test
    public void unsubscribedOrUnverifiedAccountGoesToSignUp() {
        RestServer server = TestSupport.server();
        String unsubscribed = newName();
        // Verified but with the second flag false: sign-up opens at screen 3 with the e-mail
        // passed along.
        server.addUser(register(unsubscribed, true), unsubscribed + "@example.com", true, false);
        Intent next = nextStarted(login(unsubscribed, "secret1"));
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("display_screen", 0));
        assertEquals(unsubscribed + "@example.com", next.getStringExtra("email"));
        // The user id falls back to "1" and the GSAPI session is cleared, so this route leaves no
        // login behind.
        assertEquals("1", prefs().getUserId());
        assertNull(GSAPI.getInstance().getSession());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        // Opened with that intent, sign-up shows the payment part and hides the year entry.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.payment_cont).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.layout_year).getVisibility());

        String unverified = newName();
        String uid = register(unverified, false);
        // For an unverified account, sign-up screen 1 gets the UID instead of the e-mail.
        server.addUser(uid, unverified + "@example.com", false, true);
        next = nextStarted(login(unverified, "secret1"));
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails here.
        assertEquals(1, next.getIntExtra("display_screen", 0));
        assertEquals(uid, next.getStringExtra("userid"));
        assertEquals("1", prefs().getUserId());
    }

    @Test
    public void emptyFieldWrongPasswordAndNoNetworkShowTheirErrors() {
        TestSupport.server();
        String name = newName();
        register(name, true);
        // The account check after a right login fails: the generic message shows.
        System.setProperty("sydador.api.url", "http://localhost:1/");
        try {
            Activity unchecked = login(name, "secret1");
            TextView message = unchecked.findViewById(R.id.error_username_not_valid);
            TestSupport.await(() -> message.getVisibility() == View.VISIBLE);
            assertEquals(unchecked.getString(R.string.exception_message_generic), message.getText().toString());
            assertNull(shadowOf(unchecked).getNextStartedActivity());
        } finally {
            TestSupport.server();
        }

        // A password of one space counts as empty. Both errors show without waiting because
        // validation runs on the click, before any request.
        Activity empty = login("", " ");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.error_username_required).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.error_password_required).getVisibility());
        assertNull(shadowOf(empty).getNextStartedActivity());

        Activity wrong = login(name, "wrong");
        TextView failure = wrong.findViewById(R.id.error_username_not_valid);
        TestSupport.await(() -> failure.getVisibility() == View.VISIBLE);
        // The server's rejection shows its text in the same error view the failed check used
        // above.
        assertEquals("Wrong username or password.", failure.getText().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login starts nothing and shows the offline dialog with its
        // close button.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = login(name, "secret1");
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.internet_close_btn));
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
