package com.sydador.android.presentation.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Test
    public void createSelectProfile() {
        RestServer server = TestSupport.server();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", "uid-ana-0001").putBoolean("logged_in", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("profile_intent", "select_profile");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        View p1 = activity.findViewById(R.id.layout_profile1);
        TestSupport.await(() -> p1.getVisibility() == View.VISIBLE
                && "Mia".equals(((TextView) p1.findViewById(R.id.profile_name)).getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_profile3).getVisibility());

        activity.findViewById(R.id.add_profile_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_edit_cont).getVisibility());
        ((TextView) activity.findViewById(R.id.profile_edit_name)).setText("Zoe");
        activity.findViewById(R.id.done_edit_btn).performClick();
        View p3 = activity.findViewById(R.id.layout_profile3);
        TestSupport.await(() -> p3.getVisibility() == View.VISIBLE
                && "Zoe".equals(((TextView) p3.findViewById(R.id.profile_name)).getText().toString()));

        p3.findViewById(R.id.profile_icon).performClick();
        TestSupport.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PlayerActivity.class.getName());
        });
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("profile_id", 0));
    }
}
