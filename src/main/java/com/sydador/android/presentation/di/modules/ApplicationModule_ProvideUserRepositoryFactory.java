/*
 * Supplies UserRepository by fetching a UserDataRepository from its provider and letting
 * ApplicationModule return it under the interface type. This class holds only the module and the
 * provider, so every get() repeats the lookup.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.data.repository.UserDataRepository;
import com.sydador.android.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
	private final ApplicationModule module;
	/**
	 * Resolved lazily, on each get() rather than at construction.
	 */
	private final Provider<UserDataRepository> userDataRepositoryProvider;

	public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module, Provider<UserDataRepository> userDataRepositoryProvider) {
		assert module != null;
		this.module = module;
		assert userDataRepositoryProvider != null;
		this.userDataRepositoryProvider = userDataRepositoryProvider;
	}

	@Override
	public UserRepository get() {
		return provideUserRepository();
	}

	public UserRepository provideUserRepository() {
		// Because the module method returns its argument unchanged, this check in effect rejects a
		// null UserDataRepository, throwing NullPointerException with the message.
		return Preconditions.checkNotNull(
				module.provideUserRepository(userDataRepositoryProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<UserRepository> create(ApplicationModule module, Provider<UserDataRepository> userDataRepositoryProvider) {
		return new ApplicationModule_ProvideUserRepositoryFactory(module, userDataRepositoryProvider);
	}
}
