/*
 * Hosts the forgot-password screen. It inflates the shared activity layout, reuses the fragment
 * already in fragmentContainer or adds a new one, then builds a Dagger component around that
 * fragment and injects the presenter into this activity.
 */
package com.sydador.android.presentation.view.activity;

import android.os.Bundle;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerForgotPasswordComponent;
import com.sydador.android.presentation.di.modules.ForgotPasswordModule;
import com.sydador.android.presentation.presenter.ForgotPasswordPresenter;
import com.sydador.android.presentation.view.fragment.ForgotPasswordFragment;

import javax.inject.Inject;

public class ForgotPasswordActivity extends BaseActivity {

    @Inject
    ForgotPasswordPresenter forgotPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_layout);

        ForgotPasswordFragment forgotPasswordFragment =
                (ForgotPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // After a configuration change the fragment manager restores the fragment, so a new one is
        // added only when none is found.
        if (forgotPasswordFragment == null) {
            forgotPasswordFragment = ForgotPasswordFragment.newInstance ();
            addFragment(R.id.fragmentContainer, forgotPasswordFragment);
        }

        // The module gets whichever fragment is in use, pairing the injected presenter with the
        // visible view; this has to run after the fragment lookup above.
        DaggerForgotPasswordComponent.builder()
                .setApplicationComponent(getApplicationComponent())
                .setForgotPasswordModule(new ForgotPasswordModule (forgotPasswordFragment))
                .build()
                .inject(this);
    }
}
