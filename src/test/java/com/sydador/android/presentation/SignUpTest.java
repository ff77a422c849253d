/*
 * Drives the sign-up screen end to end under Robolectric against the local test server and sign-in
 * service from TestSupport: year, e-mail, username, password, then the plan list, promo code,
 * purchase and e-mail verification. Each test builds a SignUpActivity, enters values with type and
 * advances with click, which also lets the main looper run, then waits with TestSupport.await for
 * asynchronous answers before asserting. toPayment is the shared route to the plan list that text
 * and choosePlan read from, and both lay the RecyclerView out first. register and uidOf talk to
 * the sign-in service directly to set up or look up accounts.
 */
package com.sydador.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.PlayBilling;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.google.gson.JsonObject;
import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.ui.CustomEditText;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpWithPromoPaidPurchaseThenVerifiedReachesLogin() throws Exception {
        // The server handle is kept so the test can seed users and inspect the receipts, mails and
        // promo state the screen produced.
        RestServer server = TestSupport.server();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The payment step is expected to list three plans: index 0 is the monthly one at "$ 4.99"
        // and index 2 the yearly one.
        RecyclerView plans = toPayment(a, "newparent@family.example", "newparent");
        assertEquals("1 month", text(plans, 0, R.id.subscription_period));
        assertEquals("$ 4.99", text(plans, 0, R.id.subscription_price));
        assertEquals("12 month", text(plans, 2, R.id.subscription_period));

        type(a, R.id.promo_edittext, "FAMILY50");
        click(a, R.id.promo_edit_done);
        TextView promoMessage = a.findViewById(R.id.promo_msg);
        // The promo answer arrives asynchronously, so the test waits for any message text before
        // comparing it.
        TestSupport.await(() -> promoMessage.length() > 0);
        assertEquals("Half price for friends of the family.", promoMessage.getText().toString());
        // The discounted price is half of 4.99, that is 2.495, which the plan row shows as "$
        // 2.5".
        assertEquals("$ 2.5", text(plans, 0, R.id.subscription_price));

        // The backend knows the new account; the store answers paid for this user.
        String uid = uidOf("newparent@family.example", "secret1");
        // The account is seeded unverified here and replaced by the verified entry further down,
        // which is what ends the check-e-mail wait.
        server.addUser(uid, "newparent@family.example", false, false);
        // The purchase payload carries the account's uid, so the receipt the screen sends can be
        // matched to this user.
        PlayBilling.setNextPurchase("{\"orderId\":\"GPA.1001\",\"productId\":\"sub_1_month\","
                + "\"purchaseTime\":1500000000000,\"developerPayload\":\"" + uid + "\"}");
        choosePlan(plans, 0);

        // Both conditions are awaited together: the receipt must reach the server and the screen
        // must have moved to the check-e-mail layout.
        TestSupport.await(() -> server.receipts().size() > 0
                && a.findViewById(R.id.layout_check_email).getVisibility() == View.VISIBLE);
        // The newest receipt is read, so receipts stored by earlier activity on the same server
        // cannot be picked by mistake.
        JsonObject receipt = server.receipts().get(server.receipts().size() - 1);
        assertEquals(uid, receipt.get("uid").getAsString());
        assertEquals("GPA.1001", receipt.get("order_id").getAsString());
        assertEquals("1", receipt.get("pricing_id").getAsString());
        assertEquals("FAMILY50", receipt.get("promo_code").getAsString());
        assertEquals("8", receipt.get("campaign_id").getAsString());
        // FAMILY50 had one use left: registering it after the purchase uses it up.
        TestSupport.await(() -> get(server, "valid_code_check?promo_code=FAMILY50").contains("used up"));
        TestSupport.await(() -> server.sentMails().contains("verification:newparent@family.example"));

        // The e-mail's link marks the account verified; the next check leads to login.
        server.addUser(uid, "newparent@family.example", true, true);
        // Ten seconds of main-looper time let the repeating verification checks run at least once
        // with the verified account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, because a lambda can only
        // capture effectively final locals.
        TestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("newparent", next[0].getStringExtra("username"));
        assertTrue(a.isFinishing());

        // Once verified, the checks stop: none disables the promo button again.
        TestSupport.await(() -> a.findViewById(R.id.promo_edit_done).isEnabled());
        // After the button is enabled again, another ten seconds pass: a check still running would
        // disable it, and the assertion below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(a.findViewById(R.id.promo_edit_done).isEnabled());
    }

    @Test
    public void fieldRulesAndTakenNamesShowTheirMessages() {
        TestSupport.server();
        register("taken@family.example", "takenuser");
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The year layout is visible right after setup, so the flow starts at the age step.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_year).getVisibility());

        // 1900 is rejected and 1988 accepted, so the year check rejects a value somewhere between
        // those two.
        type(a, R.id.year, "1900");
        click(a, R.id.signup_arrow_btn);
        assertEquals(a.getString(R.string.text_signup_year_not_valid), error(a, R.id.year));
        type(a, R.id.year, "1988");
        click(a, R.id.signup_arrow_btn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_email).getVisibility());

        type(a, R.id.email, "not-an-address");
        click(a, R.id.button_next_email);
        assertEquals(a.getString(R.string.text_signup_email_not_valid), error(a, R.id.email));
        type(a, R.id.email, "taken@family.example");
        click(a, R.id.button_next_email);
        // The taken e-mail is only known after a server round trip, so the error is awaited rather
        // than asserted at once.
        TestSupport.await(() -> a.getString(R.string.text_signup_email_used).equals(error(a, R.id.email)));
        // A taken address must not advance the flow: the username layout stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_username).getVisibility());
        type(a, R.id.email, "rules@family.example");
        click(a, R.id.button_next_email);
        TestSupport.await(() -> a.findViewById(R.id.layout_username).getVisibility() == View.VISIBLE);

        // A username of only spaces counts as invalid, not just an empty one.
        type(a, R.id.username, "  ");
        click(a, R.id.button_next_username);
        assertEquals(a.getString(R.string.text_signup_username_not_valid), error(a, R.id.username));
        type(a, R.id.username, "takenuser");
        click(a, R.id.button_next_username);
        TestSupport.await(() -> a.getString(R.string.text_signup_username_taken).equals(error(a, R.id.username)));
        type(a, R.id.username, "rulesuser");
        click(a, R.id.button_next_username);
        TestSupport.await(() -> a.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);

        // A short password and a mismatched confirmation are entered together, so one press of the
        // button must show both errors.
        type(a, R.id.password, "abc");
        type(a, R.id.confirm_password, "abd");
        click(a, R.id.button_next_password);
        assertEquals(a.getString(R.string.text_signup_password_short), error(a, R.id.password));
        assertEquals(a.getString(R.string.text_signup_passwords_not_match), error(a, R.id.confirm_password));
        // Awaiting a condition that is already true gives queued main-looper work a pass, so a
        // late switch to payment would be caught below.
        TestSupport.await(() -> true);
        assertEquals(View.GONE, a.findViewById(R.id.payment_cont).getVisibility());

        // Closing leaves for the player once.
        click(a, R.id.signup_close_btn);
        assertTrue(a.isFinishing());
        // getNextStartedActivity removes the intent it returns, so the null on the next call
        // proves the close button started only one activity.
        assertEquals(PlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void invalidPromoShowsErrorAndUnpaidPurchaseFails() {
        RestServer server = TestSupport.server();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        RecyclerView plans = toPayment(a, "unpaid@family.example", "unpaiduser");

        type(a, R.id.promo_edittext, "NOSUCHCODE");
        click(a, R.id.promo_edit_done);
        TextView promoMessage = a.findViewById(R.id.promo_msg);
        TestSupport.await(() -> promoMessage.length() > 0);
        // An invalid code is echoed back in the message, shown in red, and leaves the price at the
        // full "$ 4.99".
        assertEquals("Invalid promo code NOSUCHCODE", promoMessage.getText().toString());
        assertEquals(a.getColor(R.color.red_txt), promoMessage.getCurrentTextColor());
        assertEquals("$ 4.99", text(plans, 0, R.id.subscription_price));

        // The receipt count is taken before the purchase so that the assertion below shows a
        // failed purchase stores no receipt.
        int receipts = server.receipts().size();
        choosePlan(plans, 1);
        // The purchase popup counts as shown once the latest dialog holds the popup's close
        // button.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.purchase_popup_close_btn) != null);
        TestSupport.await(() -> server.analytics().stream()
                .anyMatch(e -> e.toString().contains("[TV] Payment Failed")));
        assertEquals(receipts, server.receipts().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.payment_cont).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void verificationStepForAnUnknownAccountShowsTheServerError() {
        TestSupport.server();
        // The extras start the activity at the verification step for an e-mail the server does not
        // know, skipping the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("display_screen", 1).putExtra("email", "nobody@family.example");
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // The server's error text is read from the standard message view of the dialog that is
        // showing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No account with the e-mail address nobody@family.example", message.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_check_email).getVisibility());
    }

    @Test
    public void turningTheScreenKeepsWhatWasEntered() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("display_screen", 2);
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class, intent).setup();
        SignUpActivity first = controller.get();
        type(first, R.id.year, "1985");
        click(first, R.id.signup_arrow_btn);
        type(first, R.id.email, "turned@family.example");
        click(first, R.id.button_next_email);
        TestSupport.await(() -> first.findViewById(R.id.layout_username).getVisibility() == View.VISIBLE);
        type(first, R.id.username, "turneduser");
        click(first, R.id.button_next_username);
        TestSupport.await(() -> first.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);

        // recreate swaps in a new activity instance as a configuration change does; only the
        // password is typed again, so plans appearing proves the earlier year, e-mail and username
        // were kept.
        SignUpActivity a = controller.recreate().get();
        type(a, R.id.password, "secret1");
        type(a, R.id.confirm_password, "secret1");
        click(a, R.id.button_next_password);
        RecyclerView plans = a.findViewById(R.id.pricing_options_recyclerview);
        TestSupport.await(() -> plans.getAdapter().getItemCount() == 3);
        // Login with the typed e-mail and password succeeding shows the account was created with
        // the values entered before the recreate.
        assertNotNull(uidOf("turned@family.example", "secret1"));
    }

    /** Goes through year, e-mail, username and password to the payment step with its plans. */
    private static RecyclerView toPayment(SignUpActivity a, String email, String username) {
        type(a, R.id.year, "1985");
        click(a, R.id.signup_arrow_btn);
        type(a, R.id.email, email);
        click(a, R.id.button_next_email);
        TestSupport.await(() -> a.findViewById(R.id.layout_username).getVisibility() == View.VISIBLE);
        type(a, R.id.username, username);
        click(a, R.id.button_next_username);
        TestSupport.await(() -> a.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);
        type(a, R.id.password, "secret1");
        type(a, R.id.confirm_password, "secret1");
        click(a, R.id.button_next_password);
        RecyclerView plans = a.findViewById(R.id.pricing_options_recyclerview);
        // Waiting for the promo button as well as for three plans keeps a later promo click from
        // landing while the button is still disabled.
        TestSupport.await(() -> plans.getAdapter().getItemCount() == 3 && a.findViewById(R.id.promo_edit_done).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.payment_cont).getVisibility());
        return plans;
    }

    private static void choosePlan(RecyclerView plans, int position) {
        // RecyclerView creates child views only during layout, so rows are laid out before
        // getChildAt is used.
        layout(plans);
        plans.getChildAt(position).findViewById(R.id.pricing_option_bg).performClick();
        // Picking a plan opens a confirmation dialog, and the positive button starts the purchase.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String text(RecyclerView plans, int position, int id) {
        layout(plans);
        // Only views for laid-out rows exist, so position must be one of the rows that fit in the
        // 1000x3000 layout.
        return ((TextView) plans.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView plans) {
        // Pending main-looper work, such as adapter updates, runs first so the layout uses the
        // newest rows.
        TestSupport.await(() -> true);
        // EXACTLY specs give a fixed size whatever the parent is, which makes the row positions
        // repeatable.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1000, 3000);
    }

    /** Clicks, then lets the main looper run (ButterKnife takes one click until its next pass). */
    private static void click(SignUpActivity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.await(() -> true);
    }

    private static void type(SignUpActivity a, int id, String text) {
        View view = a.findViewById(id);
        // CustomEditText gets its own setText call; any other view is cast to TextView, so an id
        // for a non-text view throws ClassCastException.
        if (view instanceof CustomEditText) {
            ((CustomEditText) view).setText(text);
        } else {
            ((TextView) view).setText(text);
        }
    }

    private static String error(SignUpActivity a, int id) {
        TextView error = ((CustomEditText) a.findViewById(id)).errorText;
        // A hidden error counts as no error and gives "", so callers can compare the result with
        // the expected message.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    /** An account made earlier through the sign-in service. */
    private static void register(String email, String username) {
        GSObject[] token = new GSObject[1];
        // Registration needs two requests: initRegistration returns a regToken, and
        // accounts.register uses it with finalizeRegistration set.
        GSAPI.getInstance().sendRequest("accounts.initRegistration", new GSObject(),
                (m, r, c) -> token[0] = r.getData(), null);
        TestSupport.await(() -> token[0] != null);
        GSObject params = new GSObject();
        params.put("email", email);
        params.put("username", username);
        params.put("password", "secret1");
        params.put("regToken", token[0].getString("regToken", null));
        params.put("finalizeRegistration", true);
        boolean[] done = new boolean[1];
        // done is set whatever the response holds, so this waits only for the answer, not for a
        // successful registration.
        GSAPI.getInstance().sendRequest("accounts.register", params, (m, r, c) -> done[0] = true, null);
        TestSupport.await(() -> done[0]);
    }

    private static String uidOf(String email, String password) {
        GSObject params = new GSObject();
        params.put("loginID", email);
        params.put("password", password);
        String[] uid = new String[1];
        // The login answer's UID is the value the server's users and receipts are keyed by.
        GSAPI.getInstance().sendRequest("accounts.login", params, (m, r, c) -> uid[0] = r.getString("UID", null), null);
        TestSupport.await(() -> uid[0] != null);
        return uid[0];
    }

    private static String get(RestServer server, String path) {
        // server.url() is joined directly to path, so path has no leading slash.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
