/*
 * Supplies GetMainStackVideoListUseCase for injection. It passes the instance from
 * getMainStackVideoListUseCaseProvider through
 * SplashPresenterModule.provideGetMainStackVideoListUseCase. That method hands its argument back
 * unchanged, so the factory forwards the provider's object with a null check.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashPresenterModule_ProvideMainStackVideoListUseCaseFactory
        implements Factory<GetMainStackVideoListUseCase> {
    private final SplashPresenterModule module;
    private final Provider<GetMainStackVideoListUseCase>
            getMainStackVideoListUseCaseProvider;

    public SplashPresenterModule_ProvideMainStackVideoListUseCaseFactory(
            SplashPresenterModule module,
            Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider) {
        // The assert is active only when assertions are enabled. Otherwise a null module is only
        // noticed when get() dereferences it.
        assert module != null;
        this.module = module;
        assert getMainStackVideoListUseCaseProvider != null;
        this.getMainStackVideoListUseCaseProvider = getMainStackVideoListUseCaseProvider;
    }

    @Override
    public GetMainStackVideoListUseCase get() {
        // The provider is called on every get(), so sharing depends on how that provider is
        // scoped. A null result is rejected with a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideGetMainStackVideoListUseCase(
                        getMainStackVideoListUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetMainStackVideoListUseCase> create(
            SplashPresenterModule module,
            Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider) {
        return new SplashPresenterModule_ProvideMainStackVideoListUseCaseFactory(
                module, getMainStackVideoListUseCaseProvider);
    }
}
