/*
 * Supplies CheckAccountVerificationUseCase via
 * LoginPresenterModule.namedCheckAccountVerificationUseCase: the injected provider produces the
 * instance, the module hands it back unchanged, and this class null-checks it. Each get() repeats
 * the provider call, and no result is kept.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPresenterModule_ProvideCheckAccountVerificationUseCaseFactory implements Factory<CheckAccountVerificationUseCase> {
	private final LoginPresenterModule module;
	/**
	 * Source of the unqualified use case; it is not touched until get() is called.
	 */
	private final Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider;

	/**
	 * The asserts run only when assertions are enabled.
	 */
	public LoginPresenterModule_ProvideCheckAccountVerificationUseCaseFactory(LoginPresenterModule module, Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider) {
		assert module != null;
		this.module = module;
		assert checkAccountVerificationUseCaseProvider != null;
		this.checkAccountVerificationUseCaseProvider = checkAccountVerificationUseCaseProvider;
	}

	@Override
	public CheckAccountVerificationUseCase get() {
		return provideCheckAccountVerificationUseCase();
	}

	public CheckAccountVerificationUseCase provideCheckAccountVerificationUseCase() {
		// A null from the provider travels through the module untouched and ends here as a
		// NullPointerException with this message.
		return Preconditions.checkNotNull(
				module.namedCheckAccountVerificationUseCase(checkAccountVerificationUseCaseProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CheckAccountVerificationUseCase> create(LoginPresenterModule module, Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider) {
		return new LoginPresenterModule_ProvideCheckAccountVerificationUseCaseFactory(module, checkAccountVerificationUseCaseProvider);
	}
}
