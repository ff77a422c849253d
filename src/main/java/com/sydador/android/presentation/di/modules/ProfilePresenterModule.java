/*
 * Holds the profile view given at construction; getProfileView returns it, and the profile view
 * factory reads it on each get.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.ProfileContract;

public class ProfilePresenterModule {
    private final ProfileContract.View profileView;

    public ProfilePresenterModule(ProfileContract.View profileView) {
        this.profileView = profileView;
    }

    ProfileContract.View getProfileView() {
        return profileView;
    }
}
