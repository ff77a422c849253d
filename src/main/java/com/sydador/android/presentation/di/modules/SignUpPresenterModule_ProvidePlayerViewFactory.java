/*
 * Supplies the sign-up view for injection. Each get() asks the held SignUpPresenterModule for it
 * through getSignUpView. If that returns null, Preconditions.checkNotNull throws a
 * NullPointerException, so callers never receive a null view.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpPresenterModule_ProvidePlayerViewFactory
        implements Factory<SignUpContract.View> {
    private final SignUpPresenterModule module;

    public SignUpPresenterModule_ProvidePlayerViewFactory(SignUpPresenterModule module) {
        // The assert runs only when assertions are enabled. Otherwise a null module surfaces as a
        // NullPointerException on the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public SignUpContract.View get() {
        return Preconditions.checkNotNull(module.getSignUpView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SignUpContract.View> create(SignUpPresenterModule module) {
        return new SignUpPresenterModule_ProvidePlayerViewFactory(module);
    }
}
