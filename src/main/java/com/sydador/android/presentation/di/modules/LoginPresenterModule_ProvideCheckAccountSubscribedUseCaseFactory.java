/*
 * Supplies CheckAccountSubscribedUseCase through
 * LoginPresenterModule.namedCheckAccountSubscribedUseCase: it fetches an instance from the
 * injected provider and passes it to the module, which returns it unchanged. Nothing is cached, so
 * each get() asks the provider again.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory implements Factory<CheckAccountSubscribedUseCase> {
	private final LoginPresenterModule module;
	/**
	 * Provides the unqualified use case that the module method takes as its argument.
	 */
	private final Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider;

	public LoginPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory(LoginPresenterModule module, Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider) {
		assert module != null;
		this.module = module;
		assert checkAccountSubscribedUseCaseProvider != null;
		this.checkAccountSubscribedUseCaseProvider = checkAccountSubscribedUseCaseProvider;
	}

	@Override
	public CheckAccountSubscribedUseCase get() {
		return provideCheckAccountSubscribedUseCase();
	}

	public CheckAccountSubscribedUseCase provideCheckAccountSubscribedUseCase() {
		// Throws NullPointerException with this message if the provider yields null, since the
		// module does not alter the value.
		return Preconditions.checkNotNull(
				module.namedCheckAccountSubscribedUseCase(checkAccountSubscribedUseCaseProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CheckAccountSubscribedUseCase> create(LoginPresenterModule module, Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider) {
		return new LoginPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory(module, checkAccountSubscribedUseCaseProvider);
	}
}
