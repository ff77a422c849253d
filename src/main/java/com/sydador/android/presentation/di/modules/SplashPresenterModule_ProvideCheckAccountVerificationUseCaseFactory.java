/*
 * Supplies CheckAccountVerificationUseCase for injection. It hands the provider's instance to
 * SplashPresenterModule.provideCheckAccountVerificationUseCase and returns what comes back. That
 * module method returns its argument unchanged, so the provider fully decides the instance.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashPresenterModule_ProvideCheckAccountVerificationUseCaseFactory
        implements Factory<CheckAccountVerificationUseCase> {
    private final SplashPresenterModule module;
    private final Provider<CheckAccountVerificationUseCase>
            checkAccountVerificationUseCaseProvider;

    public SplashPresenterModule_ProvideCheckAccountVerificationUseCaseFactory(
            SplashPresenterModule module,
            Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider) {
        // These asserts only run with assertions enabled. Without them a null argument shows up
        // later as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert checkAccountVerificationUseCaseProvider != null;
        this.checkAccountVerificationUseCaseProvider = checkAccountVerificationUseCaseProvider;
    }

    @Override
    public CheckAccountVerificationUseCase get() {
        // The provider is consulted on each call. A null from it passes straight through the
        // module and is turned into a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideCheckAccountVerificationUseCase(
                        checkAccountVerificationUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckAccountVerificationUseCase> create(
            SplashPresenterModule module,
            Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider) {
        return new SplashPresenterModule_ProvideCheckAccountVerificationUseCaseFactory(
                module, checkAccountVerificationUseCaseProvider);
    }
}
