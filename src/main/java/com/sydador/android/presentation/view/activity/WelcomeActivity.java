/*
 * Places the profile fragment, or finds the one the fragment manager restored, passing the
 * intent's extras to it on a first start. It then builds a ProfileComponent around that fragment
 * and injects profilePresenter, so the presenter works with the fragment on screen.
 */
package com.sydador.android.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerProfileComponent;
import com.sydador.android.presentation.di.modules.ProfilePresenterModule;
import com.sydador.android.presentation.presenter.ProfilePresenter;
import com.sydador.android.presentation.view.fragment.WelcomeActivityFragment;

import javax.inject.Inject;

/**
 * Profiles: get, create, select and save them, or log out.
 */
public class WelcomeActivity extends BaseActivity {

    @Inject
    ProfilePresenter profilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // The extras stay null without an intent, and they are used only when a new fragment is
        // created.
        Bundle extras = null;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }

        WelcomeActivityFragment welcomeFragment =
            (WelcomeActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (welcomeFragment == null) {
            welcomeFragment = WelcomeActivityFragment.newInstance(extras);
            addFragment(R.id.fragmentContainer, welcomeFragment);
        }

        // Injection follows fragment setup, because ProfilePresenterModule takes the fragment.
        // Every onCreate builds a new component and replaces profilePresenter.
        DaggerProfileComponent.newBuilder()
            .applicationComponent(getApplicationComponent())
            .profilePresenterModule(new ProfilePresenterModule(welcomeFragment))
            .build()
            .inject(this);
    }
}
