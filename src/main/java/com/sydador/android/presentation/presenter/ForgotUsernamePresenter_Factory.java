/*
 * Builds ForgotUsernamePresenter instances. get() pulls a view and a ResendUsernameUseCase from
 * their providers and constructs a new presenter. It then runs the members injector on it, so
 * initView links the view before the presenter is returned. Each call produces a separate
 * presenter, while the view and use case it holds depend on their providers.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.domain.interactor.ResendUsernameUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgotUsernamePresenter_Factory implements Factory<ForgotUsernamePresenter> {
    private final MembersInjector<ForgotUsernamePresenter> membersInjector;
    private final Provider<ForgotUsernameContract.View> forgotUsernameViewProvider;
    private final Provider<ResendUsernameUseCase> resendUsernameCaseProvider;

    public ForgotUsernamePresenter_Factory(
            MembersInjector<ForgotUsernamePresenter> forgotUsernamePresenterMembersInjector,
            Provider<ForgotUsernameContract.View> forgotUsernameViewProvider,
            Provider<ResendUsernameUseCase> resendUsernameCaseProvider) {
        // With assertions disabled, a null dependency is only found when get() calls it.
        assert forgotUsernamePresenterMembersInjector != null;
        this.membersInjector = forgotUsernamePresenterMembersInjector;
        assert forgotUsernameViewProvider != null;
        this.forgotUsernameViewProvider = forgotUsernameViewProvider;
        assert resendUsernameCaseProvider != null;
        this.resendUsernameCaseProvider = resendUsernameCaseProvider;
    }

    @Override
    public ForgotUsernamePresenter get() {
        // The view provider is called before the use case provider, following argument order.
        // injectMembers returns the same instance after initView has run.
        return MembersInjectors.injectMembers(
                membersInjector,
                new ForgotUsernamePresenter(
                        forgotUsernameViewProvider.get(), resendUsernameCaseProvider.get()));
    }

    public static Factory<ForgotUsernamePresenter> create(
            MembersInjector<ForgotUsernamePresenter> forgotUsernamePresenterMembersInjector,
            Provider<ForgotUsernameContract.View> forgotUsernameViewProvider,
            Provider<ResendUsernameUseCase> resendUsernameCaseProvider) {
        return new ForgotUsernamePresenter_Factory(
                forgotUsernamePresenterMembersInjector,
                forgotUsernameViewProvider,
                resendUsernameCaseProvider);
    }
}
