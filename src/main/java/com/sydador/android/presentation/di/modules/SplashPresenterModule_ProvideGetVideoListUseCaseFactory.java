/*
 * Supplies GetTrialVideoListUseCase for injection through
 * SplashPresenterModule.provideGetTrialVideoListUseCase. That method returns the instance it is
 * given, so get() yields whatever getTrialVideoListUseCaseProvider supplies, checked for null.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashPresenterModule_ProvideGetVideoListUseCaseFactory
        implements Factory<GetTrialVideoListUseCase> {
    private final SplashPresenterModule module;
    private final Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider;

    public SplashPresenterModule_ProvideGetVideoListUseCaseFactory(
            SplashPresenterModule module,
            Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider) {
        assert module != null;
        this.module = module;
        assert getTrialVideoListUseCaseProvider != null;
        this.getTrialVideoListUseCaseProvider = getTrialVideoListUseCaseProvider;
    }

    @Override
    public GetTrialVideoListUseCase get() {
        // Each call asks the provider anew. Only a null from that provider can trigger the
        // NullPointerException, since the module adds nothing of its own.
        return Preconditions.checkNotNull(
                module.provideGetTrialVideoListUseCase(getTrialVideoListUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetTrialVideoListUseCase> create(
            SplashPresenterModule module,
            Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider) {
        return new SplashPresenterModule_ProvideGetVideoListUseCaseFactory(
                module, getTrialVideoListUseCaseProvider);
    }
}
