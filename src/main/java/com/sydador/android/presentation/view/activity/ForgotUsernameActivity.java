/*
 * Hosts the forgot-username screen. It inflates the shared activity layout, keeps the fragment
 * found in fragmentContainer or adds a new one, and then injects the presenter through a Dagger
 * component built around that fragment.
 */
package com.sydador.android.presentation.view.activity;

import android.os.Bundle;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerForgotUsernameComponent;
import com.sydador.android.presentation.di.modules.ForgotUsernameModule;
import com.sydador.android.presentation.presenter.ForgotUsernamePresenter;
import com.sydador.android.presentation.view.fragment.ForgotUsernameFragment;

import javax.inject.Inject;

public class ForgotUsernameActivity extends BaseActivity {

    @Inject
    ForgotUsernamePresenter forgotUsernamePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_layout);

        ForgotUsernameFragment forgotUsernameFragment =
                (ForgotUsernameFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // A fragment restored after recreation is reused, so a second copy is never stacked into
        // the container.
        if (forgotUsernameFragment == null) {
            forgotUsernameFragment = ForgotUsernameFragment.newInstance ();
            addFragment(R.id.fragmentContainer, forgotUsernameFragment);
        }

        // The module wraps the fragment chosen above, so the presenter works with the fragment on
        // screen; injection must come after that lookup.
        DaggerForgotUsernameComponent.builder()
                .setApplicationComponent(getApplicationComponent())
                .setForgotUsernameModule(new ForgotUsernameModule (forgotUsernameFragment))
                .build()
                .inject(this);
    }
}
