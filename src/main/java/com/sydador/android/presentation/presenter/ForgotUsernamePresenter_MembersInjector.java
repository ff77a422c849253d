/*
 * Completes a ForgotUsernamePresenter after construction by calling initView, which registers the
 * presenter with its view. A null instance is rejected with a NullPointerException.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class ForgotUsernamePresenter_MembersInjector implements
        MembersInjector<ForgotUsernamePresenter> {

    @Override
    public void injectMembers(ForgotUsernamePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.initView();
    }

    public static MembersInjector<ForgotUsernamePresenter> create() {
        return new ForgotUsernamePresenter_MembersInjector();
    }

}
