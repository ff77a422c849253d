package com.sydador.android.presentation.player;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.fragment.PlayerActivityFragment;
import com.tocaboca.sydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestSupport.server();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        p.edit().putString("user_id", "uid-ana-0001").putInt("account_type", 2).putInt("profile_id", 1).apply();
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        View layout = a.findViewById(R.id.velmenixPlayer);
        TestSupport.await(() -> texts(layout, new ArrayList<>()).toString().contains("Kart"));
        System.out.println("TEXTS " + texts(layout, new ArrayList<>()));
    }
}
