/*
 * Hosts the player screen and guards leaving it. onCreate finds or adds the player fragment,
 * injects the presenter and preferences through a Dagger component built around that fragment, and
 * sets the flag to check for new pack files. A new intent either asks the held fragment to refresh
 * or creates a fragment if none is held. A back press is first passed to every BaseFragment, then
 * a non-cancelable dialog asks for confirmation, and only its yes button runs the default back
 * handling.
 */
package com.sydador.android.presentation.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerPlayerComponent;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule;
import com.sydador.android.presentation.presenter.PlayerPresenter;
import com.sydador.android.presentation.view.fragment.BaseFragment;
import com.sydador.android.presentation.view.fragment.PlayerActivityFragment;
import com.sydador.android.util.Log;
import com.sydador.android.util.PrefUtils;

import java.util.List;

import javax.inject.Inject;

public class PlayerActivity extends BaseActivity {

    private static final String CLASSNAME = "PlayerActivity";

    @Inject
    PlayerPresenter playerPresenter;

    @Inject
    public PrefUtils prefUtils;

    /**
     * Set by initPlayerFragment and handed to the Dagger module; onNewIntent uses it to forward
     * refresh requests.
     */
    private PlayerActivityFragment playerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        initPlayerFragment();


        DaggerPlayerComponent.newBuilder()
                .applicationComponent (getApplicationComponent())
                .playerPresenterModule (new PlayerPresenterModule(playerFragment))
                .build ()
                .inject(this);

        // prefUtils is set only by the inject call above, so this line has to stay after the
        // component is built.
        prefUtils.setCheckNewPackFiles(true);
    }


    private void initPlayerFragment() {
        // Reuses a fragment the fragment manager restored into fragmentContainer, so a recreated
        // activity does not add a second player fragment.
        playerFragment = (PlayerActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (playerFragment == null) {
            Log.info(CLASSNAME, "Creating fragment");
            playerFragment = PlayerActivityFragment.newInstance();
            addFragment(R.id.fragmentContainer, playerFragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.info(CLASSNAME, "onNewIntent");

        if (intent != null) {
            // Only an intent carrying refresh_player_screen set to true triggers a refresh; a
            // missing extra defaults to false.
            boolean refresh = intent.getBooleanExtra("refresh_player_screen", false);

            // With no fragment held, the refresh flag is ignored and a fragment is found or
            // created instead.
            if (playerFragment != null) {
                if (refresh) {
                    playerFragment.handleNewIntent();
                }
            } else {
                // create player fragment
                initPlayerFragment();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.info(CLASSNAME, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.info(CLASSNAME, "onPause");
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        // Every BaseFragment is told of the back press, but what it does there does not stop the
        // dialog below from showing.
        for (Fragment f : fragmentList) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).onBackPressed();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.prompt_leave_layout, null);

        builder.setView(dialogView);

        AlertDialog promptLeaveAlert = builder.create();

        ImageView background = (ImageView) dialogView.findViewById(R.id.leave_bg);
        // Loads the dialog background without reading from or writing to Picasso's memory cache,
        // so the image is decoded afresh each time the dialog opens.
        Picasso.with(this).load(R.drawable.prompt_leave_bg)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(background);

        Button yesBtn = (Button) dialogView.findViewById(R.id.leave_yes);
        // Both button lambdas capture promptLeaveAlert, so each dismisses the dialog created for
        // this particular back press.
        yesBtn.setOnClickListener(v -> onLeaveConfirmed(promptLeaveAlert, v));

        Button noBtn = (Button) dialogView.findViewById(R.id.leave_no);
        noBtn.setOnClickListener(v -> dismissLeaveDialog(promptLeaveAlert, v));

        // Not cancelable, so the back key and outside touches leave the dialog open; only the two
        // buttons close it.
        promptLeaveAlert.setCancelable(false);

        // A transparent window background leaves only the inflated layout visible.
        promptLeaveAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        promptLeaveAlert.show();


    }


    /**
     * Dismisses the dialog and then runs the superclass back handling that this class's
     * onBackPressed override otherwise replaces.
     */
    final void onLeaveConfirmed(AlertDialog dialog, View v) {
        dialog.dismiss();
        super.onBackPressed();
    }

    /**
     * Only closes the dialog, so the player screen stays open.
     */
    static void dismissLeaveDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.info(CLASSNAME, "onDestroy");
    }
}
