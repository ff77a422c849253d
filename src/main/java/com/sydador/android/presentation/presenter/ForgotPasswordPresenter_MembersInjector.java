/*
 * Completes a ForgotPasswordPresenter after construction by calling initView, which registers the
 * presenter with its view. A null instance is rejected with a NullPointerException.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class ForgotPasswordPresenter_MembersInjector implements
        MembersInjector<ForgotPasswordPresenter> {

    @Override
    public void injectMembers(ForgotPasswordPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.initView();
    }

    public static MembersInjector<ForgotPasswordPresenter> create() {
        return new ForgotPasswordPresenter_MembersInjector();
    }

}
