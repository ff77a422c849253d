/*
 * Drives the profile picker of WelcomeActivity under Robolectric against the REST server that
 * TestSupport provides. A new account creates a named profile with a chosen avatar and picks it,
 * and an account with stored profiles lists them and logs out. The tile and top-bar views are
 * shown to keep working after they are detached and attached again, and a missing network shows a
 * dialog instead of loading. Each screen test writes the login state to the default preferences
 * through open, waits with TestSupport.await for answers that arrive asynchronously, and reads the
 * launched screen through started.
 */
package com.sydador.android.presentation.profile;

import static com.sydador.android.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.presentation.view.ui.PlayerTopView;
import com.sydador.android.presentation.view.ui.ProfileViewButton;
import com.tocaboca.sydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Every test reads and writes the application's default preferences, so what open stores here
     * is what the activity reads and what the assertions check afterwards.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static WelcomeActivity open(String uid) {
        // commit writes synchronously, so the user id and logged_in flag are stored before the
        // activity built below reads them.
        prefs().edit().putString("user_id", uid).putBoolean("logged_in", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("profile_intent", "select_profile");
        // setup() takes the activity through create, start and resume, so the profile request has
        // already been sent when this returns.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static String name(View profileButton) {
        return ((TextView) profileButton.findViewById(R.id.profile_name)).getText().toString();
    }

    private static Intent started(WelcomeActivity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one seen when the condition
        // turns true is kept in the one-element array; a lambda cannot assign to a local variable,
        // but it can fill an array slot.
        TestSupport.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void createProfileWithAvatarThenSelectIt() {
        // A user with no profiles, so the heading is shown and the first profile tile stays
        // hidden.
        TestSupport.server().addUser("uid-profiles-new", "new@family.example", true, true);
        WelcomeActivity activity = open("uid-profiles-new");
        View heading = activity.findViewById(R.id.profile_heading);
        TestSupport.await(() -> heading.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_profile1).getVisibility());

        click(activity.findViewById(R.id.add_profile_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_edit_cont).getVisibility());
        View done = activity.findViewById(R.id.done_edit_btn);
        TextView nameField = activity.findViewById(R.id.profile_edit_name);
        assertEquals(View.GONE, done.getVisibility());
        // A name made only of spaces counts as empty, so the done button stays hidden until real
        // text is typed.
        nameField.setText("   ");
        assertEquals(View.GONE, done.getVisibility());
        nameField.setText("Zoe");
        assertEquals(View.VISIBLE, done.getVisibility());
        RecyclerView avatars = activity.findViewById(R.id.profile_snappy_recyclerview);
        // Scrolls to adapter position 4 and waits until scrolling has stopped and the child under
        // the list's centre is that position; the assertion below expects icon id 5 for it, one
        // more than the position.
        avatars.smoothScrollToPosition(4);
        TestSupport.await(() -> avatars.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && avatars.getChildAdapterPosition(
                avatars.findChildViewUnder(avatars.getWidth() / 2f, avatars.getHeight() / 2f)) == 4);
        click(done);

        ProfileViewButton p1 = activity.findViewById(R.id.layout_profile1);
        TestSupport.await(() -> p1.getVisibility() == View.VISIBLE && "Zoe".equals(name(p1)));
        assertEquals(5, p1.getProfileIconID());
        assertEquals(View.GONE, heading.getVisibility());

        // Tapping the new tile's icon picks it: the player screen starts and preferences hold
        // profile id 1 and image id 5.
        click(p1.findViewById(R.id.profile_icon));
        Intent next = started(activity);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, prefs().getInt("profile_id", 0));
        assertEquals(5, prefs().getInt("profile_image_id", 0));
    }

    @Test
    public void serverProfilesShownThenLogOut() {
        // Only the server is needed: the uid-ana-0001 account is one it already holds, with the
        // two profiles asserted below.
        TestSupport.server();
        WelcomeActivity activity = open("uid-ana-0001");
        ProfileViewButton p2 = activity.findViewById(R.id.layout_profile2);
        TestSupport.await(() -> p2.getVisibility() == View.VISIBLE);
        assertEquals("Mia", name(activity.findViewById(R.id.layout_profile1)));
        assertEquals("Leo", name(p2));
        assertEquals(5, p2.getProfileIconID());
        // With two profiles the third tile stays hidden, adding another stays possible, and the
        // close button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_profile3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_profile_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.profile_close).getVisibility());

        click(activity.findViewById(R.id.logout_btn));
        Intent next = started(activity);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // The mask checks that both CLEAR_TASK and NEW_TASK are set, whatever other flags the
        // intent also carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertFalse(prefs().getBoolean("logged_in", true));
        // Logging out writes user_id "1" and logged_in false, and finishes the welcome screen.
        assertEquals("1", prefs().getString("user_id", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tilesAndTopBarWorkAgainOnceReattached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity with the app theme hosts the two custom views, so they are tested apart
        // from the screens that use them.
        activity.setTheme(R.style.AppTheme);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ProfileViewButton tile = new ProfileViewButton(activity);
        PlayerTopView topBar = new PlayerTopView(activity);
        // Each view is attached, removed and attached again, so its attach and detach handling
        // runs twice; the calls after the loop must still work on the reattached views.
        for (View view : new View[] {tile, topBar}) {
            parent.addView(view);
            parent.removeView(view);
            parent.addView(view);
        }
        // An icon id of -1 still lets the name be set and shown.
        tile.setProfile("Ana", -1);
        assertEquals("Ana", ((TextView) tile.findViewById(R.id.profile_name)).getText().toString());
        // These two calls only need to run without throwing; there is no assertion on the top bar.
        topBar.setLookLeft();
        topBar.resetDrawables();
    }

    @Test
    public void noNetworkShowsDialogAndKeepsLogin() {
        TestSupport.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection before the
        // screen opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity activity = open("uid-ana-0001");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Offline, no profiles are loaded, so the first tile stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_profile1).getVisibility());

        dialog.findViewById(R.id.internet_close_btn).performClick();
        assertFalse(dialog.isShowing());
        // Logging out while offline shows a new no-internet dialog, keeps logged_in true and
        // starts no other screen.
        click(activity.findViewById(R.id.logout_btn));
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prefs().getBoolean("logged_in", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
