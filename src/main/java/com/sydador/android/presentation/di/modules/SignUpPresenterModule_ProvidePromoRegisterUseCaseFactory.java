/*
 * Supplies RegisterPromoCodeUseCase for injection. It passes a use case taken from
 * registerPromoCodeUseCaseProvider through the module's namedRegisterPromoCodeUseCase method. The
 * module and provider are fixed at construction, and create is a static shorthand for the
 * constructor.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.RegisterPromoCodeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpPresenterModule_ProvidePromoRegisterUseCaseFactory
        implements Factory<RegisterPromoCodeUseCase> {
    private final SignUpPresenterModule module;
    private final Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCaseProvider;

    public SignUpPresenterModule_ProvidePromoRegisterUseCaseFactory(
            SignUpPresenterModule module,
            Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCaseProvider) {
        assert module != null;
        this.module = module;
        assert registerPromoCodeUseCaseProvider != null;
        this.registerPromoCodeUseCaseProvider = registerPromoCodeUseCaseProvider;
    }

    @Override
    public RegisterPromoCodeUseCase get() {
        // The provider is queried on every call, so whether callers share one instance depends on
        // that provider. A null result from the module throws a NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(
                module.namedRegisterPromoCodeUseCase(registerPromoCodeUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RegisterPromoCodeUseCase> create(
            SignUpPresenterModule module,
            Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCaseProvider) {
        return new SignUpPresenterModule_ProvidePromoRegisterUseCaseFactory(
                module, registerPromoCodeUseCaseProvider);
    }
}
