/*
 * Builds ForgotPasswordPresenter instances. get() takes a view from the provider and constructs a
 * new presenter with it. It then passes the presenter to the members injector, which calls
 * initView so the view is linked before the presenter is returned. Every get() creates a separate
 * presenter.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
    private final MembersInjector<ForgotPasswordPresenter> membersInjector;
    private final Provider<ForgotPasswordContract.View> forgotPasswordViewProvider;

    public ForgotPasswordPresenter_Factory(
            MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
            Provider<ForgotPasswordContract.View> forgotPasswordViewProvider) {
        // Asserts only run when enabled. A null here would otherwise fail later, inside get().
        assert forgotPasswordPresenterMembersInjector != null;
        this.membersInjector = forgotPasswordPresenterMembersInjector;
        assert forgotPasswordViewProvider != null;
        this.forgotPasswordViewProvider = forgotPasswordViewProvider;
    }

    @Override
    public ForgotPasswordPresenter get() {
        // MembersInjectors.injectMembers runs the injector on the new instance and returns that
        // same instance, so callers always receive a fully initialised presenter.
        return MembersInjectors.injectMembers(
                membersInjector,
                new ForgotPasswordPresenter(
                        forgotPasswordViewProvider.get()));
    }

    public static Factory<ForgotPasswordPresenter> create(
            MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
            Provider<ForgotPasswordContract.View> forgotPasswordViewProvider) {
        return new ForgotPasswordPresenter_Factory(
                forgotPasswordPresenterMembersInjector, forgotPasswordViewProvider);
    }
}
