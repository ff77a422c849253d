/*
 * Drives the forgot-password and forgot-username screens against the local RestServer. An account
 * is made both through GSAPI and in the server. Each screen is reached from the login link or
 * built directly, a value is typed and submitted, and the test waits for the status message the
 * server's reply leads to. The server's record of sent mails shows whether a mail went out.
 */
package com.sydador.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.ForgotPasswordActivity;
import com.sydador.android.presentation.view.activity.ForgotUsernameActivity;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotCredentialsTest {

    /** Opens the forgot screen from the login screen's link, as the user does. */
    private static Activity openFrom(int link, Class<? extends Activity> expected) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(link));
        // Read right after click, with no wait: click already idled the looper, so the start is
        // recorded by then.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String submit(Activity activity, int field, int button, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        TestSupport.click(activity.findViewById(button));
        TextView status = activity.findViewById(R.id.status_msg_txt);
        // Both conditions are needed: the container can be visible before the message text is set,
        // and the text is what is returned.
        TestSupport.await(() -> activity.findViewById(R.id.forget_status_cont).getVisibility() == View.VISIBLE
                && status.getText().length() > 0);
        return status.getText().toString();
    }

    @Test
    public void knownAccountGetsPasswordResetAndUsername() {
        RestServer server = TestSupport.server();
        String name = TestSupport.newName();
        String uid = TestSupport.register(name, true);
        // The same UID links the GSAPI account and the server's user record; both flags are true
        // here.
        server.addUser(uid, name + "@example.com", true, true);

        Activity password = openFrom(R.id.forgot_password, ForgotPasswordActivity.class);
        assertEquals("We sent an e-mail to reset your password.",
                submit(password, R.id.parents_username, R.id.reset_password_btn, name));

        Activity username = openFrom(R.id.forgot_email, ForgotUsernameActivity.class);
        assertEquals("We sent your username to your e-mail.",
                submit(username, R.id.parents_email, R.id.get_username_btn, name + "@example.com"));
        // Mails are recorded as a kind prefix plus the address, so this finds the username mail
        // for this account only.
        assertTrue(server.sentMails().contains("username:" + name + "@example.com"));
    }

    @Test
    public void unknownAccountGetsTheError() {
        RestServer server = TestSupport.server();
        String unknown = TestSupport.newName();

        // Built directly, without the login screen's intent.
        Activity password = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals("We could not find that username.",
                submit(password, R.id.parents_username, R.id.reset_password_btn, unknown));

        Activity username = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        assertEquals("We could not find that e-mail address.",
                submit(username, R.id.parents_email, R.id.get_username_btn, unknown + "@example.com"));
        // The server is shared with other tests, so only mails naming this fresh name are checked.
        assertTrue(server.sentMails().stream().noneMatch(m -> m.contains(unknown)));
    }
}
