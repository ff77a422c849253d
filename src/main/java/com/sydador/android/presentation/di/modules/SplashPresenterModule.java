package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.presentation.presenter.SplashContract;

import javax.inject.Named;

/**
 * Module providing the splash view and the use cases it depends on.
 *
 */
public class SplashPresenterModule {
    /**
     * Fixed at construction and handed out unchanged by provideSplashView.
     */
    private final SplashContract.View view;

    /**
     * The view is stored as given; a null here is only caught when the splash view factory calls
     * get().
     */
    public SplashPresenterModule(SplashContract.View splashView) {
        view = splashView;
    }

    /**
     * Returns the injectable splash view
     *
     * @return Splash View
     */
    SplashContract.View provideSplashView() {
        // Returns the same instance on every call, so every consumer of the splash view shares it.
        return view;
    }

    /**
     * Provides an injectable CheckAccountVerificationUseCase instance.
     *
     * @param useCase The particular instance of useCase to bind to.
     * @return Instance of CheckAccountVerificationUseCase.
     */
    @Named
    CheckAccountVerificationUseCase provideCheckAccountVerificationUseCase(
            CheckAccountVerificationUseCase useCase) {
        // Returns its argument untouched, like the other use case methods below; the matching
        // factory still rejects a null.
        return useCase;
    }

    /**
     * Provides an injectable CheckAccountSubscribedUseCase instance.
     *
     * @param useCase The particular instance of useCase to bind to.
     * @return Instance of CheckAccountSubscribedUseCase.
     */
    @Named
    CheckAccountSubscribedUseCase provideCheckAccountSubscribedUseCase(
            CheckAccountSubscribedUseCase useCase) {
        return useCase;
    }

    /**
     * Provides an injectable GetTrialVideoListUseCase instance.
     *
     * @param useCase The particular instance of useCase to bind to.
     * @return Instance of GetTrialVideoListUseCase.
     */
    @Named
    GetTrialVideoListUseCase provideGetTrialVideoListUseCase(GetTrialVideoListUseCase useCase) {
        return useCase;
    }

    /**
     * Provides an injectable GetMainStackVideoListUseCase instance.
     *
     * @param useCase The particular instance of useCase to bind to.
     * @return Instance of GetMainStackVideoListUseCase.
     */
    @Named
    GetMainStackVideoListUseCase provideGetMainStackVideoListUseCase(
            GetMainStackVideoListUseCase useCase) {
        return useCase;
    }
}
