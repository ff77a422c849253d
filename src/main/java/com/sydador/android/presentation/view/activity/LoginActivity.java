/*
 * Hosts the login screen. It inflates the shared activity layout, passes the launching intent's
 * extras to a new login fragment when fragmentContainer is empty, and then injects the login
 * presenter through a Dagger component built around that fragment.
 */
package com.sydador.android.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerLoginComponent;
import com.sydador.android.presentation.di.modules.LoginPresenterModule;
import com.sydador.android.presentation.presenter.LoginPresenter;
import com.sydador.android.presentation.view.fragment.LoginActivityFragment;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {

    @Inject
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // Extras stay null when the activity has no intent or the intent carries none, and
        // newInstance then receives null.
        Bundle extras = null;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }

        LoginActivityFragment loginFragment =
            (LoginActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // When a restored fragment is found, the current intent's extras are not passed to it;
        // only a new fragment receives them.
        if (loginFragment == null) {
            loginFragment = LoginActivityFragment.newInstance(extras);
            addFragment(R.id.fragmentContainer, loginFragment);
        }

        // The module wraps the fragment in use, restored or new, so the presenter is tied to the
        // visible view.
        DaggerLoginComponent.builder()
            .setApplicationComponent(getApplicationComponent())
            .setLoginPresenterModule(new LoginPresenterModule(loginFragment))
            .build()
            .inject(this);
    }
}
