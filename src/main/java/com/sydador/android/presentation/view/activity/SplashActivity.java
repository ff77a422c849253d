/*
 * Places the splash fragment, or finds the one restored by the fragment manager. It then builds a
 * SplashComponent whose presenter module wraps that fragment and injects splashPresenter, so the
 * presenter always works with the fragment on screen.
 */
package com.sydador.android.presentation.view.activity;

import android.os.Bundle;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerSplashComponent;
import com.sydador.android.presentation.di.modules.SplashPresenterModule;
import com.sydador.android.presentation.presenter.SplashPresenter;
import com.sydador.android.presentation.view.fragment.SplashActivityFragment;

import javax.inject.Inject;

/**
 * The launcher: shows the splash fragment, whose presenter checks the account and loads the stack.
 */
public class SplashActivity extends BaseActivity {

    @Inject
    SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // A fresh fragment is added only when none was restored, which avoids stacking two after a
        // configuration change.
        SplashActivityFragment splashFragment =
            (SplashActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (splashFragment == null) {
            splashFragment = SplashActivityFragment.newInstance();
            addFragment(R.id.fragmentContainer, splashFragment);
        }

        // Injection comes after the fragment is placed, because SplashPresenterModule needs it.
        // Each onCreate builds a new component and replaces splashPresenter.
        DaggerSplashComponent.builder()
            .applicationComponent(getApplicationComponent())
            .presenterModule(new SplashPresenterModule(splashFragment))
            .build()
            .inject(this);
    }
}
