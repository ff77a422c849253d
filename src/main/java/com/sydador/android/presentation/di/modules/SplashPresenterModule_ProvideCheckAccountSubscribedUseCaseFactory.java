/*
 * Supplies CheckAccountSubscribedUseCase for injection. It passes the instance from the given
 * provider through SplashPresenterModule.provideCheckAccountSubscribedUseCase, which returns its
 * argument unchanged. The factory therefore adds only a null check on top of the provider.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory
        implements Factory<CheckAccountSubscribedUseCase> {
    private final SplashPresenterModule module;
    private final Provider<CheckAccountSubscribedUseCase>
            checkAccountSubscribedUseCaseProvider;

    public SplashPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory(
            SplashPresenterModule module,
            Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider) {
        // With assertions disabled, a null module is not caught here but on the first get().
        assert module != null;
        this.module = module;
        assert checkAccountSubscribedUseCaseProvider != null;
        this.checkAccountSubscribedUseCaseProvider = checkAccountSubscribedUseCaseProvider;
    }

    @Override
    public CheckAccountSubscribedUseCase get() {
        // Because the module method returns its argument as is, the result is the very object from
        // the provider. The null check therefore throws only when the provider yields null.
        return Preconditions.checkNotNull(
                module.provideCheckAccountSubscribedUseCase(
                        checkAccountSubscribedUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckAccountSubscribedUseCase> create(
            SplashPresenterModule module,
            Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider) {
        return new SplashPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory(
                module, checkAccountSubscribedUseCaseProvider);
    }
}
